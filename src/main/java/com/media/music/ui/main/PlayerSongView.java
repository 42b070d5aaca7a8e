/*
 * Home-screen mini player that mirrors MusicPlayer's state. onCreate inflates and binds the
 * layout, registers with EventBus, hides the cover, previous button and song progress bar, then
 * shows the current song. Player callbacks either re-run setPlayingSongInfo or refresh the play
 * icon and progress schedule. Progress updates run as a PlayerProgressUpdater posted on the shared
 * handler 250 ms later. Taps open PlayerActivity or drive MusicPlayer, and onDestroy unregisters
 * the view and drops any pending update.
 */
package com.media.music.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.data.models.Song;
import com.media.music.event.MusicEventHolder;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.base.lifecycle.BaseSongView;
import com.media.music.ui.custom.CircleImageView;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerSongView extends BaseSongView implements PlaybackControls {

    @BindView(R.id.pb_playing_song)
    ProgressBar pbPlayingSong;
    @BindView(R.id.iv_cover_playing_song)
    CircleImageView ivCoverPlayingSong;
    @BindView(R.id.tv_playing_song_title)
    TextView tvPlayingSongTitle;
    @BindView(R.id.tv_playing_song_author)
    TextView tvPlayingSongAuthor;
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.iv_playing_play)
    AppCompatImageView ivPlayingPlay;
    @BindView(R.id.iv_playing_next)
    AppCompatImageView ivPlayingNext;
    @BindView(R.id.iv_playing_prev)
    AppCompatImageView ivPlayingPrev;

    /**
     * Set in onCreate from getBaseActivity() and null before that, so image loading and opening
     * the player depend on onCreate having run.
     */
    private Context context;
    private View rootView;
    private Song currentSong;
    /**
     * Reset to 0 on every refresh and left at 0 when no song is shown or the song's file is
     * missing.
     */
    long duration;

    /**
     * Bound to the looper of the thread that constructs the view. scheduleProgressUpdate recreates
     * it if it is null.
     */
    Handler handler = new Handler();
    /**
     * Created once and reused, so removeCallbacks can find the instance that is already pending.
     */
    private Runnable progressRunnable = null;

    public PlayerSongView(Context context) {
        super(context);
    }

    private void resetProgress() {
        pbPlayingSong.setProgress(0);
        pbPlayingSong.setMax(100);
    }

    /**
     * Three outcomes. A song whose file is missing hides the strip, calls resumePlayback and
     * returns without refreshing the play icon. A song with a path shows title, artist and cover
     * and schedules progress. Otherwise the strip hides only when the queue is null or empty.
     */
    public void setPlayingSongInfo() {
        DebugLog.loge("setPlayingSongInfo - Playing queue: " + MusicPlayer.getPlayingQueue().size());
        currentSong = MusicPlayer.getCurrentSong();
        duration = 0;
        if (currentSong != null && currentSong.data != null && !currentSong.data.isEmpty()) {
            try {
                File file = new File(currentSong.data);
                if (!file.exists()) {
                    setVisibility(GONE);
                    MusicPlayer.resumePlayback();
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            duration = currentSong.duration;
            setVisibility(VISIBLE);
            tvPlayingSongTitle.setText(currentSong.title);
            tvPlayingSongAuthor.setText(currentSong.getArtistName());
            MediaUtils.loadImage(context, currentSong.data, R.drawable.default_image_1, ivCoverPlayingSong);
            scheduleProgressUpdate();
        } else if (MusicPlayer.getPlayingQueue() == null || MusicPlayer.getPlayingQueue().isEmpty()) {
            setVisibility(GONE);
        }
        updatePlayButton();
    }

    @Override
    public void onRepeatModeChanged() {
        DebugLog.logd("onRepeatModeChanged");
    }

    @Override
    public void onServiceDisconnected() {
        DebugLog.logd("onServiceDisconnected");
    }

    @Override
    public void onPlayingMetaChanged() {
        DebugLog.logd("onPlayingMetaChanged");
        setPlayingSongInfo();
    }

    @Override
    public void onShuffleModeChanged() {
        DebugLog.logd("onShuffleModeChanged");
    }

    /**
     * Removing before posting keeps at most one update pending, so calls within 250 ms of each
     * other restart the delay instead of queueing duplicates.
     */
    public void scheduleProgressUpdate() {
        if (handler == null) {
            handler = new Handler();
        }

        if (progressRunnable == null) {
            progressRunnable = new PlayerProgressUpdater(this);
        }
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 250);
    }

    @Override
    public void onServiceConnected() {
        DebugLog.logd("onServiceConnected");
        setPlayingSongInfo();
    }

    @Override
    public void onPlayStateChanged() {
        DebugLog.logd("onPlayStateChanged");
        updatePlayButton();
        scheduleProgressUpdate();
    }

    @Override
    public void onQueueChanged() {
        DebugLog.logd("onQueueChanged");
        setPlayingSongInfo();
    }

    @Override
    public void onMediaStoreChanged() {
        DebugLog.logd("onMediaStoreChanged");
        setPlayingSongInfo();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        context = getBaseActivity();
        // With a null parent the root's layout attributes are not applied, and addView attaches
        // the root with default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.subview_home_player, null);

        addView(rootView);
        // Binding must come before setPlayingSongInfo below, which writes to the bound views.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);

        ivCoverPlayingSong.setVisibility(GONE);
        ivPlayingPrev.setVisibility(GONE);
        pbPlayingSong.setVisibility(GONE);
        resetProgress();
        setPlayingSongInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicEventHolder musicEventHolder) {
        musicEventHolder.getState();
        throw null;
    }

    @OnClick(R.id.rl_home_player_container)
    void onOpenPlayerScreen() {
        // The result comes back to the hosting activity with request code 12, and context must be
        // an Activity for this cast.
        Intent intent = new Intent(context, PlayerActivity.class);
        ((Activity) context).startActivityForResult(intent, 12);
    }

    @OnClick(R.id.iv_playing_play)
    void onPlay() {
        // Toggles based on the player's live state rather than on the icon being shown.
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.pause();
        } else {
            MusicPlayer.play();
        }
    }

    @OnClick(R.id.iv_playing_next)
    void onPlayNext() {
        MusicPlayer.playNext();
    }

    @OnClick(R.id.iv_playing_prev)
    void onPlayPrev() {
        MusicPlayer.playPrevious();
    }

    public void updatePlayButton() {
        if (MusicPlayer.isPlaying()) {
            ivPlayingPlay.setImageResource(R.drawable.ic_pause_m);
        } else {
            ivPlayingPlay.setImageResource(R.drawable.ic_play_m);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // progressRunnable stays null until the first scheduleProgressUpdate, so no removal is
        // attempted if nothing was ever posted.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        super.onDestroy();
    }
}
