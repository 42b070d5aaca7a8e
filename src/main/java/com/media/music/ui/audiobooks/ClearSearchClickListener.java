/*
 * Empties the activity's search field when tapped. It is not debounced, so every tap sets the
 * text.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
  final AudioBooksListActivity activity;

  ClearSearchClickListener(AudioBooksListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    activity.edSearch.setText("");
  }
}
