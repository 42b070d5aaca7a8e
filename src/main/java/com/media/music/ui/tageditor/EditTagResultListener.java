/*
 * Reports a DialogEditTagSong tag write. Both methods toast the result and dismiss the dialog.
 * Only the failure toast is posted to the main looper, so it runs later on the UI thread while the
 * dismiss happens immediately.
 */
package com.media.music.ui.tageditor;

import android.os.Handler;
import android.os.Looper;

import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class EditTagResultListener implements EditTagDialogBase.ResultCallback {
    final DialogEditTagSong dialog;

    EditTagResultListener(DialogEditTagSong dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        MediaUtils.showToastFromResource(dialog.getActivity(), R.string.edit_tag_success);
        this.dialog.dismiss();
    }

    @Override
    public void onFailure() {
        new Handler(Looper.getMainLooper()).post(() ->
                MediaUtils.showToastFromResource(dialog.getActivity(), R.string.edit_tag_fail)
        );
        this.dialog.dismiss();
    }
}
