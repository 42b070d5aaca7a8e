/*
 * Receives the broadcast that a home-screen shortcut was created, logs it, and shows a short toast
 * made from the created-shortcut string and the intent's name extra.
 */
package com.media.music.ui.folder.tree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ultimate.music.mp3.musicplayer.R;

final
class ShortcutCreatedReceiver
    extends BroadcastReceiver {
  final AudioFragment  fragment;

  ShortcutCreatedReceiver(AudioFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent data) {
    Log.d("TAG", "onReceive: Shortcut Created");
    // Builds the toast from the fragment's context rather than the receiver's context. A missing
    // name extra is concatenated as the text null.
    Toast.makeText(fragment.context, fragment.context.getString(R.string.created_shortcut_for) + " " + data.getStringExtra(
        "name"), Toast.LENGTH_SHORT).show();
  }
}
