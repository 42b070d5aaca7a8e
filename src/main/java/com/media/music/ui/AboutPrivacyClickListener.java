/*
 * Sends a debounced tap on the about screen's privacy entry to AboutActivity.privacy. The
 * ButterKnife base class drops taps that repeat before clicking is re-enabled.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutPrivacyClickListener extends DebouncingOnClickListener {
  final AboutActivity_ViewBinding binding;
  final AboutActivity activity;

  AboutPrivacyClickListener(final AboutActivity_ViewBinding binding,
      final AboutActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.privacy();
  }
}
