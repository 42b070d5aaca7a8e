/*
 * ButterKnife-style binding for the blur dialog. The constructor finds the seek bar, round-corner
 * checkbox, preview container and OK button in the given view, writes them into the activity's
 * fields and attaches the two listeners. unbind reverses all of this. The constructor must run
 * before the activity uses those fields, and unbind may succeed only once.
 */
package com.media.music.pservices.appwidgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class DialogBlurActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private DialogBlurActivity activity2;

  /**
   * Kept only so that unbind can detach the checkbox listener.
   */
  private View ckEnableRoundView;

  /**
   * The OK button is never stored on the activity. Only this field keeps it, so that unbind can
   * clear its listener.
   */
  private View btnOkView;

  public DialogBlurActivity_ViewBinding(final DialogBlurActivity activity2, View view) {
    super(activity2, view);

    this.activity2 = activity2;

    // findRequiredViewAsType fails if the id is missing or has another type. The quoted text names
    // the field in that error.
    activity2.sbOverlay = Utils.findRequiredViewAsType(view, R.id.sb_overlay, "field 'sbOverlay'", SeekBar.class);
    View view1 = Utils.findRequiredView(view, R.id.ckEnableRound, "field 'ckEnableRound' and method 'onCheckedChanged'");
    activity2.ckEnableRound = Utils.castView(view1, R.id.ckEnableRound, "field 'ckEnableRound'", CheckBox.class);
    ckEnableRoundView = view1;
    ((CompoundButton) view1).setOnCheckedChangeListener(new BlurCheckedListener(this, activity2));
    activity2.flPrevContainer = Utils.findRequiredViewAsType(view, R.id.fl_prev_container, "field 'flPrevContainer'", FrameLayout.class);
    view1 = Utils.findRequiredView(view, R.id.btn_ok, "method 'onClickOk'");
    btnOkView = view1;
    view1.setOnClickListener(new BlurOkClickListener(this, activity2));
  }

  @Override
  public void unbind() {
    DialogBlurActivity activity2 = this.activity2;
    // The first unbind nulled activity2, so a second call throws here.
    if (activity2 == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity2 = null;
    activity2.sbOverlay = null;
    activity2.ckEnableRound = null;
    activity2.flPrevContainer = null;

    ((CompoundButton) ckEnableRoundView).setOnCheckedChangeListener(null);
    ckEnableRoundView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
