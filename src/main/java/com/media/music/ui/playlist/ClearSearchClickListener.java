/*
 * Clears the activity's search field on tap; setText notifies any text watchers registered on that
 * field, so they see the empty query.
 */
package com.media.music.ui.playlist;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final AddSongToPlayListActivity activity;

    ClearSearchClickListener(AddSongToPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.edSearch.setText("");
    }
}
