/*
 * Click handler that opens the platform equalizer panel for the audio session of the activity's
 * service, the same action as SystemEqAltClickListener.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.MediaUtils;

class SystemEqClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    SystemEqClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        BaseMusicActivity activity = fragment.activity;
        MediaUtils.openEqualizerPanel(activity, activity.service.getAudioSessionId());
    }
}
