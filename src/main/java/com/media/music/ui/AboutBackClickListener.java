/*
 * Sends a tap on the about screen's back control to AboutActivity.setBackClick. The ButterKnife
 * base class drops repeat taps that come before it re-enables clicking on the main thread.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutBackClickListener extends DebouncingOnClickListener {
  final AboutActivity_ViewBinding binding;
  final AboutActivity activity;

  AboutBackClickListener(final AboutActivity_ViewBinding binding,
      final AboutActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.setBackClick();
  }
}
