/*
 * A snapshot of user playback in which position and entity are public, while the video id and the
 * two flags are private and read only by toString.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

public final class UserPlayingEvent {

    public int position;
    private String videoId;

    private boolean isUserPlaying;

    private boolean isFromControl = false;

    public MVEntity mvEntity;

    /**
     * Takes five values in field order and validates none of them, so nulls and negative positions
     * pass.
     */
    public UserPlayingEvent(int position, String videoId, boolean isUserPlaying, boolean isFromControl, MVEntity mvEntity) {
        this.position = position;
        this.videoId = videoId;
        this.isUserPlaying = isUserPlaying;
        this.isFromControl = isFromControl;
        this.mvEntity = mvEntity;
    }

    @Override
    public String toString() {
        // videoId is quoted, so a null id prints as 'null'.
        return "UserPlayingEvent{" +
                "position=" + position +
                ", videoId='" + videoId + '\'' +
                ", isUserPlaying=" + isUserPlaying +
                ", isFromControl=" + isFromControl +
                ", mvEntity=" + mvEntity +
                '}';
    }
}
