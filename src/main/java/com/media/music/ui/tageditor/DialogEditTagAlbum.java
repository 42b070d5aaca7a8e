/*
 * Declares an album tag-editing dialog on EditTagDialogBase with four text fields for title, album
 * artist, genre and year, which DialogEditTagAlbum_ViewBinding fills from the inflated layout and
 * clears on unbind.
 */
package com.media.music.ui.tageditor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import java.util.List;

public class DialogEditTagAlbum extends EditTagDialogBase
{
    /**
     * Bound through the utility module's title id, while the other three fields use the app
     * module's ids.
     */
    @BindView(com.utility.R.id.title)
    EditText albumTitle;
    @BindView(com.ultimate.music.mp3.musicplayer.R.id.album_artist)
    EditText albumArtist;
    @BindView(com.ultimate.music.mp3.musicplayer.R.id.genre)
    EditText genre;
    @BindView(com.ultimate.music.mp3.musicplayer.R.id.year)
    EditText year;

    
    protected void initViews(Bundle savedInstanceState, View view)
    {
        throw new AbstractMethodError();
    }

    
    protected int getLayoutId(Bundle bundle)
    {
        throw new AbstractMethodError();
    }

    
    protected List collectPaths()
    {
        throw new AbstractMethodError();
    }
}
