package com.lanvevan.free.entity;

import com.lanvevan.free.entity.mv.FMItem;

import java.util.List;

/**
 * A user menu as it is synchronised with the server: its title (and the title it had before),
 * icon and tracks.
 */
public class CustomPlayList {
    private String oldTitle;
    private String title;
    private String img;
    private List<FMItem> data;

    public CustomPlayList() {
    }

    public String getOldTitle() {
        return oldTitle;
    }

    public void setOldTitle(String oldTitle) {
        this.oldTitle = oldTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<FMItem> getData() {
        return data;
    }

    public void setData(List<FMItem> data) {
        this.data = data;
    }
}
