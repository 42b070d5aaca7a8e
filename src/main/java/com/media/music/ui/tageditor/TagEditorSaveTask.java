package com.media.music.ui.tageditor;

import android.content.Context;
import android.os.AsyncTask;

import com.media.music.data.models.ArtworkInfo;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.utils.storage.FileOperations;
import com.utility.DebugLog;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Writes the given tag fields into every file of the params with jaudiotagger, off the main
 * thread. On success the song takes the new title, album and artist, its MediaStore and app
 * database rows are updated and the files are rescanned. The callback is told on the main thread.
 */
public class TagEditorSaveTask extends AsyncTask<TagEditorSaveTask.TagSaveParams, Void, Boolean> {

    private final Context context;
    private final EditTagDialogBase.ResultCallback callback;

    public TagEditorSaveTask(Context context, EditTagDialogBase.ResultCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(TagSaveParams... params) {
        TagSaveParams p = params[0];
        try {
            for (String path : p.paths) {
                AudioFile audioFile = AudioFileIO.read(new File(path));
                Tag tag = audioFile.getTagOrCreateAndSetDefault();
                for (Map.Entry<FieldKey, String> field : p.fields.entrySet()) {
                    if (field.getValue() != null) {
                        tag.setField(field.getKey(), field.getValue());
                    }
                }
                audioFile.commit();
            }
        } catch (Exception e) {
            DebugLog.loge(e);
            return false;
        }

        Song song = p.song;
        if (song != null) {
            if (p.fields.get(FieldKey.TITLE) != null) song.title = p.fields.get(FieldKey.TITLE);
            if (p.fields.get(FieldKey.ALBUM) != null) song.albumName = p.fields.get(FieldKey.ALBUM);
            if (p.fields.get(FieldKey.ARTIST) != null) song.artistName = p.fields.get(FieldKey.ARTIST);
            FileOperations.updateSong(context, song);
            DatabaseManager.getInstance().getHelper().updateSong(song);
        }
        for (String path : p.paths) {
            FileOperations.notifyMediaScanner(context, path);
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /**
     * What to save: the song, the files to write, the tag values, and the artwork (nullable; no
     * caller sets one).
     */
    public static class TagSaveParams {
        final Song song;
        final List<String> paths;
        final Map<FieldKey, String> fields;
        final ArtworkInfo artwork;

        public TagSaveParams(Song song, List<String> paths, Map<FieldKey, String> fields, ArtworkInfo artwork) {
            this.song = song;
            this.paths = paths;
            this.fields = fields;
            this.artwork = artwork;
        }
    }
}
