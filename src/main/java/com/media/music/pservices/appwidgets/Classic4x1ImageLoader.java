/*
 * Starts the cover load for a classic 4x1 widget: it drops the widget's previous Glide target,
 * builds a rounded, center-cropped art request for the song and hands the result to a new
 * WidgetArtTarget of imageSize square. The new target is stored on the provider, so the next run
 * can clear it.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.artwork.AlbumArtLoader;

/**
 * Starts the rounded cover load for the classic 4x1 widget, the twin of CardImageLoader. Runs on
 * the main thread, where Glide requests must start.
 */
class Classic4x1ImageLoader implements Runnable {
    final Classic4x1WidgetProvider widget;
    final Context context;
    final Song song;
    final RemoteViews views;
    final MusicService service;
    /**
     * Filled by the provider's createImageLoader with its appWidgetIds.
     */
    final int[] sizes;

    Classic4x1ImageLoader(Classic4x1WidgetProvider widget, Context context, Song song, RemoteViews views, MusicService service, int[] sizes) {
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.views = views;
        this.service = service;
        this.sizes = sizes;
    }

    @Override
    public void run() {
        if (widget.imageTarget != null) {
            // Clearing cancels the older load, so it cannot deliver its cover after the newer
            // song's.
            Glide.clear(widget.imageTarget);
        }
        AlbumArtLoader.ArtRequestParams params = AlbumArtLoader.ArtRequestParams.create(Glide.with(context), song);
        params.setRounded(true);
        BitmapRequestBuilder<?, Bitmap> request = params.createFactory().buildRequest();
        request.centerCrop();
        WidgetArtTarget target = new WidgetArtTarget(this, Classic4x1WidgetProvider.imageSize, Classic4x1WidgetProvider.imageSize);
        request.into(target);
        widget.imageTarget = target;
    }
}
