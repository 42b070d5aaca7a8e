/*
 * Binds the blocked-folder dialog's image, layout, list and empty-label views onto the fragment,
 * hooks a click listener to the R.id.ivSearch view, and undoes both on unbind.
 */
package com.media.music.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class DialogBlacListFolderFragment_ViewBinding implements Unbinder {
  private DialogBlacListFolderFragment target;

  private View cancelView;

  public DialogBlacListFolderFragment_ViewBinding(final DialogBlacListFolderFragment target,
      View source) {
    this.target = target;

    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.mainScreen = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'mainScreen'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvFilesList, "field 'recyclerView'", RecyclerView.class);
    target.tvNoFolders = Utils.findRequiredViewAsType(source, R.id.tvNoFolders, "field 'tvNoFolders'", TextView.class);
    // The quoted text is only used in the error ButterKnife throws when this view is missing from
    // the layout.
    cancelView = Utils.findRequiredView(source, R.id.ivSearch, "method 'onCancel'");
    cancelView.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    DialogBlacListFolderFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.mainScreen = null;
    target.recyclerView = null;
    target.tvNoFolders = null;

    // Clearing the listener removes the view's reference to this binding and the fragment before
    // the view itself is released.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
