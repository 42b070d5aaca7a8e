/*
 * Sets up the views, an audio focus listener and an optional banner, then reads the URI from the
 * intent and starts a load task for file URIs or a resolve task for others. handleSongLoaded reads
 * currentSong, so it must be set first. It then creates the MediaPlayer, which starts once
 * prepared. startPlayback and pausePlayback switch the play icon and the progressUpdater loop.
 * onDestroy stops that loop before releasing the player and the focus.
 */
package com.media.music.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.media.music.AppConfig;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Small player for an audio file opened from another app (VIEW audio/*). It plays the given URI
 * with its own MediaPlayer under audio focus, apart from MusicService and its queue, and shows the
 * song's title, artist and progress.
 */
public class FloatingPlayerActivity extends BaseActivity {

    // Banner under the player; FloatingPlayerAdListener shows or hides it.
    View adView;
    int adFailCount = 0;
    // Covers the player until the song is loaded.
    View frProgress;
    Song currentSong;
    GreenDAOHelper dataManager;

    private Uri uri;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private FloatingPlayerAudioFocusListener focusListener;
    private TextView tvTitle;
    private TextView tvArtist;
    private TextView tvPosition;
    private TextView tvDuration;
    private SeekBar sbProgress;
    private ImageView ivPlayPause;
    /**
     * Built on the thread that creates the activity, so the updater runs on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Reposts itself every 500 ms until removed; positions are in milliseconds.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            sbProgress.setProgress(mediaPlayer.getCurrentPosition());
            tvPosition.setText(MediaUtils.formatDuration(mediaPlayer.getCurrentPosition()));
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_player);
        frProgress = findViewById(R.id.fr_floating_progress);
        tvTitle = (TextView) findViewById(R.id.tv_floating_title);
        tvArtist = (TextView) findViewById(R.id.tv_floating_artist);
        tvPosition = (TextView) findViewById(R.id.tv_floating_position);
        tvDuration = (TextView) findViewById(R.id.tv_floating_duration);
        sbProgress = (SeekBar) findViewById(R.id.sb_floating_progress);
        ivPlayPause = (ImageView) findViewById(R.id.iv_floating_play_pause);

        dataManager = DatabaseManager.getInstance().getHelper();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new FloatingPlayerAudioFocusListener(this);

        // Ignored until handleSongLoaded has created the player.
        ivPlayPause.setOnClickListener(v -> {
            if (mediaPlayer == null) return;
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        });
        findViewById(R.id.iv_floating_close).setOnClickListener(v -> finish());
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the updater's own setProgress calls do not.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    tvPosition.setText(MediaUtils.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        if (AppConfig.adsEnabled) {
            AdView banner = AdUtils.createStandardBannerAd(this, getString(R.string.new_banner_bottom), new FloatingPlayerAdListener(this));
            adView = banner;
            AdUtils.attachBanner((ViewGroup) findViewById(R.id.fr_floating_ad), banner);
        }

        // Without data there is nothing to play; the return skips the rest of setup.
        uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        frProgress.setVisibility(View.VISIBLE);
        // A file URI may match a song of the library by path; other URIs are read directly.
        if ("file".equals(uri.getScheme())) {
            new FloatingPlayerSongLoadTask(this, uri).execute();
        } else {
            new FloatingPlayerSongResolveTask(this, uri).execute();
        }
    }

    /**
     * Reads title, artist, album and duration from the file's tags. The title falls back to the
     * last path segment. Returns null when the URI cannot be read.
     */
    Song getSongFromUri(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (title == null) {
                title = uri.getLastPathSegment();
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration is in milliseconds; a tag that is not a number throws, and the catch
            // returns null.
            return new Song(-1, title, 0, 0, duration == null ? 0 : Long.parseLong(duration), uri.getPath(), 0, 0, 0, -1,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM), -1,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Released in every case, after success or failure.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows the loaded song and starts playing the URI once the player is prepared.
     */
    void handleSongLoaded() {
        // currentSong must be set before this call, as it is read without a check.
        tvTitle.setText(currentSong.getTitle());
        tvArtist.setText(currentSong.getArtistName());
        // A new player for each call, reading the same uri.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            // The bar's range is the duration in milliseconds, matching the positions
            // progressUpdater writes.
            sbProgress.setMax(mp.getDuration());
            tvDuration.setText(MediaUtils.formatDuration(mp.getDuration()));
            startPlayback();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Stops the updater; a later start plays again from the beginning, as MediaPlayer does
            // after completion.
            handler.removeCallbacks(progressUpdater);
            ivPlayPause.setImageResource(R.drawable.ic_play);
        });
        try {
            mediaPlayer.setDataSource(this, uri);
            // Prepares without blocking; the prepared listener starts playback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A source that cannot be set closes the activity.
            finish();
        }
    }

    private void startPlayback() {
        // Plays only when focus is granted; otherwise nothing changes, the icon included.
        if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.start();
            ivPlayPause.setImageResource(R.drawable.ic_pause);
            // Posted here and removed in pausePlayback, on completion and in onDestroy.
            handler.post(progressUpdater);
        }
    }

    // Also called by FloatingPlayerAudioFocusListener when focus is lost.
    void pausePlayback() {
        // Does nothing unless a player exists and is playing, so a repeated focus loss has no
        // effect.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlayPause.setImageResource(R.drawable.ic_play);
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before the release so the updater cannot read a released player.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Abandons focus even when playback never started.
        audioManager.abandonAudioFocus(focusListener);
        if (adView != null) {
            ((AdView) adView).destroy();
        }
        super.onDestroy();
    }
}
