package com.lanvevan.free.entity;

/**
 * A search filter tag: title is shown, netValue is what the search request sends.
 */
public class SelectTag {
    private String title;
    private String netValue;
    private boolean select;

    public SelectTag() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
