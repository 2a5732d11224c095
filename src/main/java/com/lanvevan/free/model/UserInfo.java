/*
 * A plain bean for the signed-in user's profile, with a no-argument constructor and a getter and
 * setter for each of its five text fields, the form a reflection-based JSON mapper reads and
 * writes.
 */
package com.lanvevan.free.model;

/**
 * The signed-in user. It is kept as JSON in the preference "USER_INFO".
 */
public class UserInfo {
    private String id;
    private String name;
    private String avatar;
    private String address;
    private String snsPlatform;

    /**
     * Leaves every field null until a setter or a JSON reader fills it.
     */
    public UserInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSnsPlatform() {
        return snsPlatform;
    }

    public void setSnsPlatform(String snsPlatform) {
        this.snsPlatform = snsPlatform;
    }
}
