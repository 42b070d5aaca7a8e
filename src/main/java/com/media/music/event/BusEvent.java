package com.media.music.event;

/**
 * Event whose type is fixed at construction. Only the timestamp can be set afterwards.
 */
public class BusEvent {
    private final MusicEvent type;
    /**
     * path and tag are never assigned in this class, so their getters return null; message only
     * by the two-argument constructor (SONG_DELETED carries the song's path in it).
     */
    private String path;
    private String tag;
    private String message;
    private long timestamp;

    public BusEvent(MusicEvent p) {
        type = p;
    }

    public BusEvent(MusicEvent p, String message) {
        type = p;
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }

    public MusicEvent getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
