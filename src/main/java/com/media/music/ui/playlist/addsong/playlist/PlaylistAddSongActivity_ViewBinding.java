/*
 * Binds PlaylistAddSongActivity's view fields to views in its layout by id, and clears them again.
 * The constructor lets the base class bind first, then looks up each field. A lookup fails if the
 * required view is missing or has the wrong type. unbind nulls the same fields and then lets the
 * base class clear its own. The target reference doubles as a guard, so a second unbind throws.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class PlaylistAddSongActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlaylistAddSongActivity target;

  public PlaylistAddSongActivity_ViewBinding(PlaylistAddSongActivity target, View view) {
    super(target, view);

    this.target = target;

    target.ivMain = Utils.findRequiredViewAsType(view, R.id.ivMain, "field 'ivMain'", ImageView.class);
    // mainScreen is looked up by an id from the com.utility resources rather than the app's, and
    // only as a plain View.
    target.mainScreen = Utils.findRequiredView(view, com.utility.R.id.container, "field 'mainScreen'");
    target.container = Utils.findRequiredView(view, R.id.container_add_song_to_playlist, "field 'container'");
    target.toolbarSongToPl = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbarSongToPl'", Toolbar.class);
    target.appBarSongToPl = Utils.findRequiredViewAsType(view, R.id.app_bar_song_to_pl, "field 'appBarSongToPl'", AppBarLayout.class);
    target.rvSongToPlData = Utils.findRequiredViewAsType(view, R.id.rv_song_to_pl_data, "field 'rvSongToPlData'", RecyclerView.class);
    target.fabCreatePlaylist = Utils.findRequiredViewAsType(view, R.id.fab_create_playlist, "field 'fabCreatePlaylist'", FloatingActionButton.class);
    target.ivSongToPlNoPl = Utils.findRequiredViewAsType(view, R.id.iv_no_data, "field 'ivSongToPlNoPl'", ImageView.class);
    target.tvSongToPlNoPl = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvSongToPlNoPl'", TextView.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(view, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(view, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlaylistAddSongActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind fail with IllegalStateException instead of
    // touching the activity again.
    this.target = null;

    target.ivMain = null;
    target.mainScreen = null;
    target.container = null;
    target.toolbarSongToPl = null;
    target.appBarSongToPl = null;
    target.rvSongToPlData = null;
    target.fabCreatePlaylist = null;
    target.ivSongToPlNoPl = null;
    target.tvSongToPlNoPl = null;
    target.llBannerBottom = null;
    target.llAdsContainerEmptySong = null;

    // Base fields are released last, mirroring the constructor, which binds them first.
    super.unbind();
  }
}
