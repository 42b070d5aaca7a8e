/*
 * Glide target that takes the cover for the card widget and writes it into the loader's
 * RemoteViews. It then pushes those views through the provider using the owner's sizes array.
 * Success and failure end in the same routine, so the widget gets a push either way.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.ultimate.music.mp3.musicplayer.R;

class CardArtTarget extends SimpleTarget<Bitmap> {
    final CardImageLoader owner;

    /**
     * CardImageLoader passes the static card image size for both values, so Glide decodes a square
     * bitmap.
     */
    CardArtTarget(CardImageLoader owner, int size, int size2) {
        super(size, size2);
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);

        // A failed load uses the bundled default image as the cover.
        setWidgetImage(null);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

        setWidgetImage(resource);
    }

    private void setWidgetImage(Bitmap bm) {
        if (bm == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.default_image_1);
            owner.views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        } else {
            // Only the first and third radius arguments get imageRadius and the other two are 0.
            // Which corners those are is decided by BaseWidgetProvider.createRoundedBitmap.
            Bitmap bitmap = Widget4x1CardProvider.getRoundedBitmap(owner.widget.createDrawable(owner.context.getResources(), bm),
                    Widget4x1CardProvider.imageSize, Widget4x1CardProvider.imageSize, Widget4x1CardProvider.imageRadius, 0, Widget4x1CardProvider.imageRadius, 0);
            owner.views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        // This is a second push. Update already pushed the text and buttons from this same views
        // object before the load started.
        owner.widget.pushUpdate(owner.service, owner.views, owner.sizes);
    }
}
