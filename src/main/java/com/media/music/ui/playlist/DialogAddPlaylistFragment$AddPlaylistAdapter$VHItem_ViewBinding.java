/*
 * Fills the add-playlist dialog row holder's name label and row container from the row layout, and
 * clears both again on unbind.
 */
package com.media.music.ui.playlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class DialogAddPlaylistFragment$AddPlaylistAdapter$VHItem_ViewBinding implements Unbinder {
  private DialogAddPlaylistFragment.AddPlaylistAdapter.VHItem target;

  public DialogAddPlaylistFragment$AddPlaylistAdapter$VHItem_ViewBinding(
      DialogAddPlaylistFragment.AddPlaylistAdapter.VHItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // mismatched row layout fails when the holder is created.
    target.tvPlaylistName = Utils.findRequiredViewAsType(source, R.id.name_playlist, "field 'tvPlaylistName'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogAddPlaylistFragment.AddPlaylistAdapter.VHItem target = this.target;
    // Because target is cleared below, a second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaylistName = null;
    target.main = null;
  }
}
