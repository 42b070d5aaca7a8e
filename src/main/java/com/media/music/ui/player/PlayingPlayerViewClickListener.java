/*
 * Calls toggleFavorite on the player view each time the view it is attached to is clicked.
 */
package com.media.music.ui.player;

import android.view.View;

class PlayingPlayerViewClickListener implements View.OnClickListener {
  final PlayingPlayerView view;

  PlayingPlayerViewClickListener(PlayingPlayerView view) {
    this.view = view;
  }

  @Override
  public void onClick(View clickedView) {
    view.toggleFavorite();
  }
}
