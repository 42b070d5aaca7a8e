package com.media.music.data.models;

/**
 * One play of a song, stored by HistoryDao (schema version 2). songId holds the song's MediaStore
 * cursorId; GreenDAOHelper keeps one row per song.
 */
public class History {

    private Long id;
    private long songId;
    private long timePlayed;

    public History(Long id, long songId, long timePlayed) {
        this.id = id;
        this.songId = songId;
        this.timePlayed = timePlayed;
    }

    /**
     * Leaves id null for a new record. HistoryDao fills it in from the row id after insert.
     */
    public History(long songId, long timePlayed) {
        this.songId = songId;
        this.timePlayed = timePlayed;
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

    public long getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }
}
