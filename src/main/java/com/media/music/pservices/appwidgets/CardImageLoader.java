/*
 * Runnable that update posts to the service to start the cover load for the card widget. It
 * carries the song, views, service and widget ids that CardArtTarget later reads back through its
 * owner field. The provider's imageTarget field is shared state between runs: each run replaces it
 * with its own target.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.bumptech.glide.BitmapRequestBuilder;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.artwork.AlbumArtLoader;

class CardImageLoader implements Runnable {
    final Widget4x1CardProvider widget;
    final Context context;
    final Song song;
    final RemoteViews views;
    final MusicService service;
    final int[] sizes;

    CardImageLoader(Widget4x1CardProvider widget, Context context, Song song, RemoteViews views, MusicService service, int[] sizes) {
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.views = views;
        this.service = service;
        this.sizes = sizes;
    }

    @Override
    public void run() {
        // Any earlier target is handed to Glide.clear before the new request is set up.
        if (widget.imageTarget != null) {
            com.bumptech.glide.Glide.clear(widget.imageTarget);
        }
        Widget4x1CardProvider widget = this.widget;
        AlbumArtLoader.ArtRequestParams params = AlbumArtLoader.ArtRequestParams.create(com.bumptech.glide.Glide.with(context), song);
        params.setRounded(true);
        // The request comes from the shared album-art loader with rounding switched on. centerCrop
        // then fills the square target.
        BitmapRequestBuilder<?, Bitmap> request = params.createFactory().buildRequest();
        request.centerCrop();
        // imageSize is read from resources by update before this task is posted, so it is already
        // set when the target is created.
        CardArtTarget target = new CardArtTarget(this, Widget4x1CardProvider.imageSize, Widget4x1CardProvider.imageSize);
        request.into(target);
        // Stored after into() so that the next run can clear this request.
        widget.imageTarget = target;
    }
}
