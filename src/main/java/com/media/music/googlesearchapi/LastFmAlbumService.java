/*
 * Retrofit endpoint for Last.fm album.search, with a JSON reply and the album name as query.
 */
package com.media.music.googlesearchapi;

import com.google.gson.JsonObject;

public interface LastFmAlbumService {
    @retrofit2.http.GET("2.0?method=album.search&api_key=YOUR_LASTFM_API_KEY&format=json")
    retrofit2.Call<JsonObject> searchAlbum(@retrofit2.http.Query("album") String album);
}
