/*
 * Binds DialogEditTagSong's views into its fields and attaches debounced click listeners to the
 * cancel and done buttons. EditTagDialogBase.onCreateDialog obtains it through ButterKnife.bind
 * and keeps it as the Unbinder that onDestroy calls. unbind nulls every field and detaches both
 * listeners, and can succeed only once.
 */
package com.media.music.ui.tageditor;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class DialogEditTagSong_ViewBinding implements Unbinder
{
    private DialogEditTagSong target;

    /**
     * Kept so unbind can detach the listener from the same view it was set on.
     */
    private View cancelView;
    private View doneView;

    
    public DialogEditTagSong_ViewBinding(final DialogEditTagSong target, View view)
    {
        this.target = target;
        target.ivMain = (ImageView)Utils.findRequiredViewAsType(view, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.frMain = (FrameLayout)Utils.findRequiredViewAsType(view, R.id.frMain, "field 'frMain'", FrameLayout.class);
        target.songTitle = (AppCompatEditText)Utils.findRequiredViewAsType(view, R.id.et_track_name, "field 'songTitle'", AppCompatEditText.class);
        target.albumTitle = (EditText)Utils.findRequiredViewAsType(view, R.id.et_album_name, "field 'albumTitle'", EditText.class);
        target.artist = (AppCompatEditText)Utils.findRequiredViewAsType(view, R.id.et_artist_name, "field 'artist'", AppCompatEditText.class);
        // The label names both the field and the handler method, so a missing view reports both in
        // the error.
        View cancelButton = Utils.findRequiredView(view, R.id.btn_Edit_cancel, "field 'btn_Edit_cancel' and method 'onClickCancel'");
        target.btn_Edit_cancel = (TextView)Utils.castView(cancelButton, R.id.btn_Edit_cancel, "field 'btn_Edit_cancel'", TextView.class);
        this.cancelView = cancelButton;
        cancelButton.setOnClickListener(new CancelClickListener(this, target));
        // Reuses the root parameter for the done button, so every lookup on the root must come
        // before this line.
        view = Utils.findRequiredView(view, R.id.btn_Edit_done, "field 'btn_Edit_done' and method 'onClickOk'");
        target.btn_Edit_done = (TextView)Utils.castView(view, R.id.btn_Edit_done, "field 'btn_Edit_done'", TextView.class);
        this.doneView = view;
        view.setOnClickListener(new OkClickListener(this, target));
    }


    @Override
    public void unbind()
    {
        DialogEditTagSong target = this.target;

        // A second unbind throws. EditTagDialogBase nulls its unbinder after one call to avoid
        // that.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.ivMain = null;
            target.frMain = null;
            target.songTitle = null;
            target.albumTitle = null;
            target.artist = null;
            target.btn_Edit_cancel = null;
            target.btn_Edit_done = null;
            // Detaching the listeners drops their references to the dialog held by the views.
            this.cancelView.setOnClickListener((View.OnClickListener) null);
            this.cancelView = null;
            this.doneView.setOnClickListener((View.OnClickListener) null);
            this.doneView = null;
        }
    }
}
