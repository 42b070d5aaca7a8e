package com.media.music.ui.exclude;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the songs of one folder, opened from the folder rows of the exclude and include
 * lists. Only the folder id is kept in the arguments; the folder is read again from the database.
 */
public class SongsIncludeExclueFragment extends DialogFragment {

    public static SongsIncludeExclueFragment newInstance(Folder folder) {
        Bundle args = new Bundle();
        args.putLong("FOLDER_ID", folder.getId());
        SongsIncludeExclueFragment fragment = new SongsIncludeExclueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Folder folder = DatabaseManager.getInstance().getHelper().getFolder(getArguments().getLong("FOLDER_ID"));
        List<String> titles = new ArrayList<>();
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
        // A folder removed meanwhile shows an empty list under no title.
        if (folder != null) {
            builder.title(folder.getName());
            for (Song song : folder.getSongList()) {
                titles.add(song.getTitle());
            }
        }
        builder.items(titles);
        builder.positiveText(R.string.ok);
        return builder.build();
    }
}
