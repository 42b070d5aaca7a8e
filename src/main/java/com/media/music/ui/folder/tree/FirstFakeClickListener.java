/*
 * Debounced ButterKnife click handler that hands the clicked view to the fragment's fakeClick.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final
class FirstFakeClickListener extends DebouncingOnClickListener {
  final AudioFragment_ViewBinding  binding;
  final AudioFragment              fragment;

  FirstFakeClickListener(AudioFragment_ViewBinding binding, AudioFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The base class drops a repeat tap that arrives before its debounce flag is reset.
    fragment.fakeClick(view);
  }
}
