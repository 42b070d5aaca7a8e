/*
 * Closes the presenter's create-playlist dialog on a cancel tap, reading the dialog field at click
 * time.
 */
package com.media.music.ui.player;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
  final PlaylistDialogPresenter outer;

  CancelDialogClickListener(PlaylistDialogPresenter presenter) {
    this.outer = presenter;
  }

  @Override
  public void onClick(View view) {
    this.outer.dialog.dismiss();
  }
}
