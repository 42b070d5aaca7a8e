/*
 * Handles the sort popup of the add-songs screen. The shuffle item plays the activity's
 * displaySongs shuffled, and each sort or order item either updates the sort through the
 * activity's mediaHelper or, if the item is already checked, passes it to
 * MediaUtils.setupSearchActionView. The activity's listMode decides which set of mediaHelper
 * methods is used. Items handled in the active branch return true; any other id falls through to
 * false.
 */
package com.media.music.ui.playlist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class SortMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    final AddSongToPlayListActivity activity;

    SortMenuClickListener(AddSongToPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // listMode 5 uses the SongSort-based setSongSortAndRefresh and setAscending. Every other mode uses
        // the per-field methods and the "SONG" ascending flag.
        if (activity.listMode != 5) {
            // Each case returns, so there is no fall-through between items.
            switch (item.getItemId()) {
                case R.id.action_shuffle: {
                    // Shuffle behaves the same in both branches and ignores the item's checked
                    // state.
                    MusicPlayer.playShuffled(activity.displaySongs, true);
                    return true;
                }

                case R.id.menu_sort_by_artist: {
                    // If the tapped item is already checked, the sort is left unchanged and
                    // setupSearchActionView's result decides whether the click counts as handled;
                    // every sort case repeats this test.
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    // In this branch each field has its own no-argument setter, and the order flag
                    // is kept apart under the "SONG" tab key.
                    activity.mediaHelper.setSongArtistSort();
                    return true;
                }
                case R.id.menu_sort_by_album: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongAlbumSort();
                    return true;
                }
                case R.id.menu_sort_by_title: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongNameSort();
                    return true;
                }
                case R.id.menu_sort_by_duration: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongDurationSort();
                    return true;
                }
                case R.id.menu_sort_by_size: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongSizeSort();
                    return true;
                }

                case R.id.menu_sort_by_date: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongDateAddedSort();
                    return true;
                }

                // Ascending and descending write the same "SONG" flag and differ only in the
                // boolean, true for ascending and false for descending.
                case R.id.menu_sort_by_ascending: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setAscendingForTab("SONG", true);
                    return true;
                }

                case R.id.menu_sort_by_descending: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setAscendingForTab("SONG", false);
                    return true;
                }
            }
        } else {
            switch (item.getItemId()) {
                case R.id.action_shuffle: {
                    MusicPlayer.playShuffled(activity.displaySongs, true);
                    return true;
                }

                // Case order differs from the other branch, but each id still maps to the same
                // field; only the method called changes.
                case R.id.menu_sort_by_title: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    // One setter takes a SongSort constant, so title, album, artist, duration,
                    // date and size map to NAME, ALBUM, ARTIST, DURATION, DATE_ADDED and SIZE.
                    activity.mediaHelper.setSongSortAndRefresh(SongSort.NAME);
                    return true;
                }
                case R.id.menu_sort_by_album: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongSortAndRefresh(SongSort.ALBUM);
                    return true;
                }
                case R.id.menu_sort_by_artist: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongSortAndRefresh(SongSort.ARTIST);
                    return true;
                }
                case R.id.menu_sort_by_duration: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongSortAndRefresh(SongSort.DURATION);
                    return true;
                }
                case R.id.menu_sort_by_date: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongSortAndRefresh(SongSort.DATE_ADDED);
                    return true;
                }
                case R.id.menu_sort_by_size: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setSongSortAndRefresh(SongSort.SIZE);
                    return true;
                }

                case R.id.menu_sort_by_ascending: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    // The order flag in this branch takes no tab key; ascending passes true and
                    // descending passes false.
                    activity.mediaHelper.setAscending(true);
                    return true;
                }

                case R.id.menu_sort_by_descending: {
                    if (item.isChecked())
                        return MediaUtils.setupSearchActionView(item, activity.context);
                    activity.mediaHelper.setAscending(false);
                    return true;
                }
            }
        }

        // Reached for any id the active branch does not handle, telling the popup the click was
        // not consumed.
        return false;
    }
}
