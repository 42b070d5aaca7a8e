/*
 * On each debounced click, calls onClickFinish on the ChooseTimeToHideSongDialog it was built
 * with, passing the clicked view. HideSongOkClickListener makes the same call, so only that view
 * tells the two apart.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on R.id.btn_cancel to onClickFinish(view).
 */
class HideSongCancelClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding binding;
  final ChooseTimeToHideSongDialog target;

  HideSongCancelClickListener(ChooseTimeToHideSongDialog_ViewBinding binding, ChooseTimeToHideSongDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickFinish(view);
  }
}
