/*
 * Seek bar listener that reacts only to user drags: it scales the progress by
 * MusicPlayer.getNextPosition()/100 and passes the result to MusicPlayer.getQueueIndexAt.
 */
package com.media.music.ui.player;

import android.widget.SeekBar;

import com.media.music.pservices.MusicPlayer;

/**
 * 进度控制
 */

class ProgressSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    final PlayerActivity activity;

    ProgressSeekListener2(PlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar m, int p, boolean u) {
        if (u) {
            // Integer math, multiplying before dividing: p=50 with getNextPosition()=8 gives
            // 400/100 = 4.
            MusicPlayer.getQueueIndexAt(p * MusicPlayer.getNextPosition() / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar u) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar u) {
    }

}
