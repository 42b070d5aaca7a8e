/*
 * Watches the system clipboard and, each time its primary clip changes, passes the first item's
 * text to PlayerActivity.showCopyPrompt.
 */
package com.media.music.ui.player;

import android.content.ClipData;
import android.content.ClipboardManager;

class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    final PlayerActivity activity;
    final ClipboardManager clipboardManager;

    ClipboardChangeListener(PlayerActivity activity, ClipboardManager clipboardManager) {
        this.activity = activity;
        this.clipboardManager = clipboardManager;
    }


    @Override
    public void onPrimaryClipChanged() {
        ClipData c = clipboardManager.getPrimaryClip();
        // A null or empty clip is ignored; only item 0 is read, and coerceToText turns a non-text
        // item, such as a URI or intent, into a string.
        if (c != null && c.getItemCount() > 0) {
            String clipboardText = c.getItemAt(0).coerceToText(activity.context).toString();
            activity.showCopyPrompt(clipboardText);
        }
    }
}
