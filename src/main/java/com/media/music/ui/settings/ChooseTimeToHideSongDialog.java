/*
 * Dialog for a duration stored in AppPreferences as milliseconds, chosen from five presets or as a
 * custom number of seconds. On creation it reads the saved value and checks the matching option.
 * Preset clicks set hideTimeMillis directly; the custom option and its text field switch to custom
 * entry. OK checks the custom value, saves the result and passes it to the listener as the
 * button's tag, while Cancel only calls the listener; both then dismiss.
 */
package com.media.music.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.util.List;

public class ChooseTimeToHideSongDialog extends DialogFragment {
    /**
     * Current choice in milliseconds; OK saves it unless a custom value replaces it.
     */
    private long hideTimeMillis = 0;

    @BindViews({R.id.rd_option_1, R.id.rd_option_2, R.id.rd_option_3, R.id.rd_option_4, R.id.rd_option_5})
    List<RadioButton> listRadioButton;
    @BindView(R.id.radio_group)
    RadioGroup radioGroupOption;
    @BindView(R.id.rd_other)
    RadioButton rd_other;
    @BindView(R.id.et_orther)
    EditText et_other;
    /**
     * Optional; called on OK with the chosen milliseconds as the view tag, and on Cancel.
     */
    private View.OnClickListener confirmListener;

    public void setOnChooseListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_choose_time_hide_song, null);
        // Binding must come before restoreSelection, which uses the bound radio buttons and text
        // field.
        ButterKnife.bind(this, view);

        hideTimeMillis = AppPreferences.getDurationHideSong(getActivity());
        restoreSelection(hideTimeMillis);

        // These five IME actions only hide the keyboard; returning false keeps the field's default
        // handling.
        et_other.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                UtilsLib.showOrHideKeyboard(getActivity(), false);
            }
            return false;

        });

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
        // The second argument, false, turns off wrapping the custom view in a scroll view.
        builder.customView(view, false);
        return builder.build();
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClickFinish(View view) {
        int id = view.getId();
        if (id != R.id.btn_cancel) {
            if (id == R.id.btn_ok) {
                // With custom selected, empty or non-positive text shows an error toast and keeps
                // the dialog open.
                if (rd_other.isChecked() && (TextUtils.isEmpty(et_other.getText().toString())
                        || Long.valueOf(et_other.getText().toString()) <= 0)) {
                    MediaUtils.showToastFromResource((Context) getActivity(), R.string.msg_error_input);
                    return;
                }

                // Custom seconds become milliseconds, so entering 20 saves 20000; otherwise the
                // preset already in hideTimeMillis is saved.
                if (rd_other.isChecked() && !TextUtils.isEmpty(et_other.getText().toString()))
                    hideTimeMillis = Long.valueOf(et_other.getText().toString()) * 1000L;

                AppPreferences.setDurationHideSong(getActivity(), hideTimeMillis);
                if (confirmListener != null) {
                    // The tag carries the Long so the listener can read the chosen time from the
                    // clicked view.
                    view.setTag(hideTimeMillis);
                    confirmListener.onClick(view);
                }
                dismiss();
            }
        } else {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
            dismiss();
        }
    }

    @OnClick({R.id.rd_option_1, R.id.rd_option_2, R.id.rd_option_3, R.id.rd_option_4, R.id.rd_option_5})
    public void onOptionChoose(View view) {
        // Picking a preset unchecks the custom option and empties its text, so OK saves the
        // preset.
        if (rd_other.isChecked())
            rd_other.setChecked(false);

        et_other.setText("");
        UtilsLib.showOrHideKeyboard(getActivity(), false);

        // Presets are 3, 5, 10, 15 and 30 seconds, stored as milliseconds; option 3 gives 10000.
        switch (view.getId()) {
            case R.id.rd_option_1:
                hideTimeMillis = 3 * 1000L;
                break;
            case R.id.rd_option_2:
                hideTimeMillis = 5 * 1000L;
                break;
            case R.id.rd_option_3:
                hideTimeMillis = 10 * 1000L;
                break;
            case R.id.rd_option_4:
                hideTimeMillis = 15 * 1000L;
                break;
            case R.id.rd_option_5:
                hideTimeMillis = 30 * 1000L;
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rd_other})
    public void onOptionOther() {
        // Checking custom and clearing the preset group leaves one choice shown; hideTimeMillis
        // keeps the last preset until OK reads the text.
        rd_other.setChecked(true);
        radioGroupOption.clearCheck();
    }

    @OnClick({R.id.et_orther})
    public void onClickEdit() {
        // Tapping the text field selects the custom option the same way.
        rd_other.setChecked(true);
        radioGroupOption.clearCheck();
    }

    private void restoreSelection(long time) {
        // Zero checks the first preset and sets hideTimeMillis to match it, so OK without a new
        // pick saves 3 seconds.
        if (time == 0) {
            et_other.setText("");
            listRadioButton.get(0).setChecked(true);
            hideTimeMillis = 3 * 1000L;
        } else if (time == 3 * 1000L) {
            // A saved value equal to a preset checks that preset and leaves hideTimeMillis as
            // read.
            listRadioButton.get(0).setChecked(true);
        } else if (time == 5 * 1000L) {
            listRadioButton.get(1).setChecked(true);
        } else if (time == 10 * 1000L) {
            listRadioButton.get(2).setChecked(true);
        } else if (time == 15 * 1000L) {
            listRadioButton.get(3).setChecked(true);
        } else if (time == 30 * 1000L) {
            listRadioButton.get(4).setChecked(true);
        } else {
            // Any other value is shown in whole seconds with the cursor at the end: 45000 shows
            // 45, and 2500 shows 2.
            String value = String.valueOf(time / 1000L);
            rd_other.setChecked(true);
            et_other.setText(value);
            et_other.setSelection(value.length());
        }
    }
}
