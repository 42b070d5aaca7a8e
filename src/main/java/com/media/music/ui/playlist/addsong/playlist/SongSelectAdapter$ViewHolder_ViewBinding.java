/*
 * Connects each SongSelectAdapter row holder to its avatar, title, artist, check box and
 * chosen-mark views by id, and can clear them later. Each lookup fails if the required view is
 * absent or of another type.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class SongSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongSelectAdapter.ViewHolder holder;

  public SongSelectAdapter$ViewHolder_ViewBinding(SongSelectAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.ivItemSongAvatar = Utils.findRequiredViewAsType(view, R.id.iv_item_song_avatar, "field 'ivItemSongAvatar'", ImageView.class);
    holder.tvItemSongTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_song_title, "field 'tvItemSongTitle'", TextView.class);
    holder.tvItemSongArtist = Utils.findRequiredViewAsType(view, R.id.tv_item_song_artist, "field 'tvItemSongArtist'", TextView.class);
    holder.cbItemSongSelected = Utils.findRequiredViewAsType(view, R.id.cb_item_song_selected, "field 'cbItemSongSelected'", CheckBox.class);
    holder.ivSongSelected = Utils.findRequiredViewAsType(view, R.id.iv_item_add_song_chosen, "field 'ivSongSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongSelectAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the holder reference first makes a repeated unbind throw IllegalStateException
    // rather than clear the fields twice.
    this.holder = null;

    // Nulls every field the constructor set, so no reference to the row views stays behind.
    holder.ivItemSongAvatar = null;
    holder.tvItemSongTitle = null;
    holder.tvItemSongArtist = null;
    holder.cbItemSongSelected = null;
    holder.ivSongSelected = null;
  }
}
