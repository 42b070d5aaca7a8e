/*
 * Handles Enter in the search field by hiding the soft keyboard and consuming the key.
 */
package com.media.music.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity searchActivity;

    SearchKeyListener(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter key-down is consumed; the key-up and every other key return false so the view
        // handles them normally.
        if ((event.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // With no input manager, Enter is still consumed but the keyboard stays up.
        if (searchActivity.inputMethodManager != null) {
            searchActivity.inputMethodManager.hideSoftInputFromWindow(searchActivity.searchEditText.getWindowToken(), 0);
        }
        return true;
    }
}
