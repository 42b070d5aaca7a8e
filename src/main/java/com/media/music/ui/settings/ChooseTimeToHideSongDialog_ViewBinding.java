/*
 * Binds the dialog's fields to views in its inflated layout and attaches click listener objects,
 * built from this binding and the dialog, to the options, the text field and both buttons. The
 * constructor looks up every required view through Utils and keeps each clickable view, so that
 * unbind can remove its listener. unbind clears the dialog's fields and those listeners and can
 * succeed only once.
 */
package com.media.music.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class ChooseTimeToHideSongDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChooseTimeToHideSongDialog target;

  /**
   * This and the following view fields are kept only so unbind can remove their click listeners.
   */
  private View rdOtherView;

  private View etOtherView;

  private View rdOption1View;

  private View rdOption2View;

  private View rdOption3View;

  private View rdOption4View;

  private View rdOption5View;

  private View btnOkView;

  private View btnCancelView;

  public ChooseTimeToHideSongDialog_ViewBinding(ChooseTimeToHideSongDialog target, View source) {
    this.target = target;

    View view;
    target.radioGroupOption = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroupOption'", RadioGroup.class);
    // rd_other fills a field and also gets a listener, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.rd_other, "field 'rd_other' and method 'onOptionOther'");
    target.rd_other = Utils.castView(view, R.id.rd_other, "field 'rd_other'", RadioButton.class);
    rdOtherView = view;
    view.setOnClickListener(new HideSongOtherOptionClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.et_orther, "field 'et_other' and method 'onClickEdit'");
    target.et_other = Utils.castView(view, R.id.et_orther, "field 'et_other'", EditText.class);
    etOtherView = view;
    view.setOnClickListener(new HideSongEditClickListener(
      this, target));
    // The five presets are bound here only for clicks; the same views are looked up again below
    // for listRadioButton.
    view = Utils.findRequiredView(source, R.id.rd_option_1, "method 'onOptionChoose'");
    rdOption1View = view;
    view.setOnClickListener(new HideSongOption1ClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_2, "method 'onOptionChoose'");
    rdOption2View = view;
    view.setOnClickListener(new HideSongOption2ClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_3, "method 'onOptionChoose'");
    rdOption3View = view;
    view.setOnClickListener(new HideSongOption3ClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_4, "method 'onOptionChoose'");
    rdOption4View = view;
    view.setOnClickListener(new HideSongOption4ClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_5, "method 'onOptionChoose'");
    rdOption5View = view;
    view.setOnClickListener(new HideSongOption5ClickListener(
      this, target));
    // OK and Cancel get separate listener objects; the lookup message names onClickFinish, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickFinish'");
    btnOkView = view;
    view.setOnClickListener(new HideSongOkClickListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickFinish'");
    btnCancelView = view;
    view.setOnClickListener(new HideSongCancelClickListener(
      this, target));
    // List order runs from option 1 to option 5, which restoreSelection relies on: index 0 is 3
    // seconds and index 4 is 30 seconds.
    target.listRadioButton = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rd_option_1, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_2, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_3, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_4, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_5, "field 'listRadioButton'", RadioButton.class));
  }

  @Override
  public void unbind() {
    ChooseTimeToHideSongDialog target = this.target;
    // The first call takes the target, and any later call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the bound views.
    target.radioGroupOption = null;
    target.rd_other = null;
    target.et_other = null;
    target.listRadioButton = null;

    // Each listener is removed before the reference to its view is dropped.
    rdOtherView.setOnClickListener(null);
    rdOtherView = null;
    etOtherView.setOnClickListener(null);
    etOtherView = null;
    rdOption1View.setOnClickListener(null);
    rdOption1View = null;
    rdOption2View.setOnClickListener(null);
    rdOption2View = null;
    rdOption3View.setOnClickListener(null);
    rdOption3View = null;
    rdOption4View.setOnClickListener(null);
    rdOption4View = null;
    rdOption5View.setOnClickListener(null);
    rdOption5View = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
