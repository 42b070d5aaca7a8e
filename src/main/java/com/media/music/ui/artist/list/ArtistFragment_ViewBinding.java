/*
 * Binds the fragment's list, refresh layout and empty-state views by resource id, on top of the
 * base fragment's bindings. unbind releases this class's fields first and then the base fields
 * through super.unbind(). It works once, because a second call finds the target null and throws.
 */
package com.media.music.ui.artist.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class ArtistFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ArtistFragment target;

  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    // The base binding runs before these fields are looked up.
    super(target, source);

    this.target = target;

    // Each lookup fails when its id is missing from the view, so fragment_artists must contain all
    // five.
    target.rvArtists = Utils.findRequiredViewAsType(source, R.id.rv_artists, "field 'rvArtists'", RecyclerView.class);
    target.swipeRefreshArtists = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_artists, "field 'swipeRefreshArtists'", SwipeRefreshLayout.class);
    target.ivArtistNoArtist = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivArtistNoArtist'", ImageView.class);
    target.tvArtistNoArtist = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvArtistNoArtist'", TextView.class);
    target.llAdsContainerEmptyArtist = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyArtist'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArtists = null;
    target.swipeRefreshArtists = null;
    target.ivArtistNoArtist = null;
    target.tvArtistNoArtist = null;
    target.llAdsContainerEmptyArtist = null;

    super.unbind();
  }
}
