/*
 * Dismisses the activity's delete confirmation dialog and changes no stored or listed data.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final AudioBooksListActivity activity;

  DismissDialogClickListener(AudioBooksListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.deleteDialog.dismiss();
  }
}
