/*
 * Runnable that hands a finished HTTP response to a new ImageDownloadTask, built on the callback's
 * activity and URL, which receives the response body.
 */
package com.media.music.googlesearchapi;

import okhttp3.Response;
import okhttp3.ResponseBody;

class ResponseParseRunnable implements Runnable {
    final SearchAlbumArtActivity.DownloadCallback outer;
    final Response response;
    final SearchAlbumArtActivity.DownloadCallback activity;

    ResponseParseRunnable(SearchAlbumArtActivity.DownloadCallback callback, Response response)
    {
        // outer and activity end up holding the same callback object.
        outer = callback;
        this.response = response;
        activity = outer;
    }

    @Override
    public void run() {
        // ImageDownloadTask is an inner class, so it is created through the callback's activity
        // instance.
        SearchAlbumArtActivity.DownloadCallback callback;
        (callback = outer).activity.new ImageDownloadTask(activity.activity, callback.url).execute(new ResponseBody[] {
                response.body()
        });
    }


}
