package com.media.music.pservices;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Where the player finds artwork.
 */
public final class ArtworkService {

    public static class AlbumArtUris {

        /**
         * The MediaStore album art of the album.
         */
        public static Uri getAlbumArtUri(long albumId) {
            return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        }
    }
}
