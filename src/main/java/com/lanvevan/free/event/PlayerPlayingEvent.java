/*
 * Records a playback snapshot of a position, a video id, two flags and an entity. Its fields are
 * private and are read only by toString, so the event is built by one of the two constructors and
 * then printed.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

public final class PlayerPlayingEvent {

    private int position;
    private String videoId;

    private boolean isYoutubePlaying;

    private boolean isFromControl = false;

    private MVEntity mvEntity;

    /**
     * The no-argument constructor leaves position at 0, videoId and mvEntity null, and both flags
     * false.
     */
    public PlayerPlayingEvent() {
    }

    public PlayerPlayingEvent(int position, String videoId, boolean isYoutubePlaying, boolean isFromControl, MVEntity mvEntity) {
        this.position = position;
        this.videoId = videoId;
        this.isYoutubePlaying = isYoutubePlaying;
        this.isFromControl = isFromControl;
        this.mvEntity = mvEntity;
    }

    @Override
    public String toString() {
        // videoId is wrapped in single quotes, so a null id prints as 'null'.
        return "PlayerPlayingEvent{" +
                "position=" + position +
                ", videoId='" + videoId + '\'' +
                ", isYoutubePlaying=" + isYoutubePlaying +
                ", isFromControl=" + isFromControl +
                ", mvEntity=" + mvEntity +
                '}';
    }
}
