package com.media.music.data.models;

/**
 * Where playback of a song stopped, stored by PlayedPositionDao (schema version 2).
 * GreenDAOHelper keeps one row per song.
 */
public class PlayedPosition {

    private Long id;
    private long songId;
    private long timeFinished;

    public PlayedPosition(Long id, long songId, long timeFinished) {
        this.id = id;
        this.songId = songId;
        this.timeFinished = timeFinished;
    }

    /**
     * Leaves id null for a new record. PlayedPositionDao fills it in from the row id after insert.
     */
    public PlayedPosition(long songId, long timeFinished) {
        this.songId = songId;
        this.timeFinished = timeFinished;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public long getTimeFinished() {
        return timeFinished;
    }

    public void setTimeFinished(long timeFinished) {
        this.timeFinished = timeFinished;
    }
}
