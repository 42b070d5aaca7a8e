/*
 * Applies a choice from the sort popup to the activity's dataHelper. Two items set ascending or
 * descending order. Four items pick the sort key: name, artist, duration or percent completed.
 */
package com.media.music.ui.audiobooks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
  final AudioBooksListActivity activity;

  SortMenuListener(AudioBooksListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.menu_sort_by_ascending:
        // An already-checked item changes no setting and returns whatever
        // MediaUtils.setupSearchActionView reports. Every case uses the same guard.
        if (menuItem.isChecked()) {
          return MediaUtils.setupSearchActionView(menuItem, this.activity.context);
        }
        // Only the direction is written here and the key is left as stored. The key cases likewise
        // leave the direction alone.
        activity.dataHelper.setSongAscending(true);
        // Returning true reports the click as handled.
        return true;
      case R.id.menu_sort_by_descending:
        if (menuItem.isChecked()) {
          return MediaUtils.setupSearchActionView(menuItem, this.activity.context);
        }
        activity.dataHelper.setSongAscending(false);
        return true;
      case R.id.menu_sort_by_title:
        if (menuItem.isChecked()) {
          return MediaUtils.setupSearchActionView(menuItem, this.activity.context);
        }
        activity.dataHelper.setSongSort(SongSort.NAME);
        return true;
      case R.id.menu_sort_by_author:
        if (menuItem.isChecked()) {
          return MediaUtils.setupSearchActionView(menuItem, this.activity.context);
        }
        activity.dataHelper.setSongSort(SongSort.ARTIST);
        return true;
      case R.id.menu_sort_by_duration:
        if (menuItem.isChecked()) {
          return MediaUtils.setupSearchActionView(menuItem, this.activity.context);
        }
        activity.dataHelper.setSongSort(SongSort.DURATION);
        return true;
      case R.id.menu_sort_by_percentage_listened:
        if (menuItem.isChecked()) {
          return MediaUtils.setupSearchActionView(menuItem, this.activity.context);
        }
        activity.dataHelper.setSongSort(SongSort.PERCENT_COMPLETED);
        return true;
    }
    // Any other item id returns false, leaving the click unhandled.
    return false;
  }
}
