package com.lanvevan.free.model;

import java.io.Serializable;

/**
 * A menu (playlist) of the library, a row of the MENU table. type is "mv" for the user's own
 * menus, "fm", "HISTROY" (so spelled) for the history menu, whose menuId is 0, or "". icon is
 * the thumbnail URL of an entry and count the number of its entries.
 */
public class Menu implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long menuId;
    private String name;
    private String icon;
    private String type;
    private long count;

    public Menu() {
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
