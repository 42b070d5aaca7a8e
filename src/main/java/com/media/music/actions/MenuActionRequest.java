/*
 * Packs a delete, rename or tag edit with positional arguments, and execute(context) carries it
 * out later. Songs go to MusicPlayer or, for tag edits, to a TagEditorSaveTask that reports
 * through TagEditCallback. Any other item goes to a new MediaActions, which handles only deletes
 * and renames, so a tag edit for a non-song does nothing.
 */
package com.media.music.actions;

import android.content.Context;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.tageditor.TagEditorSaveTask;

import java.util.Collections;
import java.util.Map;

public class MenuActionRequest {
    /**
     * args[0] is the target; RENAME adds the new name at 1 and, for songs, a further string at 2;
     * EDITAG puts the tag map at 1.
     */
    public Object[] args;
    public RequestType type;

    public enum RequestType {
        DELETE,
        RENAME,
        EDITAG
    }

    public MenuActionRequest(RequestType type, Object... args) {
        this.type = type;
        this.args = args;
    }

    /**
     * args must hold at least one element, or the args[0] lookup throws.
     */
    public void execute(Context context) {
        switch (type) {
            case DELETE:
                if (args[0] instanceof Song) {
                    MusicPlayer.deleteSong(context, (Song) this.args[0]);
                    return;
                } else {
                    new MediaActions(context).deleteItem(this.args[0]);
                    return;
                }
            case RENAME:
                if (args[0] instanceof Song) {
                    MusicPlayer.renameSong(context, (Song) this.args[0], (String) this.args[1], (String) this.args[2]);
                    return;
                } else {
                    new MediaActions(context).renameItem(this.args[0], (String) this.args[1]);
                    return;
                }
            case EDITAG:
                if (this.args[0] instanceof Song) {
                    TagEditorSaveTask saveTask = new TagEditorSaveTask(context, new TagEditCallback(this, context));
                    Song s = (Song) this.args[0];
                    // The save covers only this song's data path; the last parameter is passed as
                    // null.
                    saveTask.execute(new TagEditorSaveTask.TagSaveParams(s, Collections.singletonList(s.getData()), (Map) this.args[1], null));
                    return;
                }
                break;
            default:
                break;
        }
    }
}
