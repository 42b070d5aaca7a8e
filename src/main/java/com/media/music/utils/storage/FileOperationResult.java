package com.media.music.utils.storage;

/**
 * Outcome of a rename or delete done by StorageUtils.
 */
public class FileOperationResult {

    private final boolean success;

    public FileOperationResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
