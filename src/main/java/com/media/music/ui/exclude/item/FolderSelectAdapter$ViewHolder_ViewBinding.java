/*
 * Wires the seven views of one folder row into the adapter's ViewHolder fields and releases them
 * again. The constructor looks up each id in the inflated row and casts it. If a view is missing
 * or has another type, it fails at once with a message naming the field. unbind then nulls the
 * same fields.
 */
package com.media.music.ui.exclude.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class FolderSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FolderSelectAdapter.ViewHolder target;

  public FolderSelectAdapter$ViewHolder_ViewBinding(FolderSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cbItemFolderSelected = Utils.findRequiredViewAsType(source, R.id.cbItemFolderSelected, "field 'cbItemFolderSelected'", CheckBox.class);
    target.ivItemFolderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_folder_avatar, "field 'ivItemFolderAvatar'", ImageView.class);
    target.tvItemFolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_title, "field 'tvItemFolderTitle'", TextView.class);
    target.tvItemFolderPath = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_path, "field 'tvItemFolderPath'", TextView.class);
    target.rlFolder = Utils.findRequiredViewAsType(source, R.id.rl_folder, "field 'rlFolder'", RelativeLayout.class);
    target.btnShow = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btnShow'", ImageButton.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'btnInfo'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Target is read into a local first so the field can be cleared before the views are released.
    FolderSelectAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbItemFolderSelected = null;
    target.ivItemFolderAvatar = null;
    target.tvItemFolderTitle = null;
    target.tvItemFolderPath = null;
    target.rlFolder = null;
    target.btnShow = null;
    target.btnInfo = null;
  }
}
