/*
 * Carries out a choice from a folder's popup menu. The blacklist item toggles the folder's
 * exclusion in both FolderSettings and the database, choosing the direction from the excluded flag
 * read when the menu opened, and then shows a toast. Every other listed item is passed to the
 * fragment's ActionDispatcher with the matching MenuAction, and unknown ids do nothing.
 */
package com.media.music.ui.folder.list;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.media.music.actions.FolderSettings;
import com.media.music.actions.MenuAction;
import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Folder;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class FolderMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Snapshot taken in onMoreClick: true makes the blacklist item remove the exclusion, false
     * makes it add one.
     */
    final boolean excluded;
    final Folder folder;
    final FolderFragment fragment;

    FolderMenuListener(FolderFragment fragment, Folder folder, boolean excluded) {
        this.fragment = fragment;
        this.folder = folder;
        this.excluded = excluded;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_add_to_blacklist:
                if (excluded) {
                    // Settings and database are changed together so that both hold the same
                    // exclusion state for the folder.
                    FolderSettings.removeExcludeFolder(fragment.context, folder.getPath());
                    DatabaseManager.getInstance().getHelper().excludeFolder(folder, false);
                    // The toast text is the folder name in single quotes, a space, then the
                    // localized message; for a folder named Rock it starts with 'Rock' followed by
                    // a space.
                    MediaUtils.showToastAtBottom(fragment.context, "'" + folder.getName() + "' " + LocaleHelper.getLocalizedContext(fragment.context).getString(R.string.txt_show_folder));
                } else {
                    FolderSettings.addExcludeFolder(fragment.context, folder.getPath());

                    DatabaseManager.getInstance().getHelper().excludeFolder(folder, true);
                    MediaUtils.showToastAtBottom(fragment.context, "'" + folder.getName() + "' " + LocaleHelper.getLocalizedContext(fragment.context).getString(R.string.txt_hidden_folder));
                }
                break;

            case R.id.popup_delete:
                // onMoreClick sets folderOps before the menu appears, so it is not null here.
                fragment.folderOps.perform(folder, MenuAction.DELETE);
                break;
            case R.id.popup_rename:
                fragment.folderOps.perform(folder, MenuAction.RENAME);
                break;
            case R.id.popup_add_to_playlist:
                fragment.folderOps.perform(folder, MenuAction.ADD_TO_PLAY_LIST);
                break;
            case R.id.popup_add_favorite:
                fragment.folderOps.perform(folder, MenuAction.ADD_TO_FAVORITES);
                break;
            case R.id.popup_add_to_queue:
                fragment.folderOps.perform(folder, MenuAction.ADD_TO_QUEUE);
                break;
            case R.id.popup_play:
                fragment.folderOps.perform(folder, MenuAction.PLAY);
                break;
            case R.id.popup_shuffle_all:
                fragment.folderOps.perform(folder, MenuAction.SHUFFLE_ALL);
                break;
            case R.id.popup_play_next:
                fragment.folderOps.perform(folder, MenuAction.PLAY_NEXT);
                break;
            case R.id.popup_share:
                fragment.folderOps.perform(folder, MenuAction.SHARE);
                break;
            default:
                break;
        }
        // Returns false for every item, whether handled or not.
        return false;
    }
}
