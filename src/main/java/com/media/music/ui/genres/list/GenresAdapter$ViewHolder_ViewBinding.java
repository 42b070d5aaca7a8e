/*
 * Fills the four view fields of one genre row holder from the row view by ID, and fails if any of
 * those views is missing or has the wrong type. unbind clears those fields once; unlike the
 * activity binding, there is no base binding to release.
 */
package com.media.music.ui.genres.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class GenresAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GenresAdapter.ViewHolder target;

  public GenresAdapter$ViewHolder_ViewBinding(GenresAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemGenresBg = Utils.findRequiredViewAsType(source, R.id.iv_item_genres_bacground, "field 'ivItemGenresBg'", ImageView.class);
    target.ivItemGenresArt = Utils.findRequiredViewAsType(source, R.id.iv_item_genres_art, "field 'ivItemGenresArt'", ImageView.class);
    target.tvGenresName = Utils.findRequiredViewAsType(source, R.id.tv_genres_name, "field 'tvGenresName'", TextView.class);
    target.frClick = Utils.findRequiredViewAsType(source, R.id.flClick, "field 'frClick'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GenresAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemGenresBg = null;
    target.ivItemGenresArt = null;
    target.tvGenresName = null;
    target.frClick = null;
  }
}
