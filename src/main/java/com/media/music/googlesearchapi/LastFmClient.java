/*
 * Process-wide holder of one Retrofit client for Last.fm album search; callers get it through
 * getInstance and call searchAlbum, which runs asynchronously.
 */
package com.media.music.googlesearchapi;

import android.content.Context;

import com.google.gson.JsonObject;

public class LastFmClient {
    private static LastFmClient instance;
    private static final Object LOCK = new Object();
    private LastFmAlbumService api;

    public static LastFmClient getInstance(Context context) {
        // Locking makes concurrent first calls build only one instance; later calls return it and
        // ignore their context.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LastFmClient();
                // The system property lastfm.url can override the plain-HTTP base URL.
                instance.api = RetrofitFactory.create(context, System.getProperty("lastfm.url", "http://ws.audioscrobbler.com/"), LastFmAlbumService.class);
            }
            return instance;
        }
    }

    public void searchAlbum(String albumName, retrofit2.Callback<JsonObject> callback) {
        api.searchAlbum(albumName)
                .enqueue(callback);
    }
}
