/*
 * Binds and releases SongsFragment's view fields, as the binding that ButterKnife.bind(this, view)
 * attaches to the fragment. The constructor lets the base binding run first, then finds each
 * required view in the inflated layout by id and assigns it to the matching field. unbind clears
 * those fields and then lets the base binding clean up. SongsFragment keeps the returned Unbinder
 * and calls unbind from onDestroyView.
 */
package com.media.music.ui.songs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.alphabetFastScrollView.widget.SeslIndexScrollView;
import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.media.music.utils.RecyclerViewFastScroller;
import com.ultimate.music.mp3.musicplayer.R;

public class SongsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SongsFragment target;

  public SongsFragment_ViewBinding(SongsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or its view has another
    // type, so the layout must contain all seven views.
    target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", RecyclerViewFastScroller.class);
    target.swipeRefreshSongs = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_songs, "field 'swipeRefreshSongs'", SwipeRefreshLayout.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    target.inAlphabet = Utils.findRequiredViewAsType(source, R.id.inAlphabet, "field 'inAlphabet'", SeslIndexScrollView.class);
  }

  @Override
  public void unbind() {
    SongsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.rvSongs = null;
    target.fastscroller = null;
    target.swipeRefreshSongs = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.inAlphabet = null;

    // The base binding's fields are cleared last.
    super.unbind();
  }
}
