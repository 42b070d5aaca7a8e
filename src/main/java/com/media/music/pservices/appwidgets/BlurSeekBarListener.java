/*
 * Turns seek-bar moves into an overlay opacity for the blur dialog and redraws the preview image
 * on every change.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import com.media.music.pservices.BlurUtils;

class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DialogBlurActivity activity;
    final Drawable drawable;

    BlurSeekBarListener(DialogBlurActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read as 0 to 100, so 50 gives an opacity of 0.5. The result is kept in the
        // activity's opacity field.
        activity.opacity = progress / 100f;
        // Drawable alpha runs from 0 to 255, so an opacity of 0.5 becomes round(127.5) = 128.
        drawable.setAlpha(Math.round(activity.opacity * 255f));
        // applyFadeTransition is called twice, once for each of the two array elements used. The
        // rebuilt bitmap replaces the preview image.
        activity.previewImage.setImageBitmap(BlurUtils.createBlurredBitmap(activity, activity.applyFadeTransition()[0],
                activity.applyFadeTransition()[1], drawable));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
