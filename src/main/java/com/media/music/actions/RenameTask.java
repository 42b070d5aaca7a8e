/*
 * Renames an album, artist, playlist or folder off the UI thread and reports the outcome with a
 * toast. doInBackground dispatches on the target's runtime type. Albums, artists and folders go
 * through MediaActions helpers, while a playlist is renamed in its model and written back through
 * the database helper. onPostExecute closes MediaActions' wait dialog and picks a success or
 * failure message by the same type test. Other types return true and show no toast.
 */
package com.media.music.actions;

import android.content.Context;
import android.os.AsyncTask;

import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class RenameTask extends AsyncTask<String, Void, Boolean> {
    final String newName;
    final MediaActions actions;
    final Object target;

    /**
     * s is the new name; the String arguments given to execute are ignored by doInBackground.
     */
    RenameTask(MediaActions actions, Object obj, String s) {
        this.actions = actions;
        target = obj;
        newName = s;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        if (target instanceof Album)
            return Boolean.valueOf(actions.renameAlbum((Album) target, newName));
        if (target instanceof Artist)
            return Boolean.valueOf(actions.renameArtist((Artist) target, newName));
        if (target instanceof Playlist) {
            Playlist playList = (Playlist) target;
            // The name is set on the playlist object before the database update, so the in-memory
            // model holds the new name even if updatePlayList returns false.
            playList.setPlaylistName(newName);
            return Boolean.valueOf(DatabaseManager.getInstance().getHelper().updatePlayList(playList));
        }
        if (target instanceof Folder) {
            Folder folder = (Folder) target;
            return Boolean.valueOf(actions.renameFolder(folder, newName));
        } else {
            // Unknown types do nothing and report success; onPostExecute then finds no matching
            // branch and shows nothing.
            return Boolean.valueOf(true);
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Closed before any toast, whether the rename succeeded or failed.
        actions.dismissWaitDialog();
        if (result.booleanValue()) {
            if (target instanceof Album) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_album_ok);
            } else if (target instanceof Artist) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_artist_ok);
            } else if (target instanceof Playlist) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_playlist_success);
            } else if (target instanceof Folder) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_folder_success);
            }
        } else if (target instanceof Album) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_album_failure);
        } else if (target instanceof Artist) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_artist_failure);
        } else if (target instanceof Playlist) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_playlist_failure);
        } else if (target instanceof Folder) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_rename_folder_failure);
        }

    }
}
