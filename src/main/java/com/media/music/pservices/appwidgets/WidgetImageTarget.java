/*
 * Glide target that puts a loaded cover bitmap into the widget's image view, falling back to
 * default_image_1 when loading fails. Both outcomes build a new RemoteViews of the widget's layout
 * holding only that image. It is pushed through the widget, service and ids reached via
 * owner.parent.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.ultimate.music.mp3.musicplayer.R;

class WidgetImageTarget extends SimpleTarget<Bitmap> {
    final WidgetCoverTask owner;

    WidgetImageTarget(WidgetCoverTask owner, int width, int height) {
        super(width, height);
        this.owner = owner;
    }

    /**
     * Success and failure share applyBitmap; a null bitmap selects the fallback.
     */
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        applyBitmap(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        applyBitmap(null);
    }

    private void applyBitmap(Bitmap bitmap) {
        RemoteViews views = new RemoteViews(owner.parent.service.getPackageName(),
                owner.parent.widget.getLayoutId(owner.context));
        // The fallback is decoded from resources on each failure.
        if (bitmap == null)
            views.setImageViewBitmap(com.utility.R.id.image,
                    BitmapFactory.decodeResource(owner.context.getResources(),
                            R.drawable.default_image_1));
        else
            views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        owner.parent.widget.pushViews(owner.parent.service, views, owner.parent.ids);
    }
}
