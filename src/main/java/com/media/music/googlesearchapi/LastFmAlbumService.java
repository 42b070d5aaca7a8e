package com.media.music.googlesearchapi;

import b.d.c.y;

public interface LastFmAlbumService {
    /**
     * Asks for a JSON response; the album parameter carries the search text.
     */
    @e.b.d_2("2.0?method=album.search&api_key=YOUR_LASTFM_API_KEY&format=json")
    e.b_2<y> searchAlbum(@e.b.p("album") String album);
}
