/*
 * Glide target that shows a loaded bitmap in the single ImageView given at construction. Only the
 * success callback is overridden; other load events keep SimpleTarget's default handling.
 */
package com.media.music.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class ImageBitmapTarget extends SimpleTarget<Bitmap> {
    final ImageView imageView;

    ImageBitmapTarget(ImageView image) {
        imageView = image;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The bitmap replaces whatever image the view was showing.
        imageView.setImageBitmap(resource);
    }
}
