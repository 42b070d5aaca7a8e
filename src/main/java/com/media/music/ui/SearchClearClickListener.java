/*
 * Empties the search box on click; the change then reaches whatever text watchers the field has.
 */
package com.media.music.ui;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchClearClickListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onClick(View v) {
        searchActivity.searchEditText.setText("");
    }
}
