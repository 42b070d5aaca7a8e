/*
 * Reports the outcome of a tag save started by MenuActionRequest. Success shows its toast on the
 * calling thread. Failure posts TagFailRunnable to the main looper, so its toast runs on the UI
 * thread whichever thread reports it.
 */
package com.media.music.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.media.music.ui.tageditor.EditTagDialogBase;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class TagEditCallback implements EditTagDialogBase.ResultCallback {
    final MenuActionRequest action;
    final Context context;

    TagEditCallback(MenuActionRequest action, Context context) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        MediaUtils.showToastFromResource(this.context, R.string.edit_tag_success);
    }

    @Override
    public void onFailure() {
        new Handler(Looper.getMainLooper()).post(new TagFailRunnable(this));
    }
}
