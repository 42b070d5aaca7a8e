/*
 * Click handler that closes the dialog held by the given MediaActions, not a popup window.
 */
package com.media.music.actions;

import android.view.View;

 class DismissPopupListener implements View.OnClickListener {

    final MediaActions popup;

    DismissPopupListener(MediaActions popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dialog.dismiss();
    }
}
