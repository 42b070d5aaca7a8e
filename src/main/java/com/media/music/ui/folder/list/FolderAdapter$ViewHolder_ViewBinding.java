/*
 * Wires FolderAdapter.ViewHolder's view fields to the row layout and clears them again.
 * ButterKnife.bind(holder, view) finds this class by the holder's class name plus "_ViewBinding"
 * and runs its constructor, and unbind() releases the views. Each field set in the constructor
 * must also be nulled in unbind, so a new @BindView field in the holder needs a line in both
 * places.
 */
package com.media.music.ui.folder.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class FolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as released.
   */
  private FolderAdapter.ViewHolder holder;

  public FolderAdapter$ViewHolder_ViewBinding(FolderAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the row layout
    // or the view has another type, and names the field through the description string.
    holder.ivItemFolderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_folder_avatar, "field 'ivItemFolderAvatar'", ImageView.class);
    holder.tvItemFolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_title, "field 'tvItemFolderTitle'", TextView.class);
    holder.tvItemFolderPath = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_path, "field 'tvItemFolderPath'", TextView.class);
    holder.tvItemFolderCreated = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_created, "field 'tvItemFolderCreated'", TextView.class);
    holder.ibItemFolderMore = Utils.findRequiredViewAsType(source, R.id.ib_item_folder_more, "field 'ibItemFolderMore'", ImageButton.class);
    holder.rlFolder = Utils.findRequiredViewAsType(source, R.id.rl_folder, "field 'rlFolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FolderAdapter.ViewHolder holder = this.holder;
    // A second unbind() fails here instead of nulling an already cleared holder again.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivItemFolderAvatar = null;
    holder.tvItemFolderTitle = null;
    holder.tvItemFolderPath = null;
    holder.tvItemFolderCreated = null;
    holder.ibItemFolderMore = null;
    holder.rlFolder = null;
  }
}
