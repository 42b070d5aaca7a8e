/*
 * Receives the broadcast that follows creation of a shortcut from the detail screen. It logs the
 * event and shows a short toast built from the activity's context.
 */
package com.media.music.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ultimate.music.mp3.musicplayer.R;

class ShortcutCreatedReceiver extends BroadcastReceiver {
  final DetailActivity activity;

  ShortcutCreatedReceiver(final DetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onReceive(Context context, Intent intent) {
    Log.d("TAG", "onReceive: Shortcut Created");
    // The toast text is the resource string, a space, then the intent's "name" extra. A missing
    // extra appears as "null", because string concatenation renders null that way.
    Toast.makeText(activity.context,
        activity.context.getString(R.string.created_shortcut_for) + " " + intent
            .getStringExtra("name"), Toast.LENGTH_SHORT).show();
  }
}
