/*
 * Thin front over a MediaActions built from the same context: perform passes one album, artist,
 * playlist or folder through, and performOnSongs passes a song list with an empty label.
 */
package com.media.music.actions;

import android.content.Context;

import com.media.music.data.models.Song;

import java.util.List;

public class ActionDispatcher {

    private final Context context;
    private final MediaActions actions;

    public ActionDispatcher(Context context) {
        this.context = context;
        this.actions = new MediaActions(context);
    }


    public void perform(Object obj, MenuAction menuAction) {
        actions.performAction(obj, menuAction);
    }

    public void performOnSongs(List<Song> data, MenuAction menuAction) {
        actions.performSongAction(data, menuAction,"");
    }
}
