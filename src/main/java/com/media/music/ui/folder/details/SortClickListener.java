/*
 * Debounced click listener the binding attaches to the sort button; it passes the clicked view to
 * sortListSong so the sort menu is anchored to that button.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final FolderDetailsFragment_ViewBinding binding;
  final FolderDetailsFragment fragment;

  SortClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.sortListSong(view);
  }
}
