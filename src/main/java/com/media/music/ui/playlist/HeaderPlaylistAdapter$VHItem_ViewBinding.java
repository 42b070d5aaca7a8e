/*
 * Looks up four required views of a playlist row by id and stores them on the holder; unbind
 * clears the target first and then nulls each field.
 */
package com.media.music.ui.playlist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class HeaderPlaylistAdapter$VHItem_ViewBinding implements Unbinder {
  private HeaderPlaylistAdapter$VHItem target;

  public HeaderPlaylistAdapter$VHItem_ViewBinding(HeaderPlaylistAdapter$VHItem target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing or the view has the wrong widget type,
    // and names the field in the message.
    target.ivPlaylistArt = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art, "field 'ivPlaylistArt'", ImageView.class);
    target.tvPlaylistName = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name, "field 'tvPlaylistName'", TextView.class);
    target.tvPlaylistInfo = Utils.findRequiredViewAsType(source, R.id.tv_playlist_info, "field 'tvPlaylistInfo'", TextView.class);
    target.ibItemPlaylistMore = Utils.findRequiredViewAsType(source, R.id.ib_item_playlist_more, "field 'ibItemPlaylistMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HeaderPlaylistAdapter$VHItem target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind reach this check and
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlaylistArt = null;
    target.tvPlaylistName = null;
    target.tvPlaylistInfo = null;
    target.ibItemPlaylistMore = null;
  }
}
