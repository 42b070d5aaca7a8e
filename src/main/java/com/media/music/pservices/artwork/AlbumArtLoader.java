package com.media.music.pservices.artwork;

import android.graphics.Bitmap;

import b.b.a.g_2;
import b.b.a.o;

import com.media.music.data.models.Song;
import com.media.music.pservices.ArtworkService.AlbumArtUris;
import com.media.music.ui.custom.glide.model.FileModel;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Builds the artwork requests for the app widgets. Every request from ArtRequestFactory gets the
 * same fixed settings.
 */
public class AlbumArtLoader {
    public static final b.b.a.d.b.b_2 diskCacheStrategy = b.b.a.d.b.b_2.NONE;

    /**
     * The rounded flag only picks the source here: the song's file (song.data) when true, the
     * album-art URI for song.albumId when false.
     */
    public static g_2 loadSongArt(o requestManager, Song song, boolean rounded) {
        g_2 requestBuilder;
        if (rounded) {
            requestBuilder = requestManager.b(new FileModel(song.data));
        } else {
            requestBuilder = requestManager.b(AlbumArtUris.getAlbumArtUri(song.albumId));
        }
        return requestBuilder;
    }


    /**
     * Only dateModified varies per song. The other two arguments are constants, so songs with
     * equal dateModified give equal arguments.
     */
    public static b.b.a.d.c_2 signatureFor(Song song) {
        return new b.b.a.i.c_2(
                "",
                song.dateModified,
                0);
    }



    /**
     * rounded stays false unless setRounded is called.
     */
    public static class ArtRequestParams {
        final o requestManager;
        final Song song;
        boolean rounded;

        private ArtRequestParams(o requestManager, Song song) {
            this.requestManager = requestManager;
            this.song = song;
        }

        public static ArtRequestParams create(o requestManager, Song song) {
            return new ArtRequestParams(requestManager, song);
        }

        /**
         * The factory keeps this instance, not a copy, so a later setRounded still changes what
         * buildRequest reads.
         */
        public ArtRequestFactory createFactory() {
            return new ArtRequestFactory(this);
        }

        public ArtRequestParams setRounded(boolean rounded) {
            this.rounded = rounded;
            return this;
        }
    }

    public static class ArtRequestFactory {
        private final ArtRequestParams params;

        public ArtRequestFactory(ArtRequestParams params) {
            this.params = params;
        }

        public b.b.a.b_2<?, Bitmap> buildRequest() {
            b.b.a.b_2<?, Bitmap> fullRequest = loadSongArt(params.requestManager, params.song, params.rounded)
                    .g();
            fullRequest.a_12(diskCacheStrategy);
            fullRequest.a_13(400, 400);
            fullRequest.b_5(R.drawable.default_image_1);
            fullRequest.a_8(android.R.anim.fade_in);
            fullRequest.a_14(signatureFor(params.song));

            return fullRequest;
        }
    }
}
