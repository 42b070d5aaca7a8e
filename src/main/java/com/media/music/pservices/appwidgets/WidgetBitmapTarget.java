/*
 * Receives the 5x2 widget's cover bitmap from Glide and pushes it as a rounded image to the
 * widgets of its owner's refresh task. Success and failure both go through applyBitmap, and
 * failure uses the default_image_1 drawable instead.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.media.music.pservices.appwidgets.base.BaseWidgetProvider;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Puts the loaded cover, rounded by Widget5x2Provider.cornerRadius, into the 5x2 widget. On failure
 * it shows default_image_1. Only the image is pushed, on top of what the widget shows.
 */
class WidgetBitmapTarget extends SimpleTarget<Bitmap> {
    final WidgetArtworkTask owner;

    WidgetBitmapTarget(WidgetArtworkTask owner, int width, int height) {
        super(width, height);
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        applyBitmap(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        applyBitmap(null);
    }

    private void applyBitmap(Bitmap bitmap) {
        WidgetRefreshTask task = owner.refreshTask;
        // A fresh RemoteViews holds only the image action, so the partial update below leaves the
        // title, text and buttons as they are.
        RemoteViews views = new RemoteViews(task.service.getPackageName(), task.widget.getLayoutId(owner.context));
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.default_image_1);
        }
        float radius = Widget5x2Provider.cornerRadius;
        // All four corners use the same cornerRadius, in pixels, on an imageSize by imageSize
        // bitmap.
        views.setImageViewBitmap(com.utility.R.id.image, BaseWidgetProvider.createRoundedBitmap(
                task.widget.createDrawable(owner.context.getResources(), bitmap),
                Widget5x2Provider.imageSize, Widget5x2Provider.imageSize, radius, radius, radius, radius));
        // When appWidgetIds is null, pushViews updates every placed widget of the provider's
        // class.
        task.widget.pushViews(task.service, views, task.appWidgetIds);
    }
}
