/*
 * Calls the dialog's onOptionChoose with the clicked view on each debounced click. The other
 * numbered option listeners make the identical call, so the view is all that differs between them.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on R.id.rd_option_1 to onOptionChoose(view).
 */
class HideSongOption1ClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding binding;
  final ChooseTimeToHideSongDialog target;

  HideSongOption1ClickListener(ChooseTimeToHideSongDialog_ViewBinding binding, ChooseTimeToHideSongDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onOptionChoose(view);
  }
}
