/*
 * Assigns GenresActivity's view fields from views found by ID in the given root, on top of the
 * base class binding. Each lookup goes through findRequiredView, which fails when an ID is missing
 * or the view has the wrong type. unbind sets the same fields to null and then releases the base
 * binding. The target is cleared first, so a second unbind throws IllegalStateException.
 */
package com.media.music.ui.genres.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class GenresActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GenresActivity target;

  public GenresActivity_ViewBinding(GenresActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.mainScreen = Utils.findRequiredView(source, R.id.main_layout, "field 'mainScreen'");
    target.rvGenres = Utils.findRequiredViewAsType(source, R.id.rv_genres, "field 'rvGenres'", RecyclerView.class);
    target.swipeRefreshGenres = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_genres, "field 'swipeRefreshGenres'", SwipeRefreshLayout.class);
    target.frPlayerControls = Utils.findRequiredViewAsType(source, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local variable because this.target is set to null before the fields are cleared,
    // which marks the binding as used.
    GenresActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.mainScreen = null;
    target.rvGenres = null;
    target.swipeRefreshGenres = null;
    target.frPlayerControls = null;
    target.llBannerBottom = null;

    super.unbind();
  }
}
