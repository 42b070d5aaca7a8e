/*
 * Switches the scan screen to its finished state when the scan animation ends: it hides the
 * scanner, shows the done view and starts its animated drawable, restyles the status text and
 * start button, then calls showTotalScanned. Start and repeat events are ignored.
 */
package com.media.music.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.animation.Animation;

import com.ultimate.music.mp3.musicplayer.R;

class ScanCompleteAnimationListener implements Animation.AnimationListener {
    final ScanActivity activity;
    final ScanActivity scanActivity;

    ScanCompleteAnimationListener(ScanActivity activity) {
        this.activity = activity;
        scanActivity = this.activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.scanActivity.llScanner.setVisibility(View.GONE);
        this.scanActivity.scanDoneView.setVisibility(View.VISIBLE);
        ((Animatable) this.scanActivity.ivDone.getDrawable()).start();
        this.scanActivity.tvScanMedia.setText(this.scanActivity.getString(R.string.msg_save));
        this.scanActivity.tvScanMedia.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.scanActivity.tvScanMedia.setTextColor(this.scanActivity.getResources().getColor(R.color.white));
        this.scanActivity.flStartScan.setBackgroundResource(R.drawable.btn_done_border_back);
        this.scanActivity.showTotalScanned();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
