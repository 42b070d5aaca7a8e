/*
 * Wires DialogEditTagAlbum's four EditText fields to views found under the given root and clears
 * them again on unbind. The constructor does all the lookups at once, and unbind can run only once
 * per binding.
 */
package com.media.music.ui.tageditor;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.utility.R;

public class DialogEditTagAlbum_ViewBinding implements Unbinder
{
    private DialogEditTagAlbum target;

    
    public DialogEditTagAlbum_ViewBinding(DialogEditTagAlbum target, View source)
    {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted label names the field in that error.
        target.albumTitle = (EditText)Utils.findRequiredViewAsType(source, com.utility.R.id.title, "field 'albumTitle'", EditText.class);
        target.albumArtist = (EditText)Utils.findRequiredViewAsType(source, com.ultimate.music.mp3.musicplayer.R.id.album_artist, "field 'albumArtist'", EditText.class);
        target.genre = (EditText)Utils.findRequiredViewAsType(source, com.ultimate.music.mp3.musicplayer.R.id.genre, "field 'genre'", EditText.class);
        target.year = (EditText)Utils.findRequiredViewAsType(source, com.ultimate.music.mp3.musicplayer.R.id.year, "field 'year'", EditText.class);
    }

    
    @Override
    public void unbind()
    {
        DialogEditTagAlbum target = this.target;

        // A cleared target marks a second unbind, which throws instead of nulling fields twice.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.albumTitle = null;
            target.albumArtist = null;
            target.genre = null;
            target.year = null;
        }
    }
}
