/*
 * Holds a push message in the shape the server sends it, filled through its setters, and turns it
 * into a NotificationMessageEntity with toEntity. toEntity reads the fields at the moment it is
 * called, so setter calls made afterwards do not reach an entity already built. Three fields
 * change name on the way: id, playlistId and copy.
 */
package com.lanvevan.free.entity;

/**
 * A push message as the server sends it, under the same keys as the push data.
 */
public class NotificationMessageJson {
    private int id;
    private String title;
    private String description;
    private String imageUrl;
    private String playlistId;
    private String link;
    private String copy;
    private int type;
    private boolean visible;
    private long startTime;
    private long endTime;

    public NotificationMessageJson() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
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

    /**
     * Builds a new entity on each call and copies all eleven fields into it, one setter each.
     * Unset strings pass on as null and unset numbers and flags as 0 or false. Adding a field here
     * needs a matching setter call, or the value is lost when the message is stored.
     */
    public NotificationMessageEntity toEntity() {
        NotificationMessageEntity entity = new NotificationMessageEntity();
        // The server id becomes messageId, so it stays apart from whatever key the entity itself
        // uses.
        entity.setMessageId(id);
        entity.setTitle(title);
        entity.setDescription(description);
        entity.setImageUrl(imageUrl);
        // The setter is spelled setPlayListId, with a capital L, unlike the field here.
        entity.setPlayListId(playlistId);
        entity.setLink(link);
        // The copy text is stored as tips on the entity.
        entity.setTips(copy);
        entity.setType(type);
        entity.setVisible(visible);
        entity.setStartTime(startTime);
        entity.setEndTime(endTime);
        return entity;
    }
}
