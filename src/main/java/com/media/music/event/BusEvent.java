package com.media.music.event;

/**
 * Event whose type is fixed at construction. Only the timestamp can be set afterwards.
 */
public class BusEvent {
    private final MusicEvent type;
    /**
     * path, tag and message are never assigned in this class, so their getters return null.
     */
    private String path;
    private String tag;
    private String message;
    private long timestamp;

    public BusEvent(MusicEvent p) {
        type = p;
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
