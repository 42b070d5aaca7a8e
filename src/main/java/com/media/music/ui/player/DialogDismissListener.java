/*
 * Runs when the create-playlist dialog closes, whichever way it closes. It clears focus from the
 * name field and asks the input method service to hide the soft keyboard, which the presenter
 * forced open when it showed the dialog.
 */
package com.media.music.ui.player;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.media.music.ui.base.BaseMusicActivity;

class DialogDismissListener implements DialogInterface.OnDismissListener {
  final PlaylistDialogPresenter outer;
  final EditText nameInput;
  final BaseMusicActivity activity;

  DialogDismissListener(PlaylistDialogPresenter presenter, EditText nameInput, BaseMusicActivity activity) {
    this.outer = presenter;
    this.nameInput = nameInput;
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    this.nameInput.clearFocus();
    InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // The field's window token names the window whose keyboard is hidden, and flags 0 add no
    // restriction, so a keyboard shown with SHOW_FORCED is also closed.
    inputManager.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
  }
}
