/*
 * ButterKnife-style binding for SleepTimerActivity. The constructor looks up the required views by
 * id into the activity's fields and installs debounced listeners for back and set-time. unbind
 * reverses this in the same order and may be called only once.
 */
package com.media.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

import wheelpicker.widgets.WheelTimePicker;

public class SleepTimerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind. unbind uses the null state to detect a second call.
   */
  private SleepTimerActivity target;

  private View btnBackView;

  private View tvSetTimeView;

  public SleepTimerActivity_ViewBinding(final SleepTimerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.mainScreen = Utils.findRequiredView(source, R.id.rlMain, "field 'mainScreen'");
    target.wheelTimePicker = Utils.findRequiredViewAsType(source, R.id.timeWheel, "field 'wheelTimePicker'", WheelTimePicker.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    // The clickable views are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'setBackClick'");
    btnBackView = view;
    view.setOnClickListener(new SleepTimerBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvSetTime, "method 'setTimeClick'");
    tvSetTimeView = view;
    view.setOnClickListener(new SleepTimerTimeClickListener(this, target));
  }

  @Override
  public void unbind() {
    SleepTimerActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.mainScreen = null;
    target.wheelTimePicker = null;
    target.llBannerBottom = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSetTimeView.setOnClickListener(null);
    tvSetTimeView = null;

    // The base binding is released last, after this class has cleared its own views.
    super.unbind();
  }
}
