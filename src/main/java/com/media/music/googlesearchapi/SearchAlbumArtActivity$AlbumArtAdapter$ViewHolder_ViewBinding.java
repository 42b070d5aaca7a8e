/*
 * Connects a grid cell's card and image views to the ViewHolder's fields from the inflated cell,
 * and clears them again on unbind. Each lookup fails if its id is missing or the view has another
 * type.
 */
package com.media.music.googlesearchapi;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class SearchAlbumArtActivity$AlbumArtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAlbumArtActivity.AlbumArtAdapter.ViewHolder target;

  public SearchAlbumArtActivity$AlbumArtAdapter$ViewHolder_ViewBinding(SearchAlbumArtActivity.AlbumArtAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cvMain = Utils.findRequiredViewAsType(source, R.id.cvMain, "field 'cvMain'", CardView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchAlbumArtActivity.AlbumArtAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvMain = null;
    target.ivImage = null;
  }
}
