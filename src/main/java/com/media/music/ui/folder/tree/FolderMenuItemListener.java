/*
 * Carries out the action picked from a folder's popup menu. Song actions pass the gathered songs
 * and a MenuAction to the fragment's folderMenuHelper. Pin toggles the folder in FolderSettings
 * and updates the adapter, add-to-home asks ThemeBitmapUtils for a shortcut, and add-to-playlist
 * opens AddSongToPlayListActivity with the folder path. Blacklist hands off to the fragment's
 * block confirmation.
 */
package com.media.music.ui.folder.tree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.media.music.actions.FolderSettings;
import com.media.music.actions.MenuAction;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Song;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.media.music.ui.songs.SongListPresenter;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

/**
 * Handles a folder's popup menu. Song actions first append to songList every cached song whose
 * data path lies under the folder path, so songs in subfolders are included too.
 */
final
class FolderMenuItemListener
    implements PopupMenu.OnMenuItemClickListener {
  final AudioFragment  fragment;
  final FileInfo       fileInfo;
  /**
   * The caller's raw list is appended to and never cleared here, so reusing it across clicks keeps
   * songs from earlier clicks.
   */
  final List           songList;
  /**
   * The row index that is removed from the adapter when fromFolder is set and the pin is toggled.
   */
  final int            position;
  final boolean        fromFolder;

  FolderMenuItemListener(AudioFragment fragment, FileInfo fileInfo, List songList, int position, boolean fromFolder) {
    this.fragment = fragment;
    this.fileInfo = fileInfo;
    this.songList = songList;
    this.position = position;
    this.fromFolder = fromFolder;
  }

  private boolean isInFolder(Song song) {
    String dir = fileInfo.getPath();
    // Adding the slash stops sibling folders with the same prefix from matching. Folder
    // /music/rock matches /music/rock/a.mp3 but not /music/rockabilly/b.mp3.
    if (!dir.endsWith("/")) {
      dir += "/";
    }
    return song.data.startsWith(dir);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      // Each song action scans the whole cached song list. If no cached song lies under the
      // folder, the helper receives only what the list already held.
      case R.id.popup_add_favorite:
        for (Song song : SongListPresenter.cachedSongs) {
          if (isInFolder(song)) {
            songList.add(song);
          }
        }
        fragment.folderMenuHelper.performOnSongs(songList, MenuAction.ADD_TO_FAVORITES);
        break;
      case R.id.popup_rename:
        break;
      case R.id.popup_add_to_home:
        Bitmap original = BitmapFactory.decodeResource(fragment.context.getResources(), R.drawable.ic_folder);
        String name = fileInfo.getName();
        // Passes the folder name and path, the context's own class and a custom folder action
        // string to the shortcut helper, with the plain folder icon.
        ThemeBitmapUtils.createShortcut(fragment.context, fragment.context.getClass(), name, fileInfo.getPath(), "com.intent.action.FOLDER", original);
        break;
      case R.id.popup_share:
        for (Song song : SongListPresenter.cachedSongs) {
          if (isInFolder(song)) {
            songList.add(song);
          }
        }
        fragment.folderMenuHelper.performOnSongs(songList, MenuAction.SHARE);
        break;
      case R.id.popup_shuffle_all:
        for (Song song : SongListPresenter.cachedSongs) {
          if (isInFolder(song)) {
            songList.add(song);
          }
        }
        fragment.folderMenuHelper.performOnSongs(songList, MenuAction.SHUFFLE_ALL);
        break;
      case R.id.popup_pin_folder:
        // The persisted pin and the in-memory flag flip together, so the row's icon matches the
        // settings on its next bind.
        if (fileInfo.isPinFolder) {
          FolderSettings.removePinFolder(fragment.context, fileInfo.getPath());
          fileInfo.isPinFolder = false;
        } else {
          FolderSettings.addPinFolder(fragment.context, fileInfo.getPath());
          fileInfo.isPinFolder = true;
        }
        // With fromFolder set, the row at position is removed; otherwise the whole list redraws to
        // show the new icon.
        if (fromFolder) {
          fragment.adapter.removeItem(position);
        } else {
          fragment.adapter.notifyDataSetChanged();
        }
        break;
      case R.id.popup_play_next:
        for (Song song : SongListPresenter.cachedSongs) {
          if (isInFolder(song)) {
            songList.add(song);
          }
        }
        fragment.folderMenuHelper.performOnSongs(songList, MenuAction.PLAY_NEXT);
        break;
      case R.id.popup_add_to_queue:
        for (Song song : SongListPresenter.cachedSongs) {
          if (isInFolder(song)) {
            songList.add(song);
          }
        }
        fragment.folderMenuHelper.performOnSongs(songList, MenuAction.ADD_TO_QUEUE);
        break;
      case R.id.popup_add_to_blacklist:
        // Hands the same folder, list and position to the fragment's block confirmation instead of
        // acting here.
        fragment.showBlockConfirm(fileInfo, songList, position);
        break;

      case R.id.popup_play:
        for (Song song : SongListPresenter.cachedSongs) {
          if (isInFolder(song)) {
            songList.add(song);
          }
        }
        fragment.folderMenuHelper.performOnSongs(songList, MenuAction.PLAY);
        break;
      case R.id.popup_delete:
        break;

      case R.id.popup_add_to_playlist:
        // The playlist screen receives only the folder path under DATA and the value 4 under
        // CURRENT_TAG, not the gathered songs.
        Intent addToPlayListIntent = new Intent(fragment.context, AddSongToPlayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", fileInfo.getPath());
        bundle.putInt("CURRENT_TAG", 4);
        addToPlayListIntent.putExtras(bundle);
        fragment.context.startActivity(addToPlayListIntent);
        ((Activity) fragment.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
    }

    // Returns false for every item, including ids that match no case.
    return false;
  }
}
