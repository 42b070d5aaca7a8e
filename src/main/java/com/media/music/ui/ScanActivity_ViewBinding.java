/*
 * Attaches views from an inflated layout to the fields of ScanActivity and detaches them again.
 * The constructor first lets the base binding attach its own views, then stores the activity and
 * looks up each view by id, casting it to the field's type. unbind() reverses this: it clears the
 * stored activity, nulls every field it set and only then hands over to the base binding. A
 * binding is meant to be built once and unbound once; a second unbind throws.
 */
package com.media.music.ui;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.media.music.utils.SmoothCheckBox;
import com.ultimate.music.mp3.musicplayer.R;

public class ScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity while bindings are live; unbind sets it to null, and that null is
   * what the guard in unbind tests.
   */
  private ScanActivity target;

  /**
   * The source view is the root searched for every id. Each lookup is required, so if the layout
   * lacks any of these ids, or has a view of another class under one, construction fails with an
   * exception whose message names the quoted field description.
   */
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    // Runs before any lookup here so the base binding sets its fields first; unbind runs the two
    // steps in the opposite order.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class, which must match
    // the field's declared type in ScanActivity.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    // Uses the uncast lookup, so any view class under id llMain is accepted; the field name and
    // the id differ here.
    target.mainScreen = Utils.findRequiredView(source, R.id.llMain, "field 'mainScreen'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llScanner = Utils.findRequiredViewAsType(source, R.id.llScanner, "field 'llScanner'", LinearLayout.class);
    target.ivScanBackground = Utils.findRequiredViewAsType(source, R.id.ivScanBackground, "field 'ivScanBackground'", AppCompatImageView.class);
    target.ivScanner = Utils.findRequiredViewAsType(source, R.id.ivScanner, "field 'ivScanner'", ImageView.class);
    target.llSongCount = Utils.findRequiredViewAsType(source, R.id.llSongCount, "field 'llSongCount'", LinearLayout.class);
    target.tvSongCount = Utils.findRequiredViewAsType(source, R.id.tvSongCount, "field 'tvSongCount'", TextView.class);
    target.tvScanMessage = Utils.findRequiredViewAsType(source, R.id.tvScanMessage, "field 'tvScanMessage'", TextView.class);
    target.llBoxes = Utils.findRequiredViewAsType(source, R.id.llBoxes, "field 'llBoxes'", LinearLayout.class);
    // Each duration row binds a LinearLayout container followed by its CheckBox; the six rows
    // differ only in the number in their ids (0, 30, 60, 90, 120, 150).
    target.ll0SecSongs = Utils.findRequiredViewAsType(source, R.id.ll0SecSongs, "field 'll0SecSongs'", LinearLayout.class);
    target.iv0SecSongs = Utils.findRequiredViewAsType(source, R.id.iv0SecSongs, "field 'iv0SecSongs'", CheckBox.class);
    target.ll30SecSongs = Utils.findRequiredViewAsType(source, R.id.ll30SecSongs, "field 'll30SecSongs'", LinearLayout.class);
    target.iv30SecSongs = Utils.findRequiredViewAsType(source, R.id.iv30SecSongs, "field 'iv30SecSongs'", CheckBox.class);
    target.ll60SecSongs = Utils.findRequiredViewAsType(source, R.id.ll60SecSongs, "field 'll60SecSongs'", LinearLayout.class);
    target.iv60SecSongs = Utils.findRequiredViewAsType(source, R.id.iv60SecSongs, "field 'iv60SecSongs'", CheckBox.class);
    target.ll90SecSongs = Utils.findRequiredViewAsType(source, R.id.ll90SecSongs, "field 'll90SecSongs'", LinearLayout.class);
    target.iv90SecSongs = Utils.findRequiredViewAsType(source, R.id.iv90SecSongs, "field 'iv90SecSongs'", CheckBox.class);
    target.ll120SecSongs = Utils.findRequiredViewAsType(source, R.id.ll120SecSongs, "field 'll120SecSongs'", LinearLayout.class);
    target.iv120SecSongs = Utils.findRequiredViewAsType(source, R.id.iv120SecSongs, "field 'iv120SecSongs'", CheckBox.class);
    target.ll150SecSongs = Utils.findRequiredViewAsType(source, R.id.ll150SecSongs, "field 'll150SecSongs'", LinearLayout.class);
    target.iv150SecSongs = Utils.findRequiredViewAsType(source, R.id.iv150SecSongs, "field 'iv150SecSongs'", CheckBox.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", ImageView.class);
    target.llNewFound = Utils.findRequiredViewAsType(source, R.id.llNewFound, "field 'llNewFound'", LinearLayout.class);
    // The report rows use SmoothCheckBox from the app's utils package rather than the platform
    // CheckBox, so that field type must stay in step with the layout.
    target.ivNewSongFound = Utils.findRequiredViewAsType(source, R.id.ivNewSongFound, "field 'ivNewSongFound'", SmoothCheckBox.class);
    target.tvNewFoundCount = Utils.findRequiredViewAsType(source, R.id.tvNewFoundCount, "field 'tvNewFoundCount'", TextView.class);
    target.llTotalScanned = Utils.findRequiredViewAsType(source, R.id.llTotalScanned, "field 'llTotalScanned'", LinearLayout.class);
    target.ivTotalScanned = Utils.findRequiredViewAsType(source, R.id.ivTotalScanned, "field 'ivTotalScanned'", SmoothCheckBox.class);
    target.tvTotalScannedCount = Utils.findRequiredViewAsType(source, R.id.tvTotalScannedCount, "field 'tvTotalScannedCount'", TextView.class);
    target.tvScanMessageReport = Utils.findRequiredViewAsType(source, R.id.tvScanMessageReport, "field 'tvScanMessageReport'", TextView.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.llReport, "field 'llReport'", LinearLayout.class);
    target.llScannedDownloadFolder = Utils.findRequiredViewAsType(source, R.id.llScannedDownloadFolder, "field 'llScannedDownloadFolder'", LinearLayout.class);
    target.ivScannedDownloadFolder = Utils.findRequiredViewAsType(source, R.id.ivScannedDownloadFolder, "field 'ivScannedDownloadFolder'", SmoothCheckBox.class);
    target.llIgnoredLessThan = Utils.findRequiredViewAsType(source, R.id.llIgnoredLessThan, "field 'llIgnoredLessThan'", LinearLayout.class);
    target.ivIgnoredLessThan = Utils.findRequiredViewAsType(source, R.id.ivIgnoredLessThan, "field 'ivIgnoredLessThan'", SmoothCheckBox.class);
    target.tvIgnoredLessThan = Utils.findRequiredViewAsType(source, R.id.tvIgnoredLessThan, "field 'tvIgnoredLessThan'", TextView.class);
    target.llIgnoredBlacklistFolder = Utils.findRequiredViewAsType(source, R.id.llIgnoredBlacklistFolder, "field 'llIgnoredBlacklistFolder'", LinearLayout.class);
    target.ivIgnoredBlacklistFolder = Utils.findRequiredViewAsType(source, R.id.ivIgnoredBlacklistFolder, "field 'ivIgnoredBlacklistFolder'", SmoothCheckBox.class);
    target.tvBackListFolder = Utils.findRequiredViewAsType(source, R.id.tvBackListFolder, "field 'tvBackListFolder'", TextView.class);
    target.flStartScan = Utils.findRequiredViewAsType(source, R.id.flStartScan, "field 'flStartScan'", FrameLayout.class);
    target.tvScanMedia = Utils.findRequiredViewAsType(source, R.id.tvScanMedia, "field 'tvScanMedia'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step failed, the binding would
    // still count as cleared.
    this.target = null;

    // The local copy of target is used from here on because the field itself is now null; after
    // this, code in ScanActivity that touches these fields sees null.
    target.ivMain = null;
    target.mainScreen = null;
    target.ivBack = null;
    target.llScanner = null;
    target.ivScanBackground = null;
    target.ivScanner = null;
    target.llSongCount = null;
    target.tvSongCount = null;
    target.tvScanMessage = null;
    target.llBoxes = null;
    target.ll0SecSongs = null;
    target.iv0SecSongs = null;
    target.ll30SecSongs = null;
    target.iv30SecSongs = null;
    target.ll60SecSongs = null;
    target.iv60SecSongs = null;
    target.ll90SecSongs = null;
    target.iv90SecSongs = null;
    target.ll120SecSongs = null;
    target.iv120SecSongs = null;
    target.ll150SecSongs = null;
    target.iv150SecSongs = null;
    target.ivDone = null;
    target.llNewFound = null;
    target.ivNewSongFound = null;
    target.tvNewFoundCount = null;
    target.llTotalScanned = null;
    target.ivTotalScanned = null;
    target.tvTotalScannedCount = null;
    target.tvScanMessageReport = null;
    target.llReport = null;
    target.llScannedDownloadFolder = null;
    target.ivScannedDownloadFolder = null;
    target.llIgnoredLessThan = null;
    target.ivIgnoredLessThan = null;
    target.tvIgnoredLessThan = null;
    target.llIgnoredBlacklistFolder = null;
    target.ivIgnoredBlacklistFolder = null;
    target.tvBackListFolder = null;
    target.flStartScan = null;
    target.tvScanMedia = null;

    // The base binding is unbound last, after this class's fields, reversing the constructor's
    // order.
    super.unbind();
  }
}
