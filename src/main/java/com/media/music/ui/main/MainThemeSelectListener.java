/*
 * Single-choice dialog callback that switches the app locale. Choosing any entry other than the
 * one at index saves the chosen text as the locale and recreates the activity.
 */
package com.media.music.ui.main;

import android.os.Handler;
import android.view.View;

import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.settings.LocaleHelper;

class MainThemeSelectListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
  final MainActivity activity;

  final int index;

  MainThemeSelectListener(MainActivity object, int index) {
    super();
    this.activity = object;
    this.index = index;
  }

  @Override
  public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
    if (which != this.index) {
      LocaleHelper.setLocale(this.activity.context, text.toString());
      Handler handler = new Handler();
      // Posting with zero delay runs recreate() only after this callback returns, so the dialog
      // finishes handling the selection first.
      handler.postDelayed(() -> ((BaseActivity) this.activity.context).recreate(), 0L);
    }
    return true;
  }
}
