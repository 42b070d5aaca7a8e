/*
 * Builds the lock-screen player window from lock_screen_view, adds it to the WindowManager on show
 * and removes it on hide. While it is shown, a receiver for the player's song-change and
 * play-state broadcasts calls updateViews. updateViews reads the current song from MusicPlayer,
 * fills the texts, the play icon and the album art, and reposts the position runnable. The buttons
 * send command intents to MusicService, and the shown flag keeps show and hide from adding or
 * removing the window or the receiver twice.
 */
package com.media.music.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.ArtworkService;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;

/**
 * Full-screen overlay window with the playing song, its progress (PositionUpdater) and the
 * previous, play/pause and next buttons. The close button takes it away.
 */
public class LockScreenView {

    /**
     * Package-private, unlike the fields below, so other classes of this package, such as the
     * PositionUpdater handed this view, can reach them.
     */
    final Context context;
    final View rootView;
    final TextView tvPosition;
    final ProgressBar pbPlayingSong;
    /**
     * Length of the current song, refreshed by every updateViews before it is formatted into
     * tvDuration.
     */
    long duration;

    private final WindowManager windowManager;
    private final TextView tvTitle;
    private final TextView tvArtist;
    private final TextView tvDuration;
    private final ImageView ivPlayPause;
    private final ImageView ivAlbumArt;
    private final PositionUpdater positionUpdater = new PositionUpdater(this);
    /**
     * True between a completed show and the next hide; adding a view already in the window, or
     * unregistering a receiver that is not registered, would throw.
     */
    private boolean shown;

    /**
     * Redraws on each song or play state change while shown.
     */
    private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateViews();
        }
    };

    LockScreenView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = LayoutInflater.from(context).inflate(R.layout.lock_screen_view, null);
        tvPosition = rootView.findViewById(R.id.tv_position);
        pbPlayingSong = rootView.findViewById(R.id.pb_playing_song);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvArtist = rootView.findViewById(R.id.tvArtistName);
        tvDuration = rootView.findViewById(R.id.tv_duration);
        ivPlayPause = rootView.findViewById(R.id.ivPlayPause);
        ivAlbumArt = rootView.findViewById(R.id.ivAlbumArt);
        // Each button maps to one service action. The close button only removes the window, so
        // this object can be shown again by a later show call.
        rootView.findViewById(R.id.ivPrevious).setOnClickListener(v -> sendCommand("rewind"));
        ivPlayPause.setOnClickListener(v -> sendCommand("togglepause"));
        rootView.findViewById(R.id.ivNext).setOnClickListener(v -> sendCommand("skip"));
        rootView.findViewById(R.id.ivClose).setOnClickListener(v -> hide());
    }

    private void sendCommand(String command) {
        // The command is appended to the package prefix, so "skip" starts MusicService with the
        // action com.ultimate.music.mp3.musicplayer.skip.
        context.startService(new Intent(context, MusicService.class).setAction("com.ultimate.music.mp3.musicplayer." + command));
    }

    void show() {
        // A second show while the window is visible only refreshes its content.
        if (shown) {
            updateViews();
            return;
        }
        // Full screen over the keyguard, with TYPE_APPLICATION_OVERLAY from Android O on and
        // TYPE_PHONE before it. The window is not focusable, so key input is not taken by it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(rootView, params);
        shown = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ultimate.music.mp3.musicplayer.metachanged");
        filter.addAction("com.ultimate.music.mp3.musicplayer.playstatechanged");
        // From API 33 a runtime receiver must say whether it is exported; this one is not, so
        // other apps cannot deliver to it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(playbackReceiver, filter);
        }
        updateViews();
    }

    void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        // The pending position runnable is dropped first, so it does not run against a view that
        // is leaving the window.
        rootView.removeCallbacks(positionUpdater);
        context.unregisterReceiver(playbackReceiver);
        windowManager.removeView(rootView);
    }

    private void updateViews() {
        Song song = MusicPlayer.getCurrentSong();
        duration = song.duration;
        tvTitle.setText(song.title);
        tvArtist.setText(song.artistName);
        tvDuration.setText(MediaUtils.formatDuration(duration));
        ivPlayPause.setImageResource(MusicPlayer.isPlaying() ? R.drawable.ic_pause_m : R.drawable.ic_play_m);
        // With album art on, an existing file at the player's album art path is loaded; otherwise
        // the album's art URI for its albumId is used. With the setting off the image is cleared.
        if (AppPreferences.isShowAlbumArtLockScreen(context)) {
            File file = new File(PlayerActivity.getAlbumArtPath(context, song));
            if (file.exists()) {
                Glide.with(context).load(file).into(ivAlbumArt);
            } else {
                Glide.with(context).load(ArtworkService.AlbumArtUris.getAlbumArtUri(song.albumId)).into(ivAlbumArt);
            }
        } else {
            ivAlbumArt.setImageDrawable(null);
        }
        // Removing before posting keeps a single pending position runnable, however often the
        // views refresh.
        rootView.removeCallbacks(positionUpdater);
        rootView.post(positionUpdater);
    }
}
