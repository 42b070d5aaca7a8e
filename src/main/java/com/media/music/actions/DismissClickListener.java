/*
 * Click handler that only closes the shared MediaActions dialog.
 */
package com.media.music.actions;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MediaActions actions;

    DismissClickListener(MediaActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View view) {
        actions.dialog.dismiss();
    }
}
