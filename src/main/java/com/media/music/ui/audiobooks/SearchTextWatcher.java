/*
 * Reacts to each edit of the search field. It shows the clear button only when text is present and
 * refilters the activity's list with the full current text. The before-change and on-change
 * callbacks do nothing.
 */
package com.media.music.ui.audiobooks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
  final AudioBooksListActivity activity;

  SearchTextWatcher(AudioBooksListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
  }

  @Override
  public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
  }

  @Override
  public void afterTextChanged(Editable arg0) {
    // Reads the field rather than the Editable argument. For example, typing "a" gives length 1,
    // which shows the clear button and filters by "a".
    String txt_search = activity.edSearch.getText().toString();
    if (txt_search.length() > 0){
      activity.btSearchClose.setVisibility(View.VISIBLE);
    }else {
      activity.btSearchClose.setVisibility(View.INVISIBLE);
    }
    // Exceptions thrown while filtering are swallowed, so they never escape the text callback.
    try{
      activity.filterSongs(txt_search);
    }catch (Exception ignored){
    }
  }
}
