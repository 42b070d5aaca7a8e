/*
 * Click handler that empties the activity's search field by setting its text to an empty string.
 */
package com.media.music.googlesearchapi;

import android.view.View;

class  ClearSearchListener implements View.OnClickListener {
    final SearchAlbumArtActivity activity;

    ClearSearchListener(SearchAlbumArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.edSearch.setText("");
    }
}
