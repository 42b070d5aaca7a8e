/*
 * Binds the dialog fragment's image, themed container and playlist list, and wires the
 * create_playlist view to onCancel; unbind reverses each step and may run only once.
 */
package com.media.music.ui.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class DialogAddPlaylistFragment_ViewBinding implements Unbinder {
  private DialogAddPlaylistFragment target;

  private View createPlaylistView;

  public DialogAddPlaylistFragment_ViewBinding(final DialogAddPlaylistFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    // The container id comes from a different R class, and findRequiredView returns a plain View,
    // so no type check is made.
    target.mainScreen = Utils.findRequiredView(source, com.utility.R.id.container, "field 'mainScreen'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.create_playlist, "method 'onCancel'");
    // Kept so unbind can detach the click listener it sets next.
    createPlaylistView = view;
    // The debounced wrapper ignores a repeat tap before clicks are re-enabled, so onCancel does
    // not fire twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAddPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.mainScreen = null;
    target.recyclerView = null;

    createPlaylistView.setOnClickListener(null);
    createPlaylistView = null;
  }
}
