/*
 * Shows the tag-edit failure toast with the context held by its TagEditCallback, which posts it to
 * the main looper.
 */
package com.media.music.actions;

import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class TagFailRunnable implements Runnable {
    final TagEditCallback callback;

    TagFailRunnable(TagEditCallback tagEditCallback) {
        this.callback = tagEditCallback;
    }

    @Override
    public void run() {
        MediaUtils.showToastFromResource(this.callback.context, R.string.edit_tag_fail);
    }
}
