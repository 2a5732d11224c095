/*
 * Carries one push message as plain get and set pairs, holding both its server fields and its
 * click state. reset clears only the click state, so a fresh copy from the server starts
 * unclicked.
 */
package com.lanvevan.free.entity;

import java.util.Date;

/**
 * A push message, a row of the NOTIFICATION_MESSAGE_ENTITY table (unique by messageId). type 1
 * opens the playlist playListId, 2 the link, 3 the link in the app's web page. clicked and
 * clickTime are this device's own state.
 */
public class NotificationMessageEntity {
    /**
     * A Long, so it can hold null, unlike messageId, which defaults to 0.
     */
    private Long keyId;
    private int messageId;
    private String title;
    private String description;
    private String imageUrl;
    private String playListId;
    private String link;
    private String tips;
    /**
     * 0 unless set; the class comment names only 1, 2 and 3, so 0 matches none of them.
     */
    private int type;
    private long startTime;
    private long endTime;
    /**
     * Read through getVisible, not isVisible; clicked is named the same way.
     */
    private boolean visible;
    private boolean clicked;
    /**
     * getClickTime returns this same Date object, so a caller changing it changes the entity. It
     * is null until set and after reset.
     */
    private Date clickTime;

    /**
     * Every field starts at its Java default: null, 0 or false.
     */
    public NotificationMessageEntity() {
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlayListId() {
        return playListId;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public Date getClickTime() {
        return clickTime;
    }

    public void setClickTime(Date clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * Clears this device's own state, for a message that has just come from the server.
     */
    public void reset() {
        // Only these two are cleared; every server field, including keyId and messageId, keeps its
        // value.
        clicked = false;
        clickTime = null;
    }
}
