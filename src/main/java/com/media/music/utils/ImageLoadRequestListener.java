/*
 * Glide request listener for bitmap loads from FileModel sources. It observes each outcome but
 * does nothing with it.
 */
package com.media.music.utils;

import android.graphics.Bitmap;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.media.music.ui.custom.glide.model.FileModel;

// Returns false in both callbacks so the target handles the result as usual
final class ImageLoadRequestListener implements RequestListener<FileModel, Bitmap> {
    @Override
    public boolean onResourceReady(Bitmap resource, FileModel model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, FileModel model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false here lets Glide pass the failure on to the target's own error handling
        // instead of treating it as consumed.
        return false;
    }
}
