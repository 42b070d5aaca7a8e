/*
 * Confirms hiding a folder. It adds the path to the excluded folders and posts SONG_LIST_CHANGED
 * on the default EventBus for subscribers. It then shows a toast naming the folder, removes its
 * row from the adapter and closes the dialog.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import com.media.music.actions.FolderSettings;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.data.models.FileInfo;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

final
class HideFolderClickListener
    implements View.OnClickListener {
  final AudioFragment  fragment;
  final FileInfo       fileInfo;
  final int            position;

  HideFolderClickListener(AudioFragment fragment, FileInfo fileInfo, int position) {
    this.fragment = fragment;
    this.fileInfo = fileInfo;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    FolderSettings.addExcludeFolder(fragment.context, fileInfo.getPath());
    EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
    // The message is the quoted folder name followed by the hidden-folder string taken from a
    // localized context, e.g. 'Rock' plus that text.
    MediaUtils.showToastAtBottom(fragment.context, "'" + fileInfo.getName() + "' " + LocaleHelper.getLocalizedContext(fragment.context)
        .getString(R.string.txt_hidden_folder));
    // position must be a valid files index for the folder's row, otherwise removeItem throws
    // before the dialog is dismissed.
    fragment.adapter.removeItem(position);
    fragment.confirmDialog.dismiss();
  }
}
