/*
 * Glide target for the classic widget. It puts the delivered cover into the RemoteViews held by
 * its Classic4x1ImageLoader owner, or a default image if loading fails. It then pushes those views
 * using the owner's sizes array. Size and corner radius come from static fields of
 * Classic4x1WidgetProvider.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.ultimate.music.mp3.musicplayer.R;

class WidgetArtTarget extends SimpleTarget<Bitmap> {
    final Classic4x1ImageLoader owner;

    /**
     * size and size2 become the width and height Glide decodes to.
     */
    WidgetArtTarget(Classic4x1ImageLoader owner, int size, int size2) {
        super(size, size2);
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);

        // A failure takes the same path as a success, with a null bitmap, so the widget still gets
        // a push.
        setWidgetImage(null);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

        setWidgetImage(resource);
    }

    private void setWidgetImage(Bitmap bm) {
        if (bm == null) {
            Bitmap mImageBitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.default_image_1);
            owner.views.setImageViewBitmap(com.utility.R.id.image, mImageBitmap);
        } else {
            // The radius goes only into the first and third corner arguments; the other two are 0.
            Bitmap bitmap = Classic4x1WidgetProvider.getRoundedBitmap(owner.widget.createDrawable(owner.context.getResources(), bm),
                    Classic4x1WidgetProvider.imageSize, Classic4x1WidgetProvider.imageSize, Classic4x1WidgetProvider.imageRadius, 0, Classic4x1WidgetProvider.imageRadius, 0);
            owner.views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        // Pushed after every result, including the fallback image.
        owner.widget.pushUpdate(owner.service, owner.views, owner.sizes);
    }
}
