package com.media.music.data.models;

/**
 * Links a Song row (songId is Song.id) to a Playlist row (playlistId). Playlist.getSongList and
 * Song.getPlaylists go through it.
 */
public class JoinSongWithPlayList {

    private Long id;
    private Long songId;
    private long playlistId;

    public JoinSongWithPlayList(Long id, Long songId, long playlistId) {
        this.id = id;
        this.songId = songId;
        this.playlistId = playlistId;
    }

    public JoinSongWithPlayList() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }
}
