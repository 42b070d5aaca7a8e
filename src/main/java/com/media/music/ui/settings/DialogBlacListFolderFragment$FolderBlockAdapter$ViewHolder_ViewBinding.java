/*
 * Looks up the name text and remove frame in a blocked-folder row view, stores them on the view
 * holder, and nulls them again on unbind; ButterKnife.bind in the holder's constructor creates
 * this binding.
 */
package com.media.music.ui.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class DialogBlacListFolderFragment$FolderBlockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogBlacListFolderFragment.FolderBlockAdapter.ViewHolder target;

  public DialogBlacListFolderFragment$FolderBlockAdapter$ViewHolder_ViewBinding(DialogBlacListFolderFragment.FolderBlockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, naming the field in the error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.flRemove = Utils.findRequiredViewAsType(source, R.id.flRemove, "field 'flRemove'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DialogBlacListFolderFragment.FolderBlockAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.flRemove = null;
  }
}
