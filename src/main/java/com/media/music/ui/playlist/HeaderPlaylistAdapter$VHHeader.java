/*
 * View holder type that carries only a title TextView, which
 * HeaderPlaylistAdapter$VHHeader_ViewBinding fills from the title id.
 */
package com.media.music.ui.playlist;

import android.widget.TextView;

import butterknife.BindView;

import com.media.music.ui.base.BaseViewHolder;
import com.utility.R;

class HeaderPlaylistAdapter$VHHeader extends BaseViewHolder {

  @BindView(R.id.title)
  TextView tvTitle;

  protected void onBind() {
    throw new AbstractMethodError();
  }

  protected HeaderPlaylistAdapter$VHHeader() {
    super(null);
  }
}
