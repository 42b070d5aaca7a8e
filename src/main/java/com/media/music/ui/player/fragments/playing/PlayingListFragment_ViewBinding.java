/*
 * Binds PlayingListFragment's RecyclerView field to the view with that id in the inflated layout
 * and nulls it on unbind, then releases the parent binding. The lookup is required, so a layout
 * without that id fails at bind time; a second unbind throws IllegalStateException.
 */
package com.media.music.ui.player.fragments.playing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class PlayingListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PlayingListFragment target;

  public PlayingListFragment_ViewBinding(PlayingListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvPlayingSongs = Utils.findRequiredViewAsType(source, R.id.rv_playing_songs, "field 'rvPlayingSongs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlayingSongs = null;

    super.unbind();
  }
}
