/*
 * Second debounced ButterKnife click handler, which also forwards the clicked view to the
 * fragment's fakeClick.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final
class SecondFakeClickListener extends DebouncingOnClickListener {
  final AudioFragment_ViewBinding  binding;
  final AudioFragment              fragment;

  SecondFakeClickListener(AudioFragment_ViewBinding binding, AudioFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Repeat taps are filtered by DebouncingOnClickListener before this method runs.
    fragment.fakeClick(view);
  }
}
