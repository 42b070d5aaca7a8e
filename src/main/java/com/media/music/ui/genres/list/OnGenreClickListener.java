/*
 * Callback that receives the genre whose row was clicked.
 */
package com.media.music.ui.genres.list;

import com.media.music.data.models.Genres;

public interface OnGenreClickListener {
  void onGenreClick(Genres genre);
}
