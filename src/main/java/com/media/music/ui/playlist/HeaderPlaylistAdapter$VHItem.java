/*
 * View holder type for a playlist row, carrying the art image, the name and info labels and a more
 * button, all filled by its ButterKnife binding class from the row layout.
 */
package com.media.music.ui.playlist;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.media.music.ui.base.BaseViewHolder;
import com.ultimate.music.mp3.musicplayer.R;

class HeaderPlaylistAdapter$VHItem extends BaseViewHolder {

  @BindView(R.id.iv_playlist_art)
  ImageView ivPlaylistArt;
  @BindView(R.id.tv_playlist_name)
  TextView tvPlaylistName;
  @BindView(R.id.tv_playlist_info)
  TextView tvPlaylistInfo;
  @BindView(R.id.ib_item_playlist_more)
  ImageButton ibItemPlaylistMore;

  protected void onBind() {
    throw new AbstractMethodError();
  }

  protected HeaderPlaylistAdapter$VHItem() {
    super(null);
  }
}
