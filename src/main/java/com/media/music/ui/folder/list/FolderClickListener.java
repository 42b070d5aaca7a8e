/*
 * Forwards clicks on the search box to FolderFragment.fakeClick, using ButterKnife's
 * DebouncingOnClickListener to drop clicks that arrive in the same burst.
 */
package com.media.music.ui.folder.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FolderClickListener extends DebouncingOnClickListener {
  final FolderFragment_ViewBinding binding;

  final FolderFragment fragment;

  FolderClickListener(FolderFragment_ViewBinding binding, FolderFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.fakeClick(view);
  }
}
