/*
 * Writes ScanActivity's scanProgress, read at the moment run executes, into tvSongCount as a
 * percentage; 42 shows "42%".
 */
package com.media.music.ui;

class ScanProgressUpdater implements Runnable {
    final ScanActivity scanActivity;

    ScanProgressUpdater(ScanActivity activity) {
        scanActivity = activity;
    }

    @Override
    public void run() {
        scanActivity.tvSongCount.setText(String.valueOf(scanActivity.scanProgress)+"%");
    }
}
