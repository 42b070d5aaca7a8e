/*
 * Finds the four views of a ChangeItemPosAdapter row by id and stores them in the holder's fields;
 * unbind nulls them again. Each lookup throws, naming the quoted field, if the id is absent or the
 * view has a different class. Because unbind clears target before the fields, a second unbind
 * throws IllegalStateException instead of running twice.
 */
package com.media.music.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class ChangeItemPosAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChangeItemPosAdapter.ViewHolder target;

    public ChangeItemPosAdapter$ViewHolder_ViewBinding(ChangeItemPosAdapter.ViewHolder target,
                                                       View source) {
        this.target = target;

        // flMove is the drag handle, which the adapter's holder later fits with a touch listener.
        target.flMove = Utils.findRequiredViewAsType(source, R.id.flMove, "field 'flMove'", FrameLayout.class);
        target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tvTabName, "field 'tvTabName'", TextView.class);
        target.llicon = Utils.findRequiredViewAsType(source, R.id.llicon, "field 'llicon'", LinearLayout.class);
        target.ivPlaylistArt = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art, "field 'ivPlaylistArt'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChangeItemPosAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran for this holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flMove = null;
        target.tvTabName = null;
        target.llicon = null;
        target.ivPlaylistArt = null;
    }
}
