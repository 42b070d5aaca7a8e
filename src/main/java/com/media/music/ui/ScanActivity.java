/*
 * Runs a media-scan screen. The user picks minimum-duration filters and taps the scan button,
 * which saves those choices to AppPreferences, starts a SongLoader with this activity as its
 * LoadListener and spins the scanner image. The loader callbacks update totalSongs, scannedCount
 * and scanProgress and post progressUpdater. onResult stops the spin and pulses the count, after
 * which scanFinished is set and the scanner fades out. From showTotalScanned the report reveals
 * rows one by one, each animation listener starting the next, while scanStarted and scanFinished
 * decide what back and the scan button do.
 */
package com.media.music.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import widget.dialog.core.AppDialog;

import com.media.music.actions.FolderSettings;
import com.media.music.actions.SongLoader;
import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.SmoothCheckBox;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the scan button, back arrow and duration rows, and
 * SongLoader.LoadListener for the scan callbacks, all working on the same counters and flags.
 */
public class ScanActivity extends BaseMusicActivity implements View.OnClickListener, SongLoader.LoadListener {

    // Reads the file paths of all audio files known to the MediaStore.
    public static ArrayList<String> queryAudioPaths(Context context) {
        ArrayList<String> songSet = new ArrayList<String>();

        // No selection or sort order is passed, so every row of the external audio table comes
        // back in provider order as one DATA string per row, and duplicates are kept.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA},
                null, null, null);

        // A null cursor, or one with no rows, yields an empty list; on both non-null paths the
        // cursor is closed before returning.
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    songSet.add(cursor.getString(0));
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
            }
        }

        return songSet;
    }

    /**
     * scanStarted turns true when the scan button first starts a scan, and scanFinished only after
     * the count pulse ends; between the two the screen counts as scanning, so back asks for
     * confirmation.
     */
    boolean scanStarted = false;
    boolean scanFinished = false;
    /**
     * Percent of songs counted, from 0 to 100, recomputed in onPathFound and onResult just before
     * progressUpdater is posted.
     */
    int scanProgress = 0;
    int layoutType;
    /**
     * One shared Runnable instance; each postDelayed call queues it again on tvSongCount's
     * handler.
     */
    Runnable progressUpdater = new ScanProgressUpdater(this);

    /**
     * Last step of the report chain: with no excluded folders the method returns and the row is
     * left as laid out; otherwise the row fades in and its listener ticks it.
     */
    private void showBlacklistFolder() {
        List<String> paths = FolderSettings.getExcludeFolders(context);
        if (paths == null || paths.isEmpty()) return;
        Animation showScanResult = AnimationUtils.loadAnimation(context, R.anim.fade_in_scan_result);
        showScanResult.setAnimationListener(new BlacklistFolderAnimListener(this));
        llIgnoredBlacklistFolder.startAnimation(showScanResult);
    }

    /**
     * Set in onCreate from getActivityContext(); the animation loading and MediaStore query all
     * use it, so none of them may run before onCreate.
     */
    private Context context;
    Dialog exitDialog;
    View scanDoneView;
    class BlacklistFolderAnimListener implements Animation.AnimationListener {

        final ScanActivity activity;

        BlacklistFolderAnimListener(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The label is underlined across its full length just as the row becomes visible, so
            // it already appears styled when it shows.
            SpannableString content = new SpannableString(activity.getString(R.string.ignored_blacklist_folder));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            activity.tvBackListFolder.setText(content);
            activity.llIgnoredBlacklistFolder.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Ticked and disabled at the end of the fade, so the report checkbox shows a result
            // and cannot be toggled.
            activity.ivIgnoredBlacklistFolder.setChecked(true);
            activity.ivIgnoredBlacklistFolder.setEnabled(false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * INVISIBLE keeps the container's layout space, so the rest of the screen does not shift when
     * the duration boxes disappear at scan start.
     */
    private void disableDurationOptions() {
        llBoxes.setVisibility(View.INVISIBLE);

        iv30SecSongs.setEnabled(false);
        iv60SecSongs.setEnabled(false);
        iv90SecSongs.setEnabled(false);

        iv30SecSongs.setClickable(false);
        iv60SecSongs.setClickable(false);
        iv90SecSongs.setClickable(false);
        ll30SecSongs.setClickable(false);
        ll60SecSongs.setClickable(false);
        ll90SecSongs.setClickable(false);
    }

    /**
     * Fades the scanner block out and hands the end of the fade to ScanCompleteAnimationListener.
     */
    private void fadeOutScanner() {
        Animation fadeOutScanner = AnimationUtils.loadAnimation(context, R.anim.fade_out_scanner);

        fadeOutScanner.setAnimationListener(new ScanCompleteAnimationListener(this));

        llScanner.startAnimation(fadeOutScanner);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onResult(List<Song> songs) {
        // songs.size() replaces the count from onCountFound, so the report shows the final number.
        // With 150 paths seen and 200 songs the progress is 150*100/200 = 75; an empty result
        // skips the division and reports 100.
        totalSongs = songs.size();
        if (totalSongs != 0) {
            scanProgress = (scannedCount * 100) / totalSongs;
        } else {
            scanProgress = 100;
        }
        // The progress view gets one more refresh before the spin stops and the count pulses.
        tvSongCount.postDelayed(progressUpdater, 5);
        finishScanAnimation();
    }

    @Override
    public void onLoadStarted() {
        // Counting restarts at zero on each load, while the count view is revealed only the first
        // time, when it is still GONE.
        scannedCount = 0;
        if (tvSongCount.getVisibility() == View.GONE) {
            tvSongCount.setVisibility(View.VISIBLE);
            tvScanMessage.setText(getString(R.string.songs_scanned));
        }
    }

    @Override
    public void skipPrevious() {
        super.skipPrevious();
    }

    private RotateAnimation scanRotation;
    private ArrayList<String> scannedPaths;

    /**
     * Stores the MediaStore paths, then starts the duration-based load with this activity as
     * listener; its callbacks drive the counters below.
     */
    private void startScan() {
        scannedPaths = queryAudioPaths(context);
        SongLoader songLoader = new SongLoader(context, this);
        songLoader.loadSongsByDuration();

        // One full turn around the image centre every 1800 ms, repeating without end at constant
        // speed. finishScanAnimation cancels it, so it must exist before onResult arrives.
        scanRotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scanRotation.setDuration(1800);
        scanRotation.setRepeatCount(Animation.INFINITE);
        scanRotation.setInterpolator(new LinearInterpolator());
        scanRotation.setFillAfter(true);
        ivScanner.startAnimation(scanRotation);
    }

    /**
     * Swaps the live counter for the report panel and starts the download-folder row, whose
     * listener carries the chain on.
     */
    private void showScanReport() {
        llReport.setVisibility(View.VISIBLE);
        llSongCount.setVisibility(View.GONE);
        Animation showScanResult = AnimationUtils.loadAnimation(context, R.anim.fade_in_scan_result);
        showScanResult.setAnimationListener(new ScannedDownloadAnimListener(this));
        llScannedDownloadFolder.startAnimation(showScanResult);
    }

    private void showExitConfirmDialog() {
        // The dialog is built once and reused on later back presses; the isShowing check keeps a
        // repeated press from showing it twice.
        if(exitDialog == null ){
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.confirm_exit_dialog_layout, null, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
            TextView btnOK = (TextView) view.findViewById(R.id.btnOK);


            tvTitle.setText(getString(R.string.scan_media));
            tvMessage.setText(getString(R.string.scanning_warning));

            View.OnClickListener clickListener = new ExitDialogClickListener(this);

            btnCancel.setOnClickListener(clickListener);
            btnOK.setOnClickListener(clickListener);
            ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
            exitDialog = new AppDialog.Builder(context).build();

            exitDialog.addContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Not cancelable, so only the Cancel and OK buttons close it.
            exitDialog.setCancelable(false);

            exitDialog.setOnShowListener(new DeleteMenuShowListener2(this, imgView, view));

        }
        if(!exitDialog.isShowing())
            exitDialog.show();
    }

    class ExitDialogClickListener implements View.OnClickListener {

        final ScanActivity activity;

        ExitDialogClickListener(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // Cancel only closes the dialog and the scan goes on. OK closes it and leaves the
            // screen with the fade transition, whether or not the scan has finished.
            if (vId == R.id.btnCancel) {
                activity.exitDialog.dismiss();
            } else if (vId == R.id.btnOK) {
                activity.exitDialog.dismiss();

                if (activity.scanFinished) {

                } else {

                }
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    /**
     * Picks one label from the saved duration filters, testing them in the order 30, 60, 0, 120,
     * 150, 90 seconds. The first true preference wins: with 60 and 90 both saved, the 60-second
     * text is shown.
     */
    private void showIgnoredLessThan() {
        String text = "";
        int stringID = -1;
        if (AppPreferences.isIgnoreLessThan30Sec(this)) {
            stringID = R.string.ignored_less_than_30_sec;
            tvIgnoredLessThan.setText(getString(R.string.ignored_less_than_30_sec));
        } else if (AppPreferences.isIgnoreLessThan60Sec(this)) {
            stringID = R.string.ignored_less_than_60_sec;
            tvIgnoredLessThan.setText(getString(R.string.ignored_less_than_60_sec));
        } else if (AppPreferences.isIgnoreLessThan0Sec(this)) {
            stringID = R.string.ignored_less_than_0_sec;
            tvIgnoredLessThan.setText(getString(R.string.ignored_less_than_0_sec));
        }
        else if (AppPreferences.isIgnoreLessThan120Sec(this)) {
            stringID = R.string.ignored_less_than_120_sec;
            tvIgnoredLessThan.setText(getString(R.string.ignored_less_than_120_sec));
        }
        else if (AppPreferences.isIgnoreLessThan150Sec(this)) {
            stringID = R.string.ignored_less_than_150_sec;
            tvIgnoredLessThan.setText(getString(R.string.ignored_less_than_150_sec));
        }
        else if (AppPreferences.isIgnoreLessThan90Sec(this)) {
            stringID = R.string.ignored_less_than_90_sec;
            tvIgnoredLessThan.setText(getString(R.string.ignored_less_than_90_sec));
        }

        // No duration filter set: the invalid id throws and the text stays empty.
        try {
            text = getString(stringID);
        } catch (Exception e) {

        }

        // Without a duration filter the chain skips straight to the blacklist row.
        if (text.equals("")) {
            showBlacklistFolder();
            return;
        }
        // With a filter set, the ignored-duration row fades in and its listener goes on to
        // showBlacklistFolder.
        Animation showScanResult = AnimationUtils.loadAnimation(context, R.anim.fade_in_scan_result);
        showScanResult.setAnimationListener(new IgnoredLessThanAnimListener(this));
        llIgnoredLessThan.startAnimation(showScanResult);
    }

    class IgnoredLessThanAnimListener implements Animation.AnimationListener {

        final ScanActivity activity;

        IgnoredLessThanAnimListener(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            activity.llIgnoredLessThan.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After the row is ticked, the chain moves on to the blacklist folder step.
            activity.ivIgnoredLessThan.setChecked(true);
            activity.ivIgnoredLessThan.setEnabled(false);
            activity.showBlacklistFolder();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Set by onCountFound while loading and replaced by the result size in onResult. onPathFound
     * divides by it, so it must be nonzero before the first path arrives.
     */
    private int totalSongs = 0;
    /**
     * Paths reported so far in the current load; reset by onLoadStarted.
     */
    private int scannedCount = 0;

    /**
     * Starts the report: the row shows totalSongs, then TotalScannedAnimListener ticks the row and
     * calls showScanReport.
     */
    final void showTotalScanned() {
        tvTotalScannedCount.setText(String.valueOf(totalSongs));
        Animation showScanResult = AnimationUtils.loadAnimation(context, R.anim.fade_in_scan_result);
        showScanResult.setAnimationListener(new TotalScannedAnimListener(this));
        llTotalScanned.startAnimation(showScanResult);
    }

    class TotalScannedAnimListener implements Animation.AnimationListener {

        final ScanActivity activity;

        TotalScannedAnimListener(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            activity.llTotalScanned.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.ivTotalScanned.setChecked(true);
            activity.ivTotalScanned.setEnabled(false);
            activity.showScanReport();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Stops the spin and clears it from the view, then scales the count up to 1.5 over 500 ms.
     * SongCountAnimRunnable scales it back, so the pulse lasts about a second before scanFinished
     * is set.
     */
    private void finishScanAnimation() {
        scanRotation.cancel();
        ivScanner.clearAnimation();
        tvSongCount.animate().scaleX(1.5f).scaleY(1.5f).setDuration(500).withEndAction(new SongCountAnimRunnable(this));
    }

    class SongCountAnimRunnable implements Runnable {

        final ScanActivity activity;

        SongCountAnimRunnable(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Second half of the pulse, back to normal size, chained to ScanDoneRunnable.
            activity.tvSongCount.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500).withEndAction(new ScanDoneRunnable(this));
        }

        class ScanDoneRunnable implements Runnable {

            final ScanActivity.SongCountAnimRunnable outer;

            ScanDoneRunnable(ScanActivity.SongCountAnimRunnable outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                // The flag is set before the fade starts, so from here on back and the scan button
                // treat the scan as done.
                outer.activity.scanFinished = true;
                outer.activity.fadeOutScanner();

            }
        }
    }

    /**
     * Report step after the total: reveals the download-folder row, ticks it, then calls
     * showIgnoredLessThan.
     */
    class ScannedDownloadAnimListener implements Animation.AnimationListener {

        final ScanActivity activity;

        ScannedDownloadAnimListener(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            activity.llScannedDownloadFolder.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.ivScannedDownloadFolder.setChecked(true);
            activity.ivScannedDownloadFolder.setEnabled(false);
            activity.showIgnoredLessThan();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.flStartScan)
    FrameLayout flStartScan;
    @BindView(R.id.tvSongCount)
    TextView tvSongCount;
    @BindView(R.id.ivScanner)
    ImageView ivScanner;
    @BindView(R.id.tvScanMedia)
    TextView tvScanMedia;
    @BindView(R.id.ivScanBackground)
    AppCompatImageView ivScanBackground;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvBackListFolder)
    TextView tvBackListFolder;
    @BindView(R.id.tvScanMessage)
    TextView tvScanMessage;
    @BindView(R.id.llSongCount)
    LinearLayout llSongCount;
    @BindView(R.id.llScanner)
    LinearLayout llScanner;
    @BindView(R.id.ivScannedDownloadFolder)
    SmoothCheckBox ivScannedDownloadFolder;
    @BindView(R.id.llScannedDownloadFolder)
    LinearLayout llScannedDownloadFolder;
    @BindView(R.id.llIgnoredLessThan)
    LinearLayout llIgnoredLessThan;
    @BindView(R.id.ivIgnoredLessThan)
    SmoothCheckBox ivIgnoredLessThan;
    @BindView(R.id.llReport)
    LinearLayout llReport;
    @BindView(R.id.llMain)
    View mainScreen;
    @BindView(R.id.tvIgnoredLessThan)
    TextView tvIgnoredLessThan;
    @BindView(R.id.llBoxes)
    LinearLayout llBoxes;
    @BindView(R.id.llIgnoredBlacklistFolder)
    LinearLayout llIgnoredBlacklistFolder;
    @BindView(R.id.ivIgnoredBlacklistFolder)
    SmoothCheckBox ivIgnoredBlacklistFolder;
    @BindView(R.id.iv30SecSongs)
    CheckBox iv30SecSongs;
    @BindView(R.id.iv60SecSongs)
    CheckBox iv60SecSongs;
    @BindView(R.id.iv90SecSongs)
    CheckBox iv90SecSongs;
    @BindView(R.id.ll30SecSongs)
    LinearLayout ll30SecSongs;
    @BindView(R.id.ll60SecSongs)
    LinearLayout ll60SecSongs;
    @BindView(R.id.ll90SecSongs)
    LinearLayout ll90SecSongs;
    @BindView(R.id.ivDone)
    ImageView ivDone;
    @BindView(R.id.llNewFound)
    LinearLayout llNewFound;
    @BindView(R.id.tvNewFoundCount)
    TextView tvNewFoundCount;
    @BindView(R.id.ivNewSongFound)
    SmoothCheckBox ivNewSongFound;
    @BindView(R.id.ivTotalScanned)
    SmoothCheckBox ivTotalScanned;
    @BindView(R.id.llTotalScanned)
    LinearLayout llTotalScanned;
    @BindView(R.id.tvTotalScannedCount)
    TextView tvTotalScannedCount;

    @BindView(R.id.ll0SecSongs)
    LinearLayout ll0SecSongs;
    @BindView(R.id.iv0SecSongs)
    CheckBox iv0SecSongs;
    @BindView(R.id.ll120SecSongs)
    LinearLayout ll120SecSongs;
    @BindView(R.id.iv120SecSongs)
    CheckBox iv120SecSongs;
    @BindView(R.id.ll150SecSongs)
    LinearLayout ll150SecSongs;
    @BindView(R.id.iv150SecSongs)
    CheckBox iv150SecSongs;


    @Override
    public void onClick(View v) {

        int vID = v.getId();
        // tvScanMedia serves as both the start and the done button. Once the scan has finished, a
        // tap posts SONG_LIST_CHANGED and SCAN_DONE and then closes the screen; while a scan runs,
        // a tap does nothing.
        if (vID == R.id.tvScanMedia) {
            if (scanFinished) {
                EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
                EventBus.getDefault().post(new BusEvent(MusicEvent.SCAN_DONE));
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                return;
            }
            if (!scanStarted) {
                // The settings are saved before the scan starts, and showIgnoredLessThan later
                // reads them back from AppPreferences to build the report.
                saveScanSettings();
                llSongCount.setVisibility(View.VISIBLE);
                tvScanMessage.setText("");
                scanStarted = true;
                startScan();
                tvSongCount.setText(getResources().getString(R.string.scanning));
                disableDurationOptions();
            }
        } else if (vID == R.id.ivBack) {
            onBackPressed();
        } else if (vID == R.id.tvBackListFolder) {
            // Taps on the blacklist label are consumed with no effect.
            return;
        } else if (vID == R.id.ll30SecSongs || vID == R.id.iv30SecSongs) {
            // Each row toggles its own checkbox, so the whole row works as a hit area; setChecked
            // also fires the box's change listener.
            if (iv30SecSongs.isChecked()) {
                iv30SecSongs.setChecked(false);
            } else {
                iv30SecSongs.setChecked(true);
            }
        } else if (vID == R.id.ll60SecSongs || vID == R.id.iv60SecSongs) {
            if (iv60SecSongs.isChecked()) {
                iv60SecSongs.setChecked(false);
            } else {
                iv60SecSongs.setChecked(true);
            }
        } else if (vID == R.id.ll90SecSongs || vID == R.id.iv90SecSongs) {
            if (iv90SecSongs.isChecked()) {
                iv90SecSongs.setChecked(false);
            } else {
                iv90SecSongs.setChecked(true);
            }
        } else if (vID == R.id.ll0SecSongs || vID == R.id.iv0SecSongs) {
            if (iv0SecSongs.isChecked()) {
                iv0SecSongs.setChecked(false);
            } else {
                iv0SecSongs.setChecked(true);
            }
        } else if (vID == R.id.ll120SecSongs || vID == R.id.iv120SecSongs) {
            if (iv120SecSongs.isChecked()) {
                iv120SecSongs.setChecked(false);
            } else {
                iv120SecSongs.setChecked(true);
            }
        } else if (vID == R.id.ll150SecSongs || vID == R.id.iv150SecSongs) {
            if (iv150SecSongs.isChecked()) {
                iv150SecSongs.setChecked(false);
            } else {
                iv150SecSongs.setChecked(true);
            }
        }
    }

    private void saveScanSettings() {
        // Clears the hide-song setting and stores each duration checkbox as its own flag. More
        // than one flag may be true, and showIgnoredLessThan shows only the first in its order.
        AppPreferences.setHideSong(context, false);
        AppPreferences.setIgnoreLessThan30Sec(this, iv30SecSongs.isChecked());
        AppPreferences.setIgnoreLessThan60Sec(this, iv60SecSongs.isChecked());
        AppPreferences.setIgnoreLessThan90Sec(this, iv90SecSongs.isChecked());
        AppPreferences.setIgnoreLessThan0Sec(this, iv0SecSongs.isChecked());
        AppPreferences.setIgnoreLessThan120Sec(this, iv120SecSongs.isChecked());
        AppPreferences.setIgnoreLessThan150Sec(this, iv150SecSongs.isChecked());
    }

    @BindView(R.id.tvScanMessageReport)
    TextView tvScanMessageReport;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout is drawn behind a transparent status bar; older versions
        // instead set the orientation through MediaUtils.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            MediaUtils.setOrientationFromRotation(this);
        }

        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // this layout.
        setContentView(R.layout.activity_scan_media);

        ButterKnife.bind(this);

        ivScanBackground.setImageResource(R.drawable.ic_scan_media);

        // layoutType 2 picks llScanProcessDone; any other value, including the int default 0,
        // picks rlScanProcessDone.
        if (layoutType == 2) {
            scanDoneView = findViewById(R.id.llScanProcessDone);
        } else {
            scanDoneView = findViewById(R.id.rlScanProcessDone);
        }

        llNewFound.setVisibility(View.GONE);

        context = getActivityContext();

        applyThemeBackground(ivMain, mainScreen);


        try {
            Configuration config = getResources().getConfiguration();
            int direction = config.getLayoutDirection();
        } catch (Exception e) {

        }
        ivBack.setOnClickListener(this);
        tvBackListFolder.setOnClickListener(this);
        ll30SecSongs.setOnClickListener(this);
        ll60SecSongs.setOnClickListener(this);
        ll90SecSongs.setOnClickListener(this);
        ll0SecSongs.setOnClickListener(this);
        ll120SecSongs.setOnClickListener(this);
        ll150SecSongs.setOnClickListener(this);
        // The change listeners are attached before the saved states are applied, so restoring a
        // checked box runs its listener as if the user had ticked it.
        iv30SecSongs.setOnCheckedChangeListener(new ExclusiveDurationCheckListener(this));
        iv60SecSongs.setOnCheckedChangeListener(new Sec60CheckListener(this));
        iv90SecSongs.setOnCheckedChangeListener(new Sec90CheckListener(this));
        iv0SecSongs.setOnCheckedChangeListener(new Sec0CheckListener(this));
        iv120SecSongs.setOnCheckedChangeListener(new ScanFilter150Listener(this));
        iv150SecSongs.setOnCheckedChangeListener(new ScanFilter120Listener(this));

        iv30SecSongs.setChecked(AppPreferences.isIgnoreLessThan30Sec(this));
        iv60SecSongs.setChecked(AppPreferences.isIgnoreLessThan60Sec(this));
        iv90SecSongs.setChecked(AppPreferences.isIgnoreLessThan90Sec(this));
        iv0SecSongs.setChecked(AppPreferences.isIgnoreLessThan0Sec(this));
        iv120SecSongs.setChecked(AppPreferences.isIgnoreLessThan120Sec(this));
        iv150SecSongs.setChecked(AppPreferences.isIgnoreLessThan150Sec(this));

        // The scan button is wired last, after the filters show their saved states.
        tvScanMedia.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The toolbar home arrow goes through the same back handling as the system back key.
        if (itemID == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Before a scan, back closes the screen at once. During a scan it asks for confirmation
        // and returns. After a scan it clears the scanner animation and posts SONG_LIST_CHANGED
        // before closing.
        if (scanStarted) {
            if (scanFinished) {
                ivScanner.clearAnimation();
                EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
            } else {
                showExitConfirmDialog();
                return;
            }
        }
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPathFound(String path) {
        // Each found path raises the count and the percent; 25 paths out of 200 gives 25*100/200 =
        // 12 under integer division.
        scannedCount++;
        scanProgress = (scannedCount * 100) / totalSongs;
        tvSongCount.postDelayed(progressUpdater, 5);
    }

    @Override
    public void onCountFound(int count) {
        // Only records the total; progress is recomputed on the next path or on the result.
        totalSongs = count;
    }
}
