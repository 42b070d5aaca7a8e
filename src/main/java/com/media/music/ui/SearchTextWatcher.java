/*
 * Runs a live search as the user types: after each edit it toggles the clear icon, and when the
 * text differs from SearchActivity.query it stores it as the new query and passes it to the song,
 * artist and album fragments.
 */
package com.media.music.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity searchActivity;

    SearchTextWatcher(SearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from searchEditText rather than from s; empty text hides the close icon
        // but keeps its space (INVISIBLE).
        String searchString = searchActivity.searchEditText.getText().toString();
        if (searchString.length() > 0) {
            searchActivity.searchCloseIcon.setVisibility(View.VISIBLE);
        } else {
            searchActivity.searchCloseIcon.setVisibility(View.INVISIBLE);
        }
        // Text equal to the last query stops here, so setting the same text again runs no search;
        // a null query never matches, so the first text always searches.
        if (searchString.equals(searchActivity.query)) {
            return;
        }
        String previousQuery = searchActivity.query;
        // The query is set before the fragment calls so SearchActivity already holds the new text
        // while they run.
        searchActivity.query = searchString;

        try {
            // All three fragments receive the same query. On an exception from them the previous
            // query is restored so the same text is searched again.
            searchActivity.songsFragment.onTextChanged(searchString, 0, 0, 0);
            searchActivity.artistFragment.onTextChanged(searchString, 0, 0, 0);
            searchActivity.albumFragment.updateSearch(searchString, 0, 0, 0);
        } catch (Exception e) {
            searchActivity.query = previousQuery;
            Log.e("SearchTextWatcher", "Search update failed", e);
        }
    }
}
