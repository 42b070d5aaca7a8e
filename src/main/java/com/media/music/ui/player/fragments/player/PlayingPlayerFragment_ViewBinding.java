/*
 * Connects PlayingPlayerFragment's two view fields to views found by id in the inflated layout and
 * clears them again on unbind. The lookups are required, so a missing or wrongly typed view fails
 * at bind time instead of leaving a null field. Unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.media.music.ui.player.fragments.player;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.media.music.ui.custom.CircleImageView;
import com.ultimate.music.mp3.musicplayer.R;

public class PlayingPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PlayingPlayerFragment target;

  public PlayingPlayerFragment_ViewBinding(PlayingPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivSongAvatar = Utils.findRequiredViewAsType(source, R.id.iv_song_avatar, "field 'ivSongAvatar'", CircleImageView.class);
    target.llAdsContainerEmpty = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayingPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSongAvatar = null;
    target.llAdsContainerEmpty = null;

    super.unbind();
  }
}
