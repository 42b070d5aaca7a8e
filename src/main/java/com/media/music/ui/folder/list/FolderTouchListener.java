/*
 * Passes every touch on the show-root switch to FolderFragment.switchStatus and returns its
 * result, which decides whether the switch's own touch handling runs.
 */
package com.media.music.ui.folder.list;

import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

class FolderTouchListener implements View.OnTouchListener {
  final FolderFragment_ViewBinding binding;

  final FolderFragment fragment;

  FolderTouchListener(FolderFragment_ViewBinding binding, FolderFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // castParam checks that the view is a SwitchCompat, and throws IllegalStateException naming
    // switchStatus's first parameter if it is not.
    return fragment.switchStatus(Utils.castParam(view, "onTouch", 0, "switchStatus", 0, SwitchCompat.class), event);
  }
}
