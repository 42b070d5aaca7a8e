/*
 * Reacts to audio focus changes for the floating player. Only a loss of focus triggers an action.
 */
package com.media.music.ui;

import android.media.AudioManager;

class FloatingPlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
  final FloatingPlayerActivity activity;

  FloatingPlayerAudioFocusListener(final FloatingPlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onAudioFocusChange(int focusChange) {
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
      case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
        break;
      }
      case AudioManager.AUDIOFOCUS_LOSS:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
        // Full and transient loss both pause playback. Nothing in this listener resumes playback
        // when focus returns.
        activity.pausePlayback();
        break;
      }
      // Ducking and the gain cases fall through with no volume or playback change.
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
        break;
      }
    }
  }
}
