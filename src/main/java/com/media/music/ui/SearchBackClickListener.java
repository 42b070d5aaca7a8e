/*
 * Sends a click on its view to SearchActivity.onBackPressed, so it behaves the same as the system
 * back key.
 */
package com.media.music.ui;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchBackClickListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onClick(View v) {
        searchActivity.onBackPressed();
    }
}
