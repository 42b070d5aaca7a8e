/*
 * Handles the confirm button of a playlist rename dialog. It validates the typed name, then either
 * renames through the owner or, before API 21 when the storage needs an SD card permission, stores
 * the rename as a pending request on the activity and shows the permission overlay.
 */
package com.media.music.actions;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;

class RenamePlaylistListener implements View.OnClickListener {
    final MediaActions owner;
    final EditText nameInput;
    final String originalName;
    final Object playlist;

    RenamePlaylistListener(MediaActions mediaActions, EditText editText, String str, Object obj) {
        this.owner = mediaActions;
        this.nameInput = editText;
        this.originalName = str;
        this.playlist = obj;
    }

    @Override
    public void onClick(View view) {
        // Only the input is trimmed. If the original name is " Rock" and the user types "Rock",
        // that counts as a change and triggers a rename.
        String newName = this.nameInput.getText().toString().trim();
        if (newName.isEmpty()) {
            // The dialog stays open so the user can correct the name.
            MediaUtils.showToastFromResource((Context) this.owner.context, R.string.msg_playlist_name_empty);
        } else if (newName.equals(this.originalName)) {
            this.owner.dialog.dismiss();
        } else {
            // Before API 21 the rename may have to wait for a storage permission request
            if (Build.VERSION.SDK_INT < 21) {
                if (StorageUtils.needsSdCardPermission(this.owner.context, this.playlist)) {
                    // If the context is not a BaseActivity, nothing is renamed or queued, yet the
                    // dialog still closes below.
                    if (this.owner.context instanceof BaseActivity) {
                        ((BaseActivity) this.owner.context).setPendingAction(new MenuActionRequest(MenuActionRequest.RequestType.RENAME, this.playlist, newName));
                        StorageUtils.addOverlayView(this.owner.context);
                    }
                } else {
                    this.owner.renameItem(this.playlist, newName);
                }
            } else {
                this.owner.renameItem(this.playlist, newName);
            }
            this.owner.dialog.dismiss();
        }
    }
}
