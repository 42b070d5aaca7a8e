/*
 * Builds Glide requests for a song's cover art. ArtRequestParams collects the request manager,
 * song and rounded flag, and createFactory wraps them in ArtRequestFactory. Its buildRequest turns
 * them into a bitmap request with a fixed size, no disk caching, an error image, a fade-in and a
 * signature tied to the song's modification date.
 */
package com.media.music.pservices.artwork;

import android.graphics.Bitmap;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;

import com.media.music.data.models.Song;
import com.media.music.pservices.ArtworkService.AlbumArtUris;
import com.media.music.ui.custom.glide.model.FileModel;
import com.ultimate.music.mp3.musicplayer.R;

public class AlbumArtLoader {
    /**
     * NONE means loaded art is not written to Glide's disk cache.
     */
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;

    public static DrawableTypeRequest loadSongArt(RequestManager requestManager, Song song, boolean rounded) {
        DrawableTypeRequest requestBuilder;
        // The flag chooses the source, not a shape: true loads from the song's file path via
        // FileModel, false from the album art URI for albumId.
        if (rounded) {
            requestBuilder = requestManager.load(new FileModel(song.data));
        } else {
            requestBuilder = requestManager.load(AlbumArtUris.getAlbumArtUri(song.albumId));
        }
        return requestBuilder;
    }


    /**
     * The cache key changes whenever song.dateModified changes, so an edited file is reloaded
     * instead of being served from the memory cache.
     */
    public static com.bumptech.glide.load.Key signatureFor(Song song) {
        return new com.bumptech.glide.signature.MediaStoreSignature(
                "",
                song.dateModified,
                0);
    }



    public static class ArtRequestParams {
        final RequestManager requestManager;
        final Song song;
        /**
         * Defaults to false until setRounded is called.
         */
        boolean rounded;

        private ArtRequestParams(RequestManager requestManager, Song song) {
            this.requestManager = requestManager;
            this.song = song;
        }

        public static ArtRequestParams create(RequestManager requestManager, Song song) {
            return new ArtRequestParams(requestManager, song);
        }

        public ArtRequestFactory createFactory() {
            return new ArtRequestFactory(this);
        }

        /**
         * Returns this so calls chain after create.
         */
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

        public com.bumptech.glide.BitmapRequestBuilder<?, Bitmap> buildRequest() {
            // Each call below mutates and returns this same builder, so ignoring the return values
            // still applies them.
            com.bumptech.glide.BitmapRequestBuilder<?, Bitmap> fullRequest = loadSongArt(params.requestManager, params.song, params.rounded)
                    .asBitmap();
            fullRequest.diskCacheStrategy(diskCacheStrategy);
            // Decodes at 400 × 400 px.
            fullRequest.override(400, 400);
            fullRequest.error(R.drawable.default_image_1);
            fullRequest.animate(android.R.anim.fade_in);
            fullRequest.signature(signatureFor(params.song));

            return fullRequest;
        }
    }
}
