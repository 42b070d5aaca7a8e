package com.media.music.ui.custom.glide.model;

/**
 * Glide model for the picture embedded in an audio file, given by its path. FileModelLoader,
 * registered in BaseApplication, reads it.
 */
public class FileModel {

    public final String path;

    public FileModel(String path) {
        this.path = path;
    }
}
