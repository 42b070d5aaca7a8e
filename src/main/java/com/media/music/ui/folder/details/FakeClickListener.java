/*
 * Debounced click listener that the binding attaches to the folder-details root container; it
 * calls fakeClick, whose body is empty, so taps on the root are consumed with no action.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
  final FolderDetailsFragment_ViewBinding binding;
  final FolderDetailsFragment fragment;

  FakeClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.fakeClick();
  }
}
