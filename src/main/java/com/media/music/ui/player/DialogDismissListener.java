package com.media.music.ui.player;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.media.music.ui.base.BaseMusicActivity;

/**
 * Runs on every dismissal, whether from OK, cancel or the system, to release focus and the
 * keyboard.
 */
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
    // "input_method" is the Context.INPUT_METHOD_SERVICE key.
    InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService("input_method");
    inputManager.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
  }
}
