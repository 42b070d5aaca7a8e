package com.media.music.data.models;

/**
 * One row of the folder tree: a directory or a song file. currentPosition and offsetPosition
 * keep the list's scroll place for when the user comes back to this folder.
 */
public class FileInfo {
    private String path;
    private String name;
    private String modifiedDate;
    public boolean isDirectory;
    public boolean isPinFolder;
    public long modifyTime;
    public int currentPosition;
    public int offsetPosition;
    /** Set for song rows, null for directories. */
    public Song song;

    public FileInfo(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public FileInfo(String path, String name, String modifiedDate) {
        this.path = path;
        this.name = name;
        this.modifiedDate = modifiedDate;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
