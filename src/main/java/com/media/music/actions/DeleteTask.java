/*
 * Deletes an album, artist, playlist or folder off the UI thread and reports the outcome with a
 * toast. doInBackground picks the deletion by the item's runtime type and returns its success
 * flag. onPostExecute, back on the main thread, closes the activity's message dialog and picks a
 * success or failure toast by the same type test. Items of any other type count as success but
 * show no toast.
 */
package com.media.music.actions;

import android.content.Context;
import android.os.AsyncTask;

import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.FileOperationResult;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;

class DeleteTask extends AsyncTask<String, Void, Boolean> {
    final Object item;
    final MediaActions actions;

    DeleteTask(MediaActions actions, Object object) {
        this.actions = actions;
        item = object;
    }

    /**
     * The String arguments given to execute are not read; all input comes from the fields set in
     * the constructor.
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        if (item instanceof Album) {
            Album album = (Album) item;
            // Albums and artists are deleted by their name string, while playlists and folders are
            // passed as model objects.
            return Boolean.valueOf(DatabaseManager.getInstance().getHelper().deleteAlbum(album.getAlbumName()));
        } else if (item instanceof Artist) {
            Artist artist = (Artist) item;
            return Boolean.valueOf(DatabaseManager.getInstance().getHelper().deleteArtist(artist.getArtistName()));
        } else if (item instanceof Playlist) {
            Playlist playlist = (Playlist) item;
            return Boolean.valueOf(DatabaseManager.getInstance().getHelper().deletePlayList(playlist));
        } else if (item instanceof Folder) {
            Folder folder = (Folder) item;
            // The folder is removed from storage first; its database entry is deleted only if that
            // file operation succeeded, so a failed disk delete leaves the database untouched.
            FileOperationResult result = new StorageUtils().deleteFile(actions.context, new File(folder.getPath()));
            if (result.isSuccess()) {
                DatabaseManager.getInstance().getHelper().deleteFolder(folder);
            }
            return Boolean.valueOf(result.isSuccess());
        } else {
            return Boolean.valueOf(true);
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // instanceof is false for null, so this one test also covers a missing context.
        if (actions.context != null && actions.context instanceof BaseActivity) {
            ((BaseActivity) actions.context).dismissMessageDialog();
        }
        if (result.booleanValue()) {
            if (item instanceof Album) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_album_ok);
            } else if (item instanceof Artist) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_artist_ok);
            } else if (item instanceof Playlist) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_playlist_ok);
            } else if (item instanceof Folder) {
                MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_folder_success);
            }
        } else if (item instanceof Album) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_album_failed);
        } else if (item instanceof Artist) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_artist_failed);
        } else if (item instanceof Playlist) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_playlist_failed);
        } else if (item instanceof Folder) {
            MediaUtils.showToastFromResource((Context) actions.context, R.string.msg_delete_folder_failed);
        }

    }
}
