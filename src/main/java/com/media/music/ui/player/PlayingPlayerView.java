/*
 * Runs the playback controls panel inside the player screen. It inflates and binds the controls
 * layout, shows MusicPlayer's state in the views (current song, play state, shuffle and repeat
 * modes, favorite status, audiobook speed) and turns clicks into MusicPlayer calls. onCreate must
 * run first: it takes PlayerActivity from the base activity, borrows its favorite button,
 * registers with EventBus and reaches updateSongInfo through setupSeekBar. The PlaybackControls
 * callbacks refresh parts of the panel. updateSongInfo pushes song details to the activity and
 * restarts the delayed progress runnable on the shared handler. For audiobooks, the shuffle and
 * repeat buttons become 10-second jumps and the playlist button opens a speed dialog.
 */
package com.media.music.ui.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.event.MusicEventHolder;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.base.lifecycle.BaseSongView;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingPlayerView extends BaseSongView implements PlaybackControls {

    /**
     * Same object as activityContext, cast in onCreate; it receives song, album art, total time
     * and drive-mode updates from this view.
     */
    PlayerActivity playerActivity;
    /**
     * Borrowed from the activity's own binding rather than this panel's layout, so its icon is set
     * here but the view lives outside controlsView.
     */
    ImageView favoriteButton;
    Context activityContext;
    @BindView(R.id.ib_play)
    ImageView ibPlay;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_song_title)
    TextView tvSongTitle;
    @BindView(R.id.tv_song_artist)
    TextView tvSongArtist;
    @BindView(R.id.ib_repeat)
    AppCompatImageView ibRepeat;
    @BindView(R.id.ib_shuffle)
    AppCompatImageView ibShuffle;
    @BindView(R.id.rl_control_music)
    RelativeLayout rlControlMusic;
    @BindView(R.id.ib_lst_player)
    ImageView slidingBtn;
    @BindView(R.id.ib_add_song_to_playlist)
    ImageView ivAddSongToPlaylist;
    @BindView(R.id.llAudioBooks)
    LinearLayout llAudioBooks;
    /**
     * Shared by postProgressUpdate, pause and onDestroy, which all post or remove the same
     * progressRunnable.
     */
    Handler handler = new Handler();
    private View controlsView;
    private Song currentSong;
    private GreenDAOHelper daoHelper;
    /**
     * Set from the current song's isAudioBook value, where any non-zero counts as true. It
     * switches the shuffle, repeat and playlist buttons between music and audiobook behaviour.
     */
    private boolean isAudioBook = false;
    /**
     * The add-to-playlist button's original drawable, captured before any speed icon replaces it,
     * so the music branch of updateControls can put it back.
     */
    private Drawable addToPlaylistDrawable;
    /**
     * One instance is reused so that removeCallbacks cancels exactly what postProgressUpdate
     * posted.
     */
    private Runnable progressRunnable = new ProgressUpdater(this);
    /**
     * Copied from the current song in updateSongInfo and formatted for both total-time labels.
     */
    long duration;

    public PlayingPlayerView(Context context) {
        super(context);
    }

    /**
     * Progress is scaled 0 to 100 rather than in milliseconds. The final updateSongInfo call fills
     * the panel for whatever song is already loaded when the view is created.
     */
    private void setupSeekBar() {
        sbProgress.getThumb().setColorFilter(ContextCompat.getColor(activityContext, R.color.white), PorterDuff.Mode.SRC_IN);

        sbProgress.setProgress(0);
        sbProgress.setMax(100);

        sbProgress.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));

        updateSongInfo();
    }

    @Override
    public void play() {
        DebugLog.logd("onRepeatModeChanged");
        // Only the repeat icon is refreshed: mode 0 is normal, 1 repeat-all, 2 repeat-one, and any
        // other value leaves the icon unchanged.
        int repeatMode = MusicPlayer.getRepeatMode();
        switch (repeatMode) {
            case 0:
                ibRepeat.setImageResource(R.drawable.ic_repeat_normal);
                break;
            case 1:
                ibRepeat.setImageResource(R.drawable.ic_repeat_all_selected);
                break;
            case 2:
                ibRepeat.setImageResource(R.drawable.ic_repeat_1_selected);
                break;
        }
    }

    @Override
    public void pause() {
        DebugLog.logd("onServiceDisconnected");
        try {
            // Removing the pending runnable stops further progress posts; any exception from the
            // removal is logged and ignored.
            handler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    @Override
    public void stop() {
        DebugLog.logd("onPlayingMetaChanged");
        updateSongInfo();
    }

    /**
     * Does nothing when MusicPlayer has no current song, so neither the labels nor the progress
     * posting are touched in that case.
     */
    private void updateSongInfo() {
        currentSong = MusicPlayer.getCurrentSong();
        if (currentSong != null) {
            playerActivity.setSong(currentSong);
            isAudioBook = currentSong.isAudioBook != 0;
            duration = currentSong.duration;
            tvSongTitle.setText(currentSong.title);
            // Selecting the title is what lets a TextView scroll its text when the layout sets
            // marquee ellipsizing.
            tvSongTitle.setSelected(true);
            // The album art call gets the song's position in the original queue, not in the
            // current play order.
            playerActivity.updateAlbumArt(currentSong, MusicPlayer.getOriginalQueue().indexOf(currentSong));
            tvSongArtist.setText(currentSong.artistName);

            // The same formatted string feeds this panel and the activity's total-time label, so
            // both show one value.
            String totalTime = MediaUtils.formatDuration(duration);
            tvDuration.setText(totalTime);
            playerActivity.setTotalTime(totalTime);

            // updateControls reads currentSong and isAudioBook, which is why both are set above
            // before this call.
            updateControls();
            postProgressUpdate();
        }
    }

    /**
     * Removing before posting leaves only one post from this method pending, however often it is
     * called; the runnable runs 250 ms later.
     */
    public void postProgressUpdate() {
        if (handler == null) {
            handler = new Handler();
        }

        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 250L);
    }

    @Override
    public void skipNext() {
        DebugLog.logd("onShuffleModeChanged");
        // For audiobooks this passes the last position plus 10000 to getQueueIndexAt, as the
        // shuffle button does; for music it only refreshes the shuffle icon, which is selected
        // only when shuffle mode is 1.
        if (isAudioBook) {
            MusicPlayer.getQueueIndexAt(MusicPlayer.getLastPosition() + 10000);
        } else {
            boolean isShuffle = MusicPlayer.getShuffleMode() == 1;
            if (isShuffle) {
                ibShuffle.setImageResource(R.drawable.ic_shuffle_selected);
            } else {
                ibShuffle.setImageResource(R.drawable.ic_shuffle_normal);
            }
        }
    }

    @Override
    public void skipPrevious() {
        DebugLog.logd("onServiceConnected");
        // Like stop, toggleShuffle and toggleRepeat, this only re-reads the current song and
        // refreshes the panel.
        updateSongInfo();
    }

    @Override
    public void toggleShuffle() {
        DebugLog.logd("onQueueChanged");
        updateSongInfo();
    }

    @Override
    public void toggleRepeat() {
        DebugLog.logd("onPlayStateChanged");
        updateSongInfo();
    }

    @Override
    public void release() {

    }

    @OnClick(R.id.ib_minus_5s)
    void onMinus5s() {
        int position = MusicPlayer.getLastPosition() - 5000;
        // The minus buttons clamp at 0: with a last position of 3000, 3000 - 5000 = -2000, so 0 is
        // passed instead.
        if (position < 0) {
            position = 0;
        }

        MusicPlayer.getQueueIndexAt(position);
    }

    @OnClick(R.id.ib_add_20s)
    void onAdd20s() {
        // The add buttons pass the last position plus the offset as is, for example 40000 + 20000
        // = 60000.
        MusicPlayer.getQueueIndexAt(MusicPlayer.getLastPosition() + 20000);
    }

    @OnClick(R.id.ib_add_2s)
    void onAdd2s() {
        MusicPlayer.getQueueIndexAt(MusicPlayer.getLastPosition() + 2000);
    }

    @OnClick(R.id.ib_minus_20s)
    void onMinus20s() {
        int position = MusicPlayer.getLastPosition() - 20000;
        if (position < 0) {
            position = 0;
        }
        MusicPlayer.getQueueIndexAt(position);
    }

    @OnClick(R.id.ib_add_5s)
    void onAdd5s() {
        MusicPlayer.getQueueIndexAt(MusicPlayer.getLastPosition() + 5000);
    }

    @OnClick(R.id.ib_minus_2s)
    void onMinus2s() {
        int position = MusicPlayer.getLastPosition() - 2000;
        if (position < 0) {
            position = 0;
        }
        MusicPlayer.getQueueIndexAt(position);
    }

    private void updateControls() {
        // Songs without a database id are shown as not favorite without querying daoHelper.
        if (currentSong != null && currentSong.getId() != null) {
            if (daoHelper.isExistSongInFavorites(currentSong)) {
                favoriteButton.setImageResource(R.drawable.ic_added_favorite);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_add_to_favorite);
            }
        } else {
            favoriteButton.setImageResource(R.drawable.ic_add_to_favorite);
        }

        // Shows pause while playing and play otherwise, so the icon names the action a tap would
        // take.
        boolean isPlaying = MusicPlayer.isPlaying();
        if (isPlaying) {
            ibPlay.setImageResource(R.drawable.ic_pause);
        } else {
            ibPlay.setImageResource(R.drawable.ic_play);
        }
        playerActivity.setDriveMode(isAudioBook);
        if (isAudioBook) {
            // The speed icon replaces the playlist icon only on API 23 and later, the same
            // condition under which onAddSongToPlaylist opens the speed dialog.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                float speed = AppPreferences.getAudiobooksSpeed(activityContext);
                int iResource = R.drawable.ic_speed_1;
                // The stored speed is compared exactly against the seven steps, and any other
                // value keeps the 1x icon.
                if (speed == 0.5f) {
                    iResource = R.drawable.ic_speed_05;
                } else if (speed == 0.75f) {
                    iResource = R.drawable.ic_speed_075;
                } else if (speed == 1.0f) {
                    iResource = R.drawable.ic_speed_1;
                } else if (speed == 1.25f) {
                    iResource = R.drawable.ic_speed_1_25;
                } else if (speed == 1.5f) {
                    iResource = R.drawable.ic_speed_1_5;
                } else if (speed == 1.75f) {
                    iResource = R.drawable.ic_speed_1_75;
                } else if (speed == 2.0f) {
                    iResource = R.drawable.ic_speed_2;
                }

                ivAddSongToPlaylist.setImageResource(iResource);
            }
            // For audiobooks the shuffle and repeat buttons skip 10 seconds forward and back
            ibShuffle.setImageResource(R.drawable.ic_next_10s);
            ibRepeat.setImageResource(R.drawable.ic_previous_10s);

            llAudioBooks.setVisibility(VISIBLE);
        } else {
            // The music branch restores the shuffle and repeat icons from MusicPlayer and puts
            // back the captured playlist drawable, undoing the audiobook icons set above.
            boolean isShuffle = MusicPlayer.getShuffleMode() == 1;
            if (isShuffle) {
                ibShuffle.setImageResource(R.drawable.ic_shuffle_selected);
            } else {
                ibShuffle.setImageResource(R.drawable.ic_shuffle_normal);
            }
            int repeatMode = MusicPlayer.getRepeatMode();
            switch (repeatMode) {
                case 0:
                    ibRepeat.setImageResource(R.drawable.ic_repeat_normal);
                    break;
                case 1:
                    ibRepeat.setImageResource(R.drawable.ic_repeat_all_selected);
                    break;
                case 2:
                    ibRepeat.setImageResource(R.drawable.ic_repeat_1_selected);
                    break;
            }
            ivAddSongToPlaylist.setImageDrawable(addToPlaylistDrawable);
            llAudioBooks.setVisibility(GONE);
        }
    }

    /**
     * The OK and Cancel buttons share one listener, which is given this view, the seek bar and the
     * dialog. The seek bar starts at the step for the stored speed.
     */
    private void showPlaybackSpeedDialog() {
        final Dialog dialog = new Dialog(activityContext);
        // The no-title feature has to be requested before setContentView below, because the window
        // does not accept feature requests once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View mView = LayoutInflater.from(activityContext)
                .inflate(R.layout.play_back_speed_dialog, null, false);

        AppCompatSeekBar sbPlaybackSpeed = (AppCompatSeekBar) mView.findViewById(R.id.sbPlaybackSpeed);

        dialog.setContentView(mView);
        SpeedDialogClickListener speedDialogClickListener = new SpeedDialogClickListener(this, sbPlaybackSpeed, dialog);
        mView.findViewById(R.id.btnCancel).setOnClickListener(speedDialogClickListener);
        mView.findViewById(R.id.btnOK).setOnClickListener(speedDialogClickListener);

        // Seek bar steps 0..6 stand for speeds 0.5x..2.0x in 0.25x increments
        sbPlaybackSpeed.setMax(6);
        float speed = AppPreferences.getAudiobooksSpeed(activityContext);
        // A stored speed that matches no step starts the bar at step 1. A matched speed maps as
        // (speed - 0.5) / 0.25, so 1.25 gives step 3.
        int speedProgress = 1;
        if (speed == 0.5f) {
            speedProgress = 0;
        } else if (speed == 0.75f) {
            speedProgress = 1;
        } else if (speed == 1.0f) {
            speedProgress = 2;
        } else if (speed == 1.25f) {
            speedProgress = 3;
        } else if (speed == 1.5f) {
            speedProgress = 4;
        } else if (speed == 1.75f) {
            speedProgress = 5;
        } else if (speed == 2.0f) {
            speedProgress = 6;
        }
        sbPlaybackSpeed.setProgress(speedProgress);
        sbPlaybackSpeed.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));

        dialog.show();
    }

    @OnClick(R.id.ib_play_prev_song)
    void onPlayPrevSong() {
        MusicPlayer.playPrevious();
    }

    @OnClick(R.id.ib_play)
    void onPlayCurrentSong() {
        // Chooses pause or play from MusicPlayer's current state; the button icon is changed in
        // updateControls, not here.
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.pause();
        } else {
            MusicPlayer.play();
        }
    }

    /**
     * Changes the icon before the data: removing goes through daoHelper and shows a toast, while
     * adding goes through MusicPlayer.addToFavorites. Nothing happens when no song is loaded.
     */
    void toggleFavorite() {
        if (currentSong != null) {
            if (daoHelper.isExistSongInFavorites(currentSong)) {
                favoriteButton.setImageResource(R.drawable.ic_add_to_favorite);
                daoHelper.removeSongOutFavorite(currentSong);
                MediaUtils.showToastFromResource(activityContext, R.string.msg_removed_song_to_favorite);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_added_favorite);
                MusicPlayer.addToFavorites(currentSong);
            }
        }
    }

    @OnClick(R.id.ib_play_next_song)
    void onPlayNextSong() {
        MusicPlayer.playNext();
    }

    @OnClick(R.id.ib_repeat)
    void onSetRepeatMode() {
        // For audiobooks this passes the last position minus 10000, clamped at 0. For music it
        // cycles the repeat mode 0, 1, 2 and back to 0, for example (2 + 1) % 3 = 0.
        if (isAudioBook) {
            int position = MusicPlayer.getLastPosition() - 10000;
            if (position < 0) {
                position = 0;
            }

            MusicPlayer.getQueueIndexAt(position);
        } else {
            MusicPlayer.setRepeatMode((MusicPlayer.getRepeatMode() + 1) % 3);
        }
    }

    @OnClick(R.id.ib_shuffle)
    void onSetShuffleMode() {
        // For audiobooks this passes the last position plus 10000. For music, shuffle mode 1
        // becomes 0 and any other mode becomes 1.
        if (isAudioBook) {
            MusicPlayer.getQueueIndexAt(MusicPlayer.getLastPosition() + 10000);
        } else {
            MusicPlayer.setShuffleMode(MusicPlayer.getShuffleMode() == 1 ? 0 : 1);
        }
    }

    @OnClick(R.id.ib_add_song_to_playlist)
    void onAddSongToPlaylist() {
        // An audiobook below API 23 falls through to the playlist path, in line with
        // updateControls, which shows the speed icon only from API 23.
        if (isAudioBook && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            showPlaybackSpeedDialog();
        } else {
            // The instanceof check skips the call when the base activity is not a PlayerActivity.
            if (getBaseActivity() instanceof PlayerActivity) {
                ((PlayerActivity) getBaseActivity()).addToPlaylist(ivAddSongToPlaylist);
            }
        }
    }

    /**
     * The cast throws unless the view's context is a BaseMusicActivity.
     */
    @OnClick(R.id.ib_lst_player)
    void onBtnSliding() {
        ((BaseMusicActivity) activityContext).initDialog();
    }

    /**
     * Order matters here: controlsView must be bound before ivAddSongToPlaylist is read, and
     * daoHelper must be set before setupSeekBar, which ends in updateControls and its favorites
     * query. The cast throws if the base activity is not a PlayerActivity.
     */
    @Override
    public void onCreate() {
        activityContext = getBaseActivity();
        playerActivity = (PlayerActivity) activityContext;
        // ibFavorite is filled by the activity's view binding, so that binding must have run
        // before this line.
        favoriteButton = playerActivity.ibFavorite;
        favoriteButton.setOnClickListener(new PlayingPlayerViewClickListener(this));
        controlsView = LayoutInflater.from(activityContext).inflate(R.layout.subview_playing_player_controls, null);
        addView(controlsView);
        ButterKnife.bind(this, controlsView);
        addToPlaylistDrawable = ivAddSongToPlaylist.getDrawable();

        // Undone in onDestroy; while registered, PLAYLIST_CHANGED events refresh the favorite
        // icon.
        EventBus.getDefault().register(this);

        daoHelper = DatabaseManager.getInstance().getHelper();
        setupSeekBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEvent(MusicEventHolder event) {
        event.getState();
        throw null;
    }

    /**
     * Delivered on the main thread, so views are updated directly; only PLAYLIST_CHANGED is acted
     * on, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if (event.getType() == MusicEvent.PLAYLIST_CHANGED) {
            if (currentSong != null && daoHelper.isExistSongInFavorites(currentSong)) {
                favoriteButton.setImageResource(R.drawable.ic_added_favorite);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_add_to_favorite);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any pending progress post so the runnable does not fire after the view is
        // destroyed.
        handler.removeCallbacks(progressRunnable);
    }

}
