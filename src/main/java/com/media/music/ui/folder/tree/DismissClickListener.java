/*
 * Click handler that only closes the fragment's confirmation dialog.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

final
class DismissClickListener
    implements View.OnClickListener {
  final AudioFragment  fragment;

  DismissClickListener(AudioFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.confirmDialog.dismiss();
  }
}
