/*
 * Handles the buttons of the playback-speed dialog. Cancel closes it; OK maps the seek bar step to
 * a speed, saves it in preferences, applies it to the player where the API allows, and then closes
 * the dialog.
 */
package com.media.music.ui.player;

import android.app.Dialog;
import android.media.PlaybackParams;
import android.os.Build;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.ultimate.music.mp3.musicplayer.R;

class SpeedDialogClickListener implements View.OnClickListener {
  final PlayingPlayerView playerView;
  final AppCompatSeekBar speedBar;
  final Dialog dialog;
  final PlayerActivity activity;

  SpeedDialogClickListener(PlayingPlayerView playerView, AppCompatSeekBar speedBar, Dialog dialog) {
    this.playerView = playerView;
    this.speedBar = speedBar;
    this.dialog = dialog;
    // The player view's context is cast here, so the view must be hosted in a PlayerActivity or
    // construction throws ClassCastException.
    this.activity = (PlayerActivity)this.playerView.activityContext;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if(id == R.id.btnCancel) {
      this.dialog.cancel();
    } else if(id == R.id.btnOK) {
      float speed = 0.0F;
      byte step = -1;
      // Progress 0 to 6 carries over unchanged as the step; any other progress leaves the step at
      // -1.
      switch(this.speedBar.getProgress()) {
        case 0:
          step = 0;
          break;
        case 1:
          step = 1;
          break;
        case 2:
          step = 2;
          break;
        case 3:
          step = 3;
          break;
        case 4:
          step = 4;
          break;
        case 5:
          step = 5;
          break;
        case 6:
          step = 6;
      }

      // Each step adds 0.25 starting from 0.5; for example, step 4 gives 1.5, and -1 falls to the
      // default of 1.0.
      switch(step) {
        case 0:
          speed = 0.5F;
          break;
        case 1:
          speed = 0.75F;
          break;
        case 2:
        default:
          speed = 1.0F;
          break;
        case 3:
          speed = 1.25F;
          break;
        case 4:
          speed = 1.5F;
          break;
        case 5:
          speed = 1.75F;
          break;
        case 6:
          speed = 2.0F;
      }

      // The speed is saved before the API check, so it is stored even where it cannot be applied
      // now.
      AppPreferences.setAudiobooksSpeed(this.playerView.activityContext, speed);
      // PlaybackParams exist only from API 23, so on older devices only the preference changes.
      if(Build.VERSION.SDK_INT >= 23) {
        PlaybackParams params = MusicPlayer.getPlaybackParams();
        params.setSpeed(speed);
        MusicPlayer.setPlaybackParams(params);
      }

      // Other button ids reach neither branch and leave the dialog open.
      this.dialog.cancel();
    }

  }
}
