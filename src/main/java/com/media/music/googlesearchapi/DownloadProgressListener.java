/*
 * Receives byte counts from ProgressForwardingSource and turns them into a percentage for the
 * download task, logging the content length once and each byte count to standard output.
 */
package com.media.music.googlesearchapi;

class DownloadProgressListener implements SearchAlbumArtActivity.ProgressListener {
    boolean firstUpdate;
    final SearchAlbumArtActivity.ImageDownloadTask activity;

    DownloadProgressListener(SearchAlbumArtActivity.ImageDownloadTask activity)
    {
        this.activity = activity;
        firstUpdate = true;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        if (done) {
            System.out.println("completed");
            activity.onProgressUpdate(100);
        } else {
            // The length is reported only on the first call; firstUpdate starts true in the
            // constructor.
            if (firstUpdate) {
                firstUpdate = false;
                if (contentLength == -1L) {
                    System.out.println("content-length: unknown");
                } else {
                    System.out.format("content-length: %d\n", Long.valueOf(contentLength));
                }
            }
            System.out.println(bytesRead);
            // A length of -1 means the server gave none, so no percentage can be computed and the
            // task gets updates only at completion.
            if (contentLength != -1L)
            {
                // Multiplying in long before dividing keeps precision; 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                int percentDone = (int) ((100L * bytesRead) / contentLength);
                activity.onProgressUpdate(percentDone);
            }
        }
    }
}
