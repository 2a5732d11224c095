package com.lanvevan.free.entity.mv;

/**
 * A download task, a row of the DOWNLOADED_ENTITY table, unique by url. mvEntityKeyId is the key
 * of the MVEntity row (menu -1 while pending, -2 when done) the file belongs to.
 */
public class DownloadedEntity {
    private Long keyId;
    private String url;
    private Long mvEntityKeyId;
    private String mvEntityId;
    private String filePath;
    private boolean downloaded;
    private boolean failed;

    public DownloadedEntity() {
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getMvEntityKeyId() {
        return mvEntityKeyId;
    }

    public void setMvEntityKeyId(Long mvEntityKeyId) {
        this.mvEntityKeyId = mvEntityKeyId;
    }

    public String getMvEntityId() {
        return mvEntityId;
    }

    public void setMvEntityId(String mvEntityId) {
        this.mvEntityId = mvEntityId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
