/*
 * Runs the full-screen player: it binds its views with ButterKnife, sizes the album art card, sets
 * up the drive-mode controls and volume bar, and shows lyrics taken from the audio file's tag or
 * from the song database. Changing album art is a chain of activity results. A chooser returns an
 * action, which opens the camera, gallery or search screen; each of those results goes to a crop
 * screen, whose output is copied to the path from getAlbumArtPath and shown through
 * updateAlbumArt. updateAlbumArt loads the picture into both art views and starts a background
 * task that blurs it into the root background. Lyrics are edited in a dialog or taken from a
 * WebView search through showCopyPrompt, and saveLyrics stores them both in the file tag and in
 * the database.
 */
package com.media.music.ui.player;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.media.music.AppConfig;
import com.media.music.actions.WriteSettingsHelper;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.googlesearchapi.SearchAlbumArtActivity;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.theme.CropThemectivity;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.ui.theme.ThemeEffectActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;
import com.utility.KeyboardUtils;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

import dialog.material.core.MaterialDialog;
import dialog.material.core.MaterialDialog.DialogBuilder;

import eu.davidea.flipview.FlipView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;

/**
 * Implements VolumeListener so that onVolumeChanged keeps the drive-mode volume bar in step with
 * the music stream while the observer registered in onResume is active.
 */
public class PlayerActivity extends BaseMusicActivity implements VolumeObserver.VolumeListener {
    /**
     * Request codes that onActivityResult uses to tell apart the results of the chooser, gallery,
     * camera, crop and search screens; REQUEST_CAMERA_PERMISSION goes to
     * onRequestPermissionsResult instead. They must stay distinct from each other and from the
     * code 10 that onActivityResult passes to writeSettingsHelper.
     */
    private final int REQUEST_ALBUM_ART_CHOOSER = 4000;
    private final int REQUEST_PICK_GALLERY = 1001;
    private final int REQUEST_CAPTURE_CAMERA = 1002;
    private final int REQUEST_CROP_IMAGE = 1003;
    private final int REQUEST_SEARCH_ALBUM_ART = 1004;
    private final int REQUEST_CAMERA_PERMISSION = 1007;
    /**
     * Tagged audio file of currentSong, read in setSong and written by saveLyrics; it is null when
     * reading the file failed.
     */
    public AudioFile audioFile;
    @BindView(R.id.tvAddLyrics)
    TextView tvAddLyrics;
    @BindView(R.id.tvLyrics)
    TextView tvLyrics;
    @BindView(R.id.tvSearchLyrics)
    TextView tvSearchLyrics;
    @BindView(R.id.ib_favorite)
    ImageView ibFavorite;
    @BindView(R.id.btnClose)
    AppCompatImageView btnClose;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;
    @BindView(R.id.cvAlbumArtDriveMode)
    CardView cvAlbumArtDriveMode;
    @BindView(R.id.ivAlbumArtDriveMode)
    ImageView ivAlbumArtDriveMode;
    @BindView(R.id.main_content)
    FrameLayout rootView;
    @BindView(R.id.fr_player_controls)
    FrameLayout frPlayerControls;
    @BindView(R.id.cvAlbumArt)
    CardView cvAlbumArt;
    @BindView(R.id.iv_song_avatar)
    ImageView ivSong;
    @BindView(R.id.iv_player_background)
    ImageView ivPlayerBackground;
    @BindView(R.id.tvDriveModeTitle)
    TextView tvDriveModeTitle;
    @BindView(R.id.playTotalTimeDriveMode)
    TextView playTotalTimeDriveMode;
    @BindView(R.id.playElapsedTimeDriveMode)
    TextView playElapsedTimeDriveMode;
    @BindView(R.id.playProgressDriveMode)
    AppCompatSeekBar playProgressDriveMode;
    @BindView(R.id.sbVolume)
    SeekBar sbVolume;
    @BindView(R.id.playDriveMode)
    ImageView playDriveMode;
    @BindView(R.id.previousDriveMode)
    ImageView previousDriveMode;
    @BindView(R.id.nextDriveMode)
    ImageView nextDriveMode;
    @BindView(R.id.llMainDriveMode)
    LinearLayout llMainDriveMode;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(R.id.ib_player_more)
    AppCompatImageView ibPlayerMore;
    @BindView(R.id.rlAdContainer)
    RelativeLayout rlAdContainer;
    @BindView(R.id.ivCloseAds)
    ImageView ivClose;
    @BindView(R.id.llCopyMess)
    View copywebMess;
    @BindView(R.id.rlwebView)
    View rlwebView;
    @BindView(R.id.lyrics)
    View scLyrics;

    GestureTouchListener gestureTouchListener;
    FlipView flipView;
    WriteSettingsHelper writeSettingsHelper;
    Song currentSong;
    /**
     * Holds the position last passed to setBackground.
     */
    int playerPosition = 0;
    /**
     * True once setSong finds lyrics or onCopyMessYes saves some; showLyricsDialog uses it to pick
     * the edit or add title and to decide whether to prefill the editor.
     */
    boolean hasLyrics = false;
    /**
     * Text shown in tvLyrics; when no lyrics exist it holds the no-lyrics string instead of null.
     */
    String lyricsText;
    /**
     * Title of the song given to setSong, used as the query for the lyrics web search.
     */
    String songTitle = "";
    /**
     * Text handed to showCopyPrompt, which onCopyMessYes saves as the lyrics when the user
     * confirms.
     */
    String copiedLyrics = "";
    /**
     * When true, leaving the lyrics web search reopens the lyrics dialog; onCopyMessYes clears it
     * so the dialog stays closed after a save.
     */
    boolean pendingLyricsSearch = false;
    /**
     * Set to this activity in onCreate; loadInterstitialAd returns early while it is still null.
     */
    Context context;
    /**
     * Lyrics dialog, built anew by showLyricsDialog each time it opens.
     */
    MaterialDialog dialog2;
    private PlayingPlayerView playingPlayerView;
    private VolumeObserverHelper volumeObserverHelper;
    AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Media-store art URI that updateAlbumArt last loaded, used to skip reloading the same album;
     * it is cleared when a custom art file is shown or deleted, so the next fallback load is not
     * skipped.
     */
    private Uri lastAlbumArtUri;
    private ClipboardManager.OnPrimaryClipChangedListener clipboardListener;
    /**
     * When true, the drive-mode next and previous buttons step by 10000 through getQueueIndexAt
     * instead of changing track.
     */
    private boolean driveModeEnabled = false;
    /**
     * Output target handed to the camera app; it is a field because the capture result arrives
     * later in onActivityResult, which crops from this URI.
     */
    private Uri cameraImageUri;

    /**
     * Returns the full screen height in pixels from the system display metrics, not this window's
     * size; showLyricsDialog uses it to cap the editor height.
     */
    public static int setupBottomSheet() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Sets the drive-mode play icon from the current playback state, a progress bar on a 0 to 100
     * scale, and a volume bar spanning the music stream's range.
     */
    private void setupDriveMode() {
        if (MusicPlayer.isPlaying()) {
            playDriveMode.setImageResource(R.drawable.ic_pause);
        } else {
            playDriveMode.setImageResource(R.drawable.ic_play);
        }

        // Progress runs from 0 to 100, so values passed to setSeekProgress are on that scale.
        playProgressDriveMode.setProgress(0);
        playProgressDriveMode.setMax(100);
        playProgressDriveMode.setOnSeekBarChangeListener(new ProgressSeekListener2(this));

        // The volume bar starts at the stream's current volume, and VolumeSeekListener gets the
        // same AudioManager to apply the user's changes.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setOnSeekBarChangeListener(new VolumeSeekListener(PlayerActivity.this, audioManager));
    }

    /**
     * When true, onBackPressed shows interstitialAd instead of leaving; resumePlaybackState clears
     * it again.
     */
    boolean interstitialAdShown = false;

    /**
     * Runs when the interstitial shown on back is closed: clears the flag and finishes the back
     * press that the ad held up.
     */
    void resumePlaybackState() {
        interstitialAdShown = false;
        // Calls the superclass directly rather than this class's onBackPressed, so the ad check
        // does not run a second time.
        super.onBackPressed();
    }

    /**
     * Creates the back-press interstitial only when ads are enabled and a network connection
     * exists; otherwise the flag is cleared so back presses go straight to the superclass.
     */
    private void loadInterstitialAd() {
        if (context == null) {
            return;
        }

        if (AppConfig.adsEnabled && UtilsLib.isNetworkConnect(context)) {
            interstitialAd = AdUtils.createInterstitialAd(context,
                    context.getString(R.string.inter_back_from_player),
                    new PlayerAdListener2(this));
        } else {
            interstitialAdShown = false;
        }
    }

    /**
     * Builds a chooser whose main entry is an intent aimed at this app's own package: remove when
     * a custom art file exists for the current song, otherwise Google search. Camera, gallery and,
     * when a file exists, search intents are added as extra entries, camera only when hasCamera
     * reports one. onActivityResult then reads the action of the returned intent under
     * REQUEST_ALBUM_ART_CHOOSER to decide the next step.
     */
    private void showAlbumArtChooser() {
        Intent intent = new Intent();

        Intent cameraIntent = new Intent("com.musicplayer.ultimate.action_camera");
        Intent galleryIntent = new Intent("com.musicplayer.ultimate.action_gallery");

        String path = getAlbumArtPath(PlayerActivity.this, service.getCurrentSong());
        // Concatenating with an empty string turns a null path into the text null, so the File
        // constructor never receives null.
        File file = new File("" + path);

        intent.setPackage(getPackageName());
        intent.setAction(file.exists() ? "com.musicplayer.ultimate.action_remove" :
                "com.musicplayer.ultimate.action_google_search");

        Intent chooser = Intent.createChooser(intent, "Album Art");

        if (file.exists()) {
            Intent searshIntent = new Intent("com.musicplayer.ultimate.action_google_search");

            if (hasCamera(this)) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent, galleryIntent, searshIntent});
            } else {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{galleryIntent, searshIntent});
            }
        } else {
            if (hasCamera(this)) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent, galleryIntent});
            } else {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{galleryIntent});
            }
        }

        startActivityForResult(chooser, REQUEST_ALBUM_ART_CHOOSER);
    }

    /**
     * Names the capture after the song's title followed by its cursor id, reserves a media-store
     * image row under that title and asks the camera app to write to it. If canResolveIntent finds
     * no handler, the output target is switched to a file of the same name in a temp folder on
     * external storage before launching. In either case cameraImageUri keeps the target for
     * onActivityResult.
     */
    private void launchCamera() {
        try {
            Song song = service.getCurrentSong();
            String songTitle = song.title +
                    song.cursorId;

            String fileName = "PlayerUltimate_IMG_CAPTURE_" + songTitle + ".jpg";
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.TITLE, fileName);
            // insert returns the content URI of the new row, which becomes the camera's output
            // target.
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            boolean hasIntentHanderApp = MediaUtils.canResolveIntent(this, intent);

            if (!hasIntentHanderApp) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + "PlayerUltimateTemp";
                File cacheDir = new File(path);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                Uri dataUrl = Uri.fromFile(new File(path, fileName));
                cameraImageUri = dataUrl;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            }

            startActivityForResult(intent, REQUEST_CAPTURE_CAMERA);
        } catch (ActivityNotFoundException anfe) {
            //display an error message
            anfe.printStackTrace();
            // Only ActivityNotFoundException is caught here; it ends in a short toast instead of a
            // crash.
            String errorMessage = getString(R.string.cant_access_camera);
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Prefers ACTION_PICK on the media-store images; when no app resolves that, it falls back to a
     * chooser over ACTION_GET_CONTENT for any image type. Either way the picked URI comes back
     * under REQUEST_PICK_GALLERY.
     */
    private void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        boolean hasIntentHandlerApp = MediaUtils.canResolveIntent(this, intent);
        if (!hasIntentHandlerApp) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent = Intent.createChooser(intent, getString(R.string.select_image));
        }

        startActivityForResult(intent, REQUEST_PICK_GALLERY);
    }

    /**
     * Turns the new-playlist dialog layout into a lyrics editor: it hides the name label, sets the
     * edit or add title from hasLyrics and prefills the text when lyrics exist. The search, cancel
     * and OK buttons pass the editor to their listeners. The dialog is built non-cancelable, so
     * one of those buttons has to close it.
     */
    private void showLyricsDialog() {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_playlist, null, false);
        ImageView ivMain = dialogView.findViewById(R.id.ivMain);
        final TextView title = dialogView.findViewById(com.utility.R.id.title);
        if (hasLyrics) {
            title.setText(getResources().getString(R.string.edit_intent));
        } else {
            title.setText(getResources().getString(R.string.add_lyric));
        }
        TextView titleName = dialogView.findViewById(R.id.title_name);
        titleName.setVisibility(View.GONE);
        final EditText editText = dialogView.findViewById(R.id.edit_playlist);
        // Caps the editor at 4.3/6 of the screen height; a 1920-pixel-tall screen gives 1920 * 4.3
        // / 6 = 1376 pixels.
        editText.setMaxHeight((int) (setupBottomSheet() * 4.3 / 6.0));
        editText.setHint(getResources().getString(R.string.paste_here));
        if (hasLyrics) {
            editText.setText(lyricsText);
            // Passes the character count of the lyrics as the vertical scroll offset in pixels.
            editText.scrollTo(0, lyricsText.length());
        } else {
            editText.setText("");
        }

        TextView searchLyric = dialogView.findViewById(R.id.searchLyric);
        searchLyric.setVisibility(View.VISIBLE);
        searchLyric.setOnClickListener(new LyricsSearchClickListener(this, editText));
        TextView negativeBtn = dialogView.findViewById(R.id.cancel);
        negativeBtn.setText(negativeBtn.getText().toString().toUpperCase());
        negativeBtn.setOnClickListener(new DismissClickListener(this, editText));
        TextView positiveBtn = dialogView.findViewById(R.id.ok);
        // The OK string is set first so that the upper-casing on the next line applies to it
        // rather than to the layout's default label.
        positiveBtn.setText(R.string.ok);
        positiveBtn.setText(positiveBtn.getText().toString().toUpperCase());
        positiveBtn.setOnClickListener(new SaveLyricsClickListener(this, editText));

        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.cancelable(false);
        dialog2 = dialogBuilder.build();
        dialog2.addContentView(dialogView,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

        dialog2.show();

        Window window = dialog2.getWindow();
        // ADJUST_RESIZE lets the dialog shrink so it stays above the on-screen keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // context holds this activity, set in onCreate, and is cast so that applyThemeImage can
        // theme the dialog's image and container.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.applyThemeImage(ivMain, dialogView.findViewById(com.utility.R.id.container));

        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard at once, so the user can type or paste without tapping
        // the field.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Adds a new PlayingPlayerView to the controls frame, then sets up the keyboard listener that
     * hides and shows the banner.
     */
    private void initPlayingView(int position) {
        DebugLog.logd("init mPlayingPlayerView");
        playingPlayerView = new PlayingPlayerView(context);
        frPlayerControls.addView(playingPlayerView);
        applyFadeTransition();
    }

    /**
     * Does nothing unless ads are enabled. Otherwise it registers a keyboard listener that hides
     * the bottom banner area while the keyboard is open and shows it again 250 ms after the
     * keyboard closes, in both cases only when BannerHolder.primaryBanner is set.
     */
    public void applyFadeTransition() {
        if (!AppConfig.adsEnabled) {
            return;
        }

        KeyboardUtils.addKeyboardToggleListener(this, isVisible -> {
            if (isVisible) {
                if (BannerHolder.primaryBanner != null) {
                    llBannerBottom.setVisibility(View.GONE);
                }
            } else {
                // Show the banner again once the keyboard is hidden
                new Handler().postDelayed(() -> {
                    if (BannerHolder.primaryBanner != null) {
                        llBannerBottom.setVisibility(View.VISIBLE);
                    }
                }, 250);
            }
        });
    }

    /**
     * Loads the player banner, gives the ad container's close button its icon and 5sdp padding on
     * all sides, and prepares the back-press interstitial; onCreate calls it only outside
     * landscape.
     */
    protected void setupBannerAd() {
        loadBannerAd(getString(R.string.new_banner_medium_id_player_page));

        ivClose.setImageResource(R.drawable.ic_close_2);

        int padding = (int) getResources().getDimension(R.dimen._5sdp);
        ivClose.setPadding(padding, padding, padding, padding);

        ivClose.setOnClickListener(new FlipClickListener(this));

        loadInterstitialAd();
    }

    /**
     * Swaps the art card for the lyrics panel; INVISIBLE keeps the card's space, so the layout
     * does not shift.
     */
    void showLyricsPanel() {
        cvAlbumArt.setVisibility(View.INVISIBLE);
        scLyrics.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnLyrics)
    void onlyrics() {
        // Undoes showLyricsPanel, bringing the album art back over the lyrics panel.
        cvAlbumArt.setVisibility(View.VISIBLE);
        scLyrics.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the shared song menu anchored on v for the song that is playing now, passing null
     * through as the second argument.
     */
    public void addToPlaylist(View v) {
        showSongMenu(v, null, MusicPlayer.getCurrentSong());
    }

    /**
     * Keeps the text until the prompt is answered: yes saves it in onCopyMessYes, no just hides
     * the prompt.
     */
    void showCopyPrompt(String lyrics) {
        copiedLyrics = lyrics;
        copywebMess.setVisibility(View.VISIBLE);
    }

    /**
     * These three setters update drive mode's elapsed and total time labels and its 0 to 100
     * progress bar.
     */
    public void setElapsedTime(String time) {
        playElapsedTimeDriveMode.setText(time);
    }

    public void setTotalTime(String time) {
        playTotalTimeDriveMode.setText(time);
    }

    public void setSeekProgress(int value) {
        playProgressDriveMode.setProgress(value);
    }

    @Override
    public void toggleRepeat() {
        super.toggleRepeat();
    }

    @Override
    public void skipPrevious() {
        DebugLog.logd("onServiceConnected");
        addLifecycleListener((PlaybackControls) playingPlayerView);
        super.skipPrevious();
    }

    @Override
    public void play() {
        super.play();
    }

    @Override
    public void skipNext() {
        super.skipNext();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Routes each result by request code. Code 10 goes to writeSettingsHelper and stops there. The
     * chooser result branches on the returned action. The search, camera and gallery results each
     * open the crop screen with guidelines on. The crop result copies the cropped image to the
     * song's art path, deletes the temp file and refreshes the art here, in the service and for
     * event-bus listeners.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && writeSettingsHelper != null) {
            writeSettingsHelper.onPermissionResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == REQUEST_ALBUM_ART_CHOOSER) {
            // With no returned intent there is no action to act on, so nothing happens.
            if (data == null) {
                return;
            }

            String action = data.getAction();
            if (action.equals("com.musicplayer.ultimate.action_camera")) {
                // The camera needs a runtime permission from Android 6.0 on; when it is missing,
                // onRequestPermissionsResult launches the camera once the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !RuntimePermissions.checkAccessCameraPermission(PlayerActivity.this)) {
                    ActivityCompat.requestPermissions(PlayerActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
                } else {
                    launchCamera();
                }
            } else if (action.equals("com.musicplayer.ultimate.action_gallery")) {
                launchGallery();
            } else if (action.equals("com.musicplayer.ultimate.action_google_search")) {
                // The search screen gets the song title and the art path; its result comes back
                // under REQUEST_SEARCH_ALBUM_ART, where this activity reads FILE_PATH.
                Intent intent = new Intent(this, SearchAlbumArtActivity.class);
                Song song = service.getCurrentSong();
                intent.putExtra("ALBUM_NAME", song.getTitle());
                intent.putExtra("FILE_PATH", getAlbumArtPath(this, song));
                startActivityForResult(intent, REQUEST_SEARCH_ALBUM_ART);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (action.equals("com.musicplayer.ultimate.action_remove")) {
                Song song = service.getCurrentSong();
                // Only after a file was actually deleted: lastAlbumArtUri is cleared so
                // updateAlbumArt reloads the media-store art, and SONG_LIST_CHANGED tells other
                // screens to refresh.
                if (deleteAlbumArt(this, song)) {
                    // indexOf gives -1 when the song is not in the queue; the value is passed on
                    // unchanged for the placeholder lookup.
                    int position = service.getPlayingQueue().indexOf(song);

                    lastAlbumArtUri = null;
                    updateAlbumArt(song, position);
                    service.refreshAlbumArt();
                    EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
                }
            }
        } else if (requestCode == REQUEST_SEARCH_ALBUM_ART) {
            try {
                // The FILE_PATH returned by the search screen becomes a file URI used as the crop
                // source; a null path stops here.
                String filePath = data.getStringExtra("FILE_PATH");
                if (filePath == null) {
                    return;
                }
                Uri sourceUri = Uri.fromFile(new File(filePath));
                CropImage.ActivityBuilder cropImageBuilder = CropImage.activity(sourceUri);
                cropImageBuilder.setGuidelines(CropImageView.Guidelines.ON);
                Intent intent = cropImageBuilder.getIntent(PlayerActivity.this, CropThemectivity.class);
                startActivityForResult(intent, REQUEST_CROP_IMAGE);
            } catch (Exception io) {
                io.printStackTrace();
            }
        } else if (requestCode == REQUEST_CAPTURE_CAMERA) {
            try {
                // Only a successful capture is cropped, using the target that launchCamera stored
                // before starting the camera.
                if (resultCode == RESULT_OK) {
                    if (cameraImageUri == null) {
                        return;
                    }

                    CropImage.ActivityBuilder cropImageBuilder = CropImage.activity(cameraImageUri);
                    cropImageBuilder.setGuidelines(CropImageView.Guidelines.ON);
                    Intent intent = cropImageBuilder.getIntent(PlayerActivity.this, CropThemectivity.class);
                    startActivityForResult(intent, REQUEST_CROP_IMAGE);
                }
            } catch (Exception io) {
                io.printStackTrace();
            }
        } else if (requestCode == REQUEST_PICK_GALLERY) {
            try {
                // The URI of the picked image becomes the crop source; a null URI stops here.
                final Uri selectedImageUri = data.getData();
                if (selectedImageUri == null) {
                    return;
                }
                CropImage.ActivityBuilder cropImageBuilder = CropImage.activity(selectedImageUri);
                cropImageBuilder.setGuidelines(CropImageView.Guidelines.ON);
                Intent intent = cropImageBuilder.getIntent(PlayerActivity.this, CropThemectivity.class);
                startActivityForResult(intent, REQUEST_CROP_IMAGE);
            } catch (Exception io) {
                io.printStackTrace();
            }
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            try {
                // The crop screen returns the path of the cropped file in the imagePath extra.
                final String path = data.getStringExtra("imagePath");
                if (path == null) {
                    return;
                }
                File imageFile = new File(path);

                Song song = service.getCurrentSong();

                String filePath = getAlbumArtPath(this, song);
                File destFile = new File(filePath);
                // Makes sure the art folder and the destination file exist before copyFile writes
                // to it.
                if (!destFile.exists()) {
                    File directory = destFile.getParentFile();
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    destFile.createNewFile();
                }

                // The copy overwrites any earlier art at this path; the file's new lastModified
                // becomes a new image signature in updateAlbumArt, so cached art is not shown
                // again.
                boolean success = copyFile(imageFile, destFile);

                // The cropped temp file is deleted whether or not the copy succeeded.
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                if (success) {
                    int position = service.getPlayingQueue().indexOf(song);
                    updateAlbumArt(song, position);

                    service.refreshAlbumArt();
                    EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
                }
            } catch (Exception io) {
                io.printStackTrace();
            }
        }
    }

    @OnClick(R.id.addLyrics)
    void onAddLyrics() {
        showLyricsDialog();
    }

    @OnClick(R.id.btnEqualizer)
    void onAppEqualizer() {
        MediaUtils.openEqualizerActivity(this);
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        onBackPressed();
    }

    /**
     * While the lyrics web search is open, back steps through it first. Otherwise the interstitial
     * is shown when flagged, and resumePlaybackState completes the back press after the ad closes;
     * if not flagged, the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (rlwebView.getVisibility() == View.VISIBLE) {
            onBackSearchLyrics();
        } else {
            if (interstitialAdShown) {
                interstitialAd.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.btnBackSearchLyrics)
    void onBackSearchLyrics() {
        // Goes back one page while the WebView has history; only on its first page does it hide
        // the search and the copy prompt and reopen the lyrics dialog if a search was started from
        // it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            rlwebView.setVisibility(View.GONE);
            copywebMess.setVisibility(View.GONE);

            if (pendingLyricsSearch) {
                pendingLyricsSearch = false;
                showLyricsDialog();
            }
        }
    }

    @OnClick(R.id.btnCamera)
    void onCamera() {
        showAlbumArtChooser();
    }

    @OnClick(R.id.btnCopyNoPopupMess)
    void onCopyMessNo() {
        copywebMess.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnCopyPopupMess)
    void onCopyMessYes() {
        pendingLyricsSearch = false;
        lyricsText = copiedLyrics;
        saveLyrics(lyricsText);
        tvLyrics.setText(lyricsText);
        tvAddLyrics.setText(getResources().getString(R.string.edit_intent));
        hasLyrics = true;

        rlwebView.setVisibility(View.GONE);
        copywebMess.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout draws behind a transparent status bar; older versions set
        // the orientation from the rotation instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            MediaUtils.setOrientationFromRotation(PlayerActivity.this);
        }
        setContentView(R.layout.activity_player);
        context = this;
        ButterKnife.bind(this);

        // Sizes the square art card at 75% of the screen width in portrait, or 75% of half the
        // width otherwise; 1080x1920 portrait gives 1080 * 0.75 = 810 pixels, and 1920x1080
        // landscape gives 960 * 0.75 = 720.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        double height;
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            height = displayMetrics.widthPixels;
        } else {
            height = displayMetrics.widthPixels * .5;
        }

        int albumArtSize = (int) (height * .75);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cvAlbumArt.getLayoutParams();
        layoutParams.height = albumArtSize;
        layoutParams.width = albumArtSize;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cvAlbumArt.setLayoutParams(layoutParams);

        setupDriveMode();

        // The gesture helper listens for touches on the album art image and is given this
        // activity.
        gestureTouchListener = new PlayerGestureHelper(this);
        gestureTouchListener.attachTo(ivSong);
        gestureTouchListener.setActivity(this);

        writeSettingsHelper = new WriteSettingsHelper(context);

        // Restores a saved position, falling back to 1 just as a fresh start does.
        if (savedInstanceState != null) {
            initPlayingView(savedInstanceState.getInt("position", 1));
        } else {
            initPlayingView(1);
        }

        Configuration config = getResources().getConfiguration();
        // Banner and interstitial are set up only when the orientation is not landscape.
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setupBannerAd();
        }

        // Registers for BusEvent delivery on the main thread; onDestroy unregisters.
        EventBus.getDefault().register(this);


        // Clears cached pages and history, enables JavaScript for the search pages and pins each
        // touch to its starting x with StickyTouchListener, so the pages scroll only vertically.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new PosterChromeClient(PlayerActivity.this));
        webView.setWebViewClient(new PlayerWebViewClient(PlayerActivity.this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnTouchListener(new StickyTouchListener(0));

        // Listens for clipboard changes while the activity is alive; onDestroy removes the
        // listener.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardListener = new ClipboardChangeListener(this, clipboard);
        clipboard.addPrimaryClipChangedListener(clipboardListener);
    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: hides the keyboard, removes the clipboard listener, runs the
        // superclass teardown, unregisters from the event bus and destroys the banner if one was
        // created.
        MediaUtils.hideKeyboard(this);
        if (clipboardListener != null) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipboardListener);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @OnClick(R.id.driveClose)
    void onDriveClose() {
        // Hides the drive-mode layout and shows the main player again.
        llMainDriveMode.setVisibility(View.INVISIBLE);
        llMain.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if (event.getType() == MusicEvent.REQUEST_GALLERY_CAPTURE_ALBUM_ART) {
            launchGallery();
        } else if (event.getType() == MusicEvent.REQUEST_CAMERA_CAPTURE_ALBUM_ART) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !RuntimePermissions.checkAccessCameraPermission(PlayerActivity.this)) {
                ActivityCompat.requestPermissions(PlayerActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            } else {
                launchCamera();
            }
        }
    }

    @OnClick(R.id.nextDriveMode)
    void onNextDriveMode() {
        // In drive mode it passes getLastPosition plus 10000 to getQueueIndexAt, the step shown by
        // the 10-second icons; otherwise it plays the next track.
        if (driveModeEnabled) {
            int next = MusicPlayer.getLastPosition() + 10000;
            MusicPlayer.getQueueIndexAt(next);
        } else {
            MusicPlayer.playNext();
        }
    }

    @Override
    protected void onPause() {
        // Stops volume updates and pauses the banner; onResume restores both.
        super.onPause();

        if (volumeObserverHelper != null) {
            volumeObserverHelper.unregister();
        }

        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @OnClick(R.id.playDriveMode)
    void onPlayCurrentSong() {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.pause();
        } else {
            MusicPlayer.play();
        }
    }

    @OnClick(R.id.previousDriveMode)
    void onPreviousDriveMode() {
        // The drive-mode step back is clamped at 0, so from 4000 it passes 0 instead of -6000.
        if (driveModeEnabled) {
            int previous = MusicPlayer.getLastPosition() - 10000;
            if (previous < 0) {
                previous = 0;
            }
            MusicPlayer.getQueueIndexAt(previous);
        } else {
            MusicPlayer.playPrevious();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The gallery message is the default; it is replaced by the capture message only for the
        // camera code.
        int error = R.string.without_Permission_cannot_Select_image;
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            error = R.string.without_Permission_cannot_Capture_image;
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, getString(error), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchGallery();
            } else {
                Toast.makeText(this, getString(error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        // Resumes the banner before the superclass call, then registers for music-stream volume
        // changes, creating the helper on the first resume and reusing it afterwards.
        if (bannerAd != null) {
            bannerAd.resume();
        }

        super.onResume();

        if (volumeObserverHelper == null) {
            volumeObserverHelper = new VolumeObserverHelper(this);
        }
        volumeObserverHelper.register(AudioManager.STREAM_MUSIC, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.searchLyrics)
    void onSearchLyrics() {
        // Shows the web panel and loads a Google search for lyrics plus the song title, with the
        // title URL-encoded, then shows a toast at the bottom.
        rlwebView.setVisibility(View.VISIBLE);
        String url = "https://www.google.com/search?q=lyrics "
                + Uri.encode(songTitle);
        webView.loadUrl(url);
        MediaUtils.showToastAtBottom(context, getResources().getString(R.string.search_lyric_mess));
    }

    @OnClick(R.id.ib_player_more)
    void onShowMoreOptions() {
        // Builds the menu for the current song with its listener; the equalizer item is always
        // hidden, and audiobooks also lose the playlist, ringtone, album and artist entries.
        PopupMenu popupMenu = new PopupMenu(context, ibPlayerMore);

        Song selectedSong = MusicPlayer.getCurrentSong();
        popupMenu.setOnMenuItemClickListener(new PlayerMenuListener(PlayerActivity.this, selectedSong));
        popupMenu.inflate(R.menu.popup_player);
        popupMenu.show();

        popupMenu.getMenu().findItem(R.id.popup_equalizer).setVisible(false);

        if (selectedSong.isAudioBook == 1) {
            popupMenu.getMenu().findItem(R.id.popup_song_add_playlist).setVisible(false);
            popupMenu.getMenu().findItem(R.id.popup_set_as_ringtone).setVisible(false);
            popupMenu.getMenu().findItem(R.id.popup_go_to_album).setVisible(false);
            popupMenu.getMenu().findItem(R.id.popup_go_to_artist).setVisible(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void saveLyrics(String lyrics) {
        // Writes the lyrics into the audio file's tag, creating a default tag if none exists. A
        // failure there is only logged, and the lyrics are still stored in the database, which
        // setSong reads when the tag has none.
        try {
            audioFile.getTagOrCreateAndSetDefault().setField(FieldKey.LYRICS, lyrics);
            AudioFileIO.write(audioFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // currentSong has to be set by setSong before this runs.
        currentSong.lyrics = lyrics;
        DatabaseManager.getInstance().getHelper().updateSong(currentSong);
    }

    /**
     * Shows the song's art in the main and drive-mode views and blurs it into the background, and
     * also sets the drive-mode title and hides the favorite button for audiobooks. A custom art
     * file, when present, takes priority and is loaded with its lastModified as the cache
     * signature, so a replaced file shows at once. Otherwise the media-store art URI for albumId
     * is used. position picks the placeholder image.
     */
    public void updateAlbumArt(Song song, int position) {
        if (song.isAudioBook == 1) {
            ibFavorite.setVisibility(View.INVISIBLE);
        } else {
            ibFavorite.setVisibility(View.VISIBLE);
        }

        tvDriveModeTitle.setText(song.title);

        String filePath = getAlbumArtPath(PlayerActivity.this, song);
        File albumArt = new File(filePath);
        if (albumArt.exists()) {
            String signature = String.valueOf(albumArt.lastModified());
            lastAlbumArtUri = null;
            MediaUtils.loadImageWithSignature(context, filePath,
                    AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivSong, signature);
            MediaUtils.loadImageWithSignature(context, filePath,
                    AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivAlbumArtDriveMode, signature);
            loadAlbumArtFromPath(filePath, position);
        } else {
            Uri webUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId);
            // Comparing the URI strings skips reloading and reblurring the same album art when
            // consecutive songs share an album.
            if (lastAlbumArtUri == null || !lastAlbumArtUri.toString().equals(webUri.toString())) {
                lastAlbumArtUri = webUri;
                MediaUtils.loadImage(context, webUri,
                        AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivSong);
                MediaUtils.loadImage(context, webUri,
                        AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivAlbumArtDriveMode);
                loadAlbumArtFromUri(webUri, position);
            }
        }
    }

    /**
     * Refreshes the play icon and switches next and previous between the 10-second icons and the
     * track icons; driveModeEnabled makes onNextDriveMode and onPreviousDriveMode follow the same
     * choice.
     */
    public void setDriveMode(boolean isDriveMode) {
        if (MusicPlayer.isPlaying()) {
            playDriveMode.setImageResource(R.drawable.ic_pause);
        } else {
            playDriveMode.setImageResource(R.drawable.ic_play);
        }

        driveModeEnabled = isDriveMode;

        if (isDriveMode) {
            nextDriveMode.setImageResource(R.drawable.ic_next_10s_drive_mode);
            previousDriveMode.setImageResource(R.drawable.ic_previous_10s_drive_mode);
        } else {
            nextDriveMode.setImageResource(R.drawable.ic_next_drive_mode);
            previousDriveMode.setImageResource(R.drawable.ic_previous_drive_mode);
        }
    }

    @Override
    public void toggleShuffle() {
        super.toggleShuffle();
    }

    /**
     * Looks up the song's stored record by path and saves the given song when none exists, then
     * reads its audio file for the lyrics tag. Lyrics come from the tag first, then from the
     * stored record, and otherwise the no-lyrics string is used; hasLyrics and the add or edit
     * label follow whichever source was found. The resets at the top keep the previous song's
     * state from carrying over.
     */
    public void setSong(Song song) {
        songTitle = song.title;
        hasLyrics = false;
        tvAddLyrics.setText(getResources().getString(R.string.add_lyric));

        currentSong = DatabaseManager.getInstance().getHelper().getSongByPath(song.data);
        if (currentSong == null) {
            DatabaseManager.getInstance().getHelper().saveSong(song);
            currentSong = song;
        }

        try {
            // A file that cannot be read leaves audioFile null, so only the stored lyrics are
            // checked below.
            audioFile = AudioFileIO.read(new File(currentSong.getData()));
        } catch (Exception ex) {
            ex.printStackTrace();
            audioFile = null;
        }

        if (audioFile != null) {
            // An untagged file gets a default tag whose lyrics field is empty, which leads to the
            // fallbacks below.
            lyricsText = audioFile.getTagOrCreateDefault().getFirst(FieldKey.LYRICS);
            if (lyricsText == null || lyricsText.isEmpty()) {
                lyricsText = getResources().getString(R.string.no_lyric);

                if (currentSong.lyrics != null && !currentSong.lyrics.isEmpty()) {
                    lyricsText = currentSong.lyrics;
                    tvAddLyrics.setText(getResources().getString(R.string.edit_intent));
                    hasLyrics = true;
                }
            } else {
                tvAddLyrics.setText(getResources().getString(R.string.edit_intent));
                hasLyrics = true;
            }
            final String printableAltLyrics = lyricsText;
            tvLyrics.setText(printableAltLyrics);
        } else {
            lyricsText = getResources().getString(R.string.no_lyric);

            if (currentSong.lyrics != null && !currentSong.lyrics.isEmpty()) {
                lyricsText = currentSong.lyrics;
                tvAddLyrics.setText(getResources().getString(R.string.edit_intent));
                hasLyrics = true;
            }
            final String printableAltLyrics = lyricsText;
            tvLyrics.setText(printableAltLyrics);
        }
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void pause() {
        DebugLog.logd("onServiceDisconnected");
        super.pause();
        removeListener(playingPlayerView);
    }

    /**
     * Creates and attaches the banner only when ads are enabled, the network is up and
     * MediaUtils.shouldShowBanner agrees; otherwise bannerAd stays null and the lifecycle calls on
     * it are skipped.
     */
    protected void loadBannerAd(String adUnitId) {
        if (AppConfig.adsEnabled && UtilsLib.isNetworkConnect(this)) {
            boolean isShown = MediaUtils.shouldShowBanner(this);
            if (!isShown) {
                return;
            }

            bannerAd = AdUtils.createBannerAd(this, adUnitId, new PlayerAdListener(this));
            AdUtils.attachBanner(flAdContainer, bannerAd);
        }
    }

    @Override
    public void setBackground(final int position) {
        this.playerPosition = position;
    }

    /**
     * The art folder is the external storage root, then the package name, then AlbumArt.
     */
    private static String getAlbumArtDirectory(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + File.separator
                + "AlbumArt".toString();
    }

    /**
     * Reports FEATURE_CAMERA, and false when no package manager is available.
     */
    public boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();

        if (packageManager != null) {
            return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        }

        return false;
    }

    /**
     * Deletes the song's custom art file and shows a toast with the result; it returns true only
     * when a file existed and was deleted. A missing file means the song shows its default art,
     * which this method cannot remove.
     */
    private boolean deleteAlbumArt(Context context, Song song) {
        String filePath = getAlbumArtPath(context, song);
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);

        String message = "Deleted Album art";
        if (file.exists()) {
            if (file != null && file.exists()) {
                if (file.delete()) {
                    service.refreshAlbumArt();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            message = "Can't Delete Album Art";
        } else {
            message = "Can't Delete Default Album Art";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Builds the custom art path from the song's cursor, album and artist ids, giving each song
     * its own file; ids 12, 3 and 7 give .../AlbumArt/PlayerUltimate_IMG_12_3_7.png. A null song
     * gives an empty string.
     */
    public static String getAlbumArtPath(Context _context, Song song) {
        if (song == null) {
            return "";
        }
        String folder = PlayerActivity.getAlbumArtDirectory(_context);
        String fileName = song.cursorId
                + "_" + song.albumId + "_" + song.artistId;
        String path = folder + File.separator
                + "PlayerUltimate_IMG_" + fileName + ".png";
        return path;
    }

    /**
     * Copies in 1 KB chunks; try-with-resources closes both streams even on failure. Any
     * IOException, including a missing source, returns false. read returns -1 at the end, which
     * ends the loop, so a 2500-byte file is copied as 1024, 1024 and 452 bytes.
     */
    public static boolean copyFile(File sourceFile, File destFile) {
        try (FileInputStream inStream = new FileInputStream(sourceFile)) {
            try (FileOutputStream outStream = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];

                int length;
                while ((length = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, length);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onVolumeChanged(int volume, int max) {
        // Moves the volume bar to the volume the observer reports.
        sbVolume.setProgress(volume);
    }

    /**
     * The base WebChromeClient returns null as the default video poster; this one returns a blank
     * 50x50 bitmap so the WebView has an image to draw.
     */
    private final class PosterChromeClient extends WebChromeClient {

        public PosterChromeClient(PlayerActivity playerActivity) {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        }

    }

    /**
     * Starts a new background task for each call and gives it the position for its placeholder
     * fallback.
     */
    public void loadAlbumArtFromUri(Uri uri, int position) {
        AlbumArtUriTask widgetImageTask = new AlbumArtUriTask();
        widgetImageTask.position = position;
        widgetImageTask.execute(uri);
    }

    public void loadAlbumArtFromPath(String path, int position) {
        AlbumArtPathTask widgetImageTask = new AlbumArtPathTask();
        widgetImageTask.position = position;
        widgetImageTask.execute(path);
    }

    /**
     * Decodes album art from a content URI off the main thread, blurs it, and cross-fades it into
     * the root background in onPostExecute. If opening or decoding fails, the position's
     * placeholder is scaled to the root view's size and blurred instead.
     */
    private class AlbumArtUriTask extends AsyncTask<Uri, Void, Drawable> {
        public int position = 0;

        protected void onPreExecute() {
        }

        protected Drawable doInBackground(Uri... params) {
            Bitmap bitmap;
            Bitmap bitmap2;
            try {
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(params[0], "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();

                // The radius argument works out to (100 - 85) / 100 = 0.15, the same as its
                // initial value, and the blur radius is 10.
                int alphaValue = 85;
                float radius = 0.15f;
                if (alphaValue > 0) {
                    radius = (float) (100 - alphaValue) / 100f;
                } else {
                    radius = 0f;
                }

                int blurradius = 10;
                bitmap2 = ThemeEffectActivity.fastBlur(bitmap, radius, blurradius);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback: decode the placeholder resource, and return null so nothing changes if
                // even that fails.
                int albumArtRes = AlbumArtPlaceholder.getPlaceholderDrawableId(context, position);
                bitmap = BitmapFactory.decodeResource(context.getResources(), albumArtRes);

                if (bitmap == null) {
                    return null;
                }

                try {
                    Bitmap scaledBitmap = bitmap;
                    // Reads the root view's size from the worker thread; before layout it is 0,
                    // createScaledBitmap throws, and the unscaled bitmap is kept.
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, rootView.getWidth(), rootView.getHeight(), true);
                    if (scaledBitmap != null) {
                        bitmap = scaledBitmap;
                    }
                } catch (Exception e1) {

                }

                int alphaValue = 85;
                float radius = 0.15f;
                if (alphaValue > 0) {
                    radius = (float) (100 - alphaValue) / 100f;
                } else {
                    radius = 0f;
                }

                int blurradius = 10;
                bitmap2 = ThemeEffectActivity.fastBlur(bitmap, radius, blurradius);

            }
            Drawable drawable = new BitmapDrawable(getResources(), bitmap2);
            return drawable;
        }

        /**
         * Runs on the main thread; when a background already exists, a TransitionDrawable fades
         * from it to the new image over 700 ms.
         */
        protected void onPostExecute(Drawable drawable) {
            if (drawable != null) {
                if (rootView.getBackground() != null) {
                    TransitionDrawable td =
                            new TransitionDrawable(new Drawable[]{rootView.getBackground(), drawable});
                    rootView.setBackground(td);
                    td.startTransition(700);
                } else {
                    rootView.setBackground(drawable);
                }
            }
        }
    }

    /**
     * Works like AlbumArtUriTask but decodes from a file path with decodeLargeBitmap and scales
     * the result to the root view before blurring; on failure it uses the same placeholder
     * fallback.
     */
    private class AlbumArtPathTask extends AsyncTask<String, Void, Drawable> {
        public int position = 0;

        protected void onPreExecute() {

        }

        protected Drawable doInBackground(String... params) {
            Bitmap bitmap;

            Bitmap bitmap2;
            try {
                // The decoded file is scaled to the root view's size; a size of 0 before layout
                // throws inside the inner try and keeps the decoded size.
                bitmap = ThemeBitmapUtils.decodeLargeBitmap(params[0]);
                try {
                    Bitmap scaledBitmap = bitmap;
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, rootView.getWidth(), rootView.getHeight(), true);
                    if (scaledBitmap != null) {
                        bitmap = scaledBitmap;
                    }
                } catch (Exception e1) {
                }

                int alphaValue = 85;
                float radius = 0.15f;
                if (alphaValue > 0) {
                    radius = (float) (100 - alphaValue) / 100f;
                } else {
                    radius = 0f;
                }

                int blurradius = 10;
                bitmap2 = ThemeEffectActivity.fastBlur(bitmap, radius, blurradius);
            } catch (Exception e) {
                e.printStackTrace();
                int albumArtRes = AlbumArtPlaceholder.getPlaceholderDrawableId(context, position);
                bitmap = BitmapFactory.decodeResource(getResources(), albumArtRes);

                try {
                    Bitmap scaledBitmap = bitmap;
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, rootView.getWidth(), rootView.getHeight(), true);
                    if (scaledBitmap != null) {
                        bitmap = scaledBitmap;
                    }
                } catch (Exception e1) {

                }

                int alphaValue = 85;
                float radius = 0.15f;
                if (alphaValue > 0) {
                    radius = (float) (100 - alphaValue) / 100f;
                } else {
                    radius = 0f;
                }

                int blurradius = 10;
                bitmap2 = ThemeEffectActivity.fastBlur(bitmap, radius, blurradius);
            }
            Drawable drawable = new BitmapDrawable(getResources(), bitmap2);
            return drawable;
        }

        protected void onPostExecute(Drawable drawable) {
            if (drawable != null) {
                if (rootView.getBackground() != null) {
                    TransitionDrawable td =
                            new TransitionDrawable(new Drawable[]{rootView.getBackground(), drawable});
                    rootView.setBackground(td);
                    td.startTransition(700);
                } else {
                    rootView.setBackground(drawable);
                }
            }
        }
    }

    /**
     * Keeps every single-pointer touch on the x where it went down, so the WebView sees only
     * vertical motion. Returning false lets the view still handle the rewritten event. The
     * constructor's anchor is replaced on the first ACTION_DOWN.
     */
    public static final class StickyTouchListener implements View.OnTouchListener {
        float anchorX;

        StickyTouchListener(float anchorX) {
            this.anchorX = anchorX;
        }

        public boolean onTouch(View v, MotionEvent event) {
            // Ignore multi-touch, only one pointer is tracked
            if (event.getPointerCount() > 1) return true;

            // Stick in our horizontal location by forcing the event onto our anchor x
            int action = event.getAction();
            // The down x becomes the anchor, and later move, up and cancel events are moved onto
            // it; a drag from x=300 to x=420 reaches the view at x=300.
            if (action == MotionEvent.ACTION_DOWN) {
                anchorX = event.getX();
            } else if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_MOVE
                    || action == MotionEvent.ACTION_CANCEL) {
                event.setLocation(anchorX, event.getY());
            }

            return false;
        }
    }
}
