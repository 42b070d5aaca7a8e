package com.media.music.pservices;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.appwidgets.AppWidget_4x2_new;
import com.media.music.pservices.appwidgets.Big4x5WidgetProvider;
import com.media.music.pservices.appwidgets.Classic4x1WidgetProvider;
import com.media.music.pservices.appwidgets.Classic5x1WidgetProvider;
import com.media.music.pservices.appwidgets.Small4x2WidgetProvider;
import com.media.music.pservices.appwidgets.Widget4x1CardProvider;
import com.media.music.pservices.appwidgets.Widget5x2Provider;
import com.media.music.pservices.appwidgets.Widget5x5Provider;
import com.media.music.pservices.appwidgets.base.BaseWidgetProvider;
import com.media.music.pservices.notification.PlayingNotification;
import com.media.music.pservices.playback.ShuffleUtils;
import com.media.music.ui.Equalizer.AudioEffectsManager;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.songs.SongListPresenter;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the queue with one android.media.MediaPlayer and keeps everything that shows playback
 * current: the foreground notification, the media session, the widgets and the screens.
 * <p>
 * Threads: player calls, listeners and broadcasts run on the main thread (playerHandler handles
 * audio focus changes and volume fades, progressHandler runs PositionTracker). Queue files and
 * lock-screen art are written and read on the "MusicService-save" thread. QueueRestoreTask restores
 * the saved queue in the background when the service starts.
 * <p>
 * Every change is announced by notifyChange with one of the actions
 * com.ultimate.music.mp3.musicplayer. + metachanged, queuechanged, playstatechanged,
 * shufflemodechanged, repeatmodechanged, sent as a broadcast to this app and to the widgets;
 * MediaStore audio changes are broadcast as mediastorechanged.
 * Persisted: both queues (PlaylistManager), and in the default preferences POSITION,
 * POSITION_IN_TRACK, SHUFFLE_MODE and REPEAT_MODE; the current song (AppPreferences), play history
 * (GreenDAOHelper and PlayHistoryStore) and played positions (GreenDAOHelper).
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String PREFIX = "com.ultimate.music.mp3.musicplayer.";
    public static final String META_CHANGED = PREFIX + "metachanged";
    public static final String QUEUE_CHANGED = PREFIX + "queuechanged";
    public static final String PLAY_STATE_CHANGED = PREFIX + "playstatechanged";
    public static final String REPEAT_MODE_CHANGED = PREFIX + "repeatmodechanged";
    public static final String SHUFFLE_MODE_CHANGED = PREFIX + "shufflemodechanged";
    public static final String MEDIA_STORE_CHANGED = PREFIX + "mediastorechanged";
    private static final String WIDGET_REFRESH = PREFIX + "WIDGET_REFRESH";

    /** playerHandler messages; 6 comes from AudioFocusListener with the focus change in arg1. */
    private static final int FOCUS_CHANGE = 6;
    private static final int FADE_UP = 7;
    private static final int FADE_DOWN = 8;

    /**
     * Told by PositionTracker when less than five seconds of the song are left.
     */
    public interface TrackEndListener {
        void onTrackNearEnd();
    }

    public class MusicServiceBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    public ArrayList<Song> playingQueue = new ArrayList<>();
    public ArrayList<Song> originalPlayingQueue = new ArrayList<>();
    /** Index of the current song in playingQueue, -1 for none. */
    public int position = -1;
    public volatile boolean stateRestored;
    public volatile boolean queuesRestored;
    public volatile boolean restoringQueues;
    public volatile boolean destroyed;
    public Handler playerHandler;
    public Handler progressHandler;
    /** Set while the fade setting is on; fades the song out at its end. */
    public TrackEndListener trackEndListener;
    public final AppWidget_4x2_new appWidget = AppWidget_4x2_new.getInstance();

    private final IBinder binder = new MusicServiceBinder();
    private final BaseWidgetProvider[] widgets = {new Widget4x1CardProvider(), new Classic4x1WidgetProvider(),
            new Widget5x2Provider(), new Widget5x5Provider(), new Big4x5WidgetProvider(),
            new Classic5x1WidgetProvider(), new Small4x2WidgetProvider()};

    private MediaPlayer player;
    private volatile boolean prepared;
    /** The song loaded in the player, whose position is remembered when another one is loaded. */
    private Song loadedSong;
    private boolean historyRecorded;
    private int nextPosition = -1;
    private int shuffleMode;
    private int repeatMode;
    private float volume = 1f;
    private PlaybackParams playbackParams;

    private Handler uiHandler;
    private HandlerThread saveThread;
    private Handler saveHandler;
    private AudioManager audioManager;
    private AudioFocusListener audioFocusListener;
    private PositionTracker positionTracker;
    private PlayingNotification playingNotification;
    private MediaSessionCompat mediaSession;
    private ServiceEvents.ServiceEventListener eventListener;
    private WidgetCommandReceiver widgetCommandReceiver;

    /** Paused by a short focus loss such as a call; playing resumes on regain when autoPlayAfterCall. */
    private boolean pausedByTransientLoss;
    private boolean autoPlayAfterCall;
    private boolean showAlbumArtOnLockScreen;
    private boolean noisyReceiverRegistered;
    private boolean shakeRegistered;
    private long lastShakeTime;
    /** The command that started the service while the saved queue was being restored. */
    private Intent pendingCommand;

    private final TrackEndListener fadeOutListener = new TrackEndListener() {
        @Override
        public void onTrackNearEnd() {
            playerHandler.removeMessages(FADE_UP);
            playerHandler.sendEmptyMessage(FADE_DOWN);
        }
    };

    /**
     * Announces MediaStore audio changes, half a second after the last of a burst.
     */
    private ContentObserver mediaStoreObserver;
    private final Runnable mediaStoreChanged = new Runnable() {
        @Override
        public void run() {
            broadcastStateChange(MEDIA_STORE_CHANGED);
        }
    };

    private final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                eventListener.onPause();
            }
        }
    };

    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0] / SensorManager.GRAVITY_EARTH;
            float y = event.values[1] / SensorManager.GRAVITY_EARTH;
            float z = event.values[2] / SensorManager.GRAVITY_EARTH;
            // A shake is more than 2.7 g; shakes closer than a second apart count once.
            if (Math.sqrt(x * x + y * y + z * z) > 2.7) {
                long now = System.currentTimeMillis();
                if (now - lastShakeTime > 1000 && isPlaying()) {
                    lastShakeTime = now;
                    playNextSong();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        uiHandler = new Handler(Looper.getMainLooper());
        progressHandler = new Handler(Looper.getMainLooper());
        playerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FOCUS_CHANGE:
                        handleFocusChange(msg.arg1);
                        break;
                    case FADE_UP:
                        setVolume(volume + 0.1f);
                        if (volume < 1f) sendEmptyMessageDelayed(FADE_UP, 100);
                        break;
                    case FADE_DOWN:
                        // 1.0 to 0 in 50 steps of 100 ms, the five seconds PositionTracker leaves.
                        setVolume(volume - 0.02f);
                        if (volume > 0f) sendEmptyMessageDelayed(FADE_DOWN, 100);
                        break;
                }
            }
        };
        saveThread = new HandlerThread("MusicService-save");
        saveThread.start();
        saveHandler = new Handler(saveThread.getLooper());

        player = new MediaPlayer();
        player.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        AudioEffectsManager.getInstance().applyEffects(this, player.getAudioSessionId(), null, null);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
        positionTracker = new PositionTracker(this);
        eventListener = new PlaybackEventAdapter(this);
        playingNotification = new PlayingNotification();
        playingNotification.attachService(this);
        setupMediaSession();

        shuffleMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("SHUFFLE_MODE", 0);
        repeatMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("REPEAT_MODE", 1);
        autoPlayAfterCall = AppPreferences.isAutoPlayAfterCall(this);
        showAlbumArtOnLockScreen = AppPreferences.isShowAlbumArtLockScreen(this);
        setPauseOnDetach(AppPreferences.isPauseOnDetach(this));
        setShakeToChangeSong(AppPreferences.isShakeHandOn(this));

        widgetCommandReceiver = new WidgetCommandReceiver(this);
        registerReceiverCompat(widgetCommandReceiver, new IntentFilter(PREFIX + "appwidgetupdate"));

        mediaStoreObserver = new ContentObserver(uiHandler) {
            @Override
            public void onChange(boolean selfChange) {
                uiHandler.removeCallbacks(mediaStoreChanged);
                uiHandler.postDelayed(mediaStoreChanged, 500);
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);
    }

    private void setupMediaSession() {
        ComponentName receiver = new ComponentName(this, MediaButtonIntentReceiver.class);
        PendingIntent mediaButtonIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(receiver), PendingIntent.FLAG_IMMUTABLE);
        mediaSession = new MediaSessionCompat(this, "MusicService", receiver, mediaButtonIntent);
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setMediaButtonReceiver(mediaButtonIntent);
    }

    private void registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        restoreQueuesIfNeeded(null);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // Commands come from notification, widgets and media buttons, which start the service
        // with startForegroundService from O on. Without the playing notification up, the
        // placeholder stands in until the command is handled.
        if (action != null && action.startsWith(PREFIX) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && playingNotification.stopped) {
            playingNotification.startNotification();
        }
        if (!queuesRestored) {
            pendingCommand = intent;
            restoreQueuesIfNeeded(action);
        } else if (action != null) {
            handleCommand(action, intent);
        }
        return START_NOT_STICKY;
    }

    private void restoreQueuesIfNeeded(String action) {
        if (!queuesRestored && !restoringQueues) {
            restoringQueues = true;
            new QueueRestoreTask(this, action).execute();
        }
    }

    /**
     * Runs the command that arrived while the queue was restored (QueueRestoreTask).
     */
    public void handlePendingCommand(String action) {
        Intent intent = pendingCommand;
        pendingCommand = null;
        String pendingAction = intent != null ? intent.getAction() : action;
        if (pendingAction != null) {
            handleCommand(pendingAction, intent);
        }
    }

    private void handleCommand(String action, Intent intent) {
        int pos = intent != null ? intent.getIntExtra("position", -1) : -1;
        switch (action) {
            case PREFIX + "togglepause":
                togglePlayPause();
                break;
            case PREFIX + "skip":
                playNextSong();
                break;
            case PREFIX + "rewind":
                playPreviousSong();
                break;
            case PREFIX + "shuffle":
                setShuffleMode(shuffleMode == 1 ? 0 : 1);
                break;
            case PREFIX + "repeat":
                setRepeatMode((repeatMode + 1) % 3);
                break;
            case PREFIX + "forward_10_sec":
                seek(Math.min(getSongProgressMillis() + 10000, getSongDurationMillis()));
                break;
            case PREFIX + "rewind_10_sec":
                seek(Math.max(getSongProgressMillis() - 10000, 0));
                break;
            case PREFIX + "quitservice":
                quit();
                break;
            case PREFIX + "list_pos_click":
            case PREFIX + "list_pos_click_empty":
                // The empty-list tap saved its list and POSITION before starting the service, so
                // the restored queue already holds it.
                playSongAt(pos >= 0 && pos < playingQueue.size() ? pos : position);
                break;
            case WIDGET_REFRESH:
                updateWidgets(WIDGET_REFRESH);
                break;
            case "updatepreferences_pauseondetach":
                setPauseOnDetach(intent.getBooleanExtra("pauseondetach", AppPreferences.isPauseOnDetach(this)));
                break;
            case "updatepreferences_showalbumart":
                showAlbumArtOnLockScreen = intent.getBooleanExtra("lockscreen", AppPreferences.isShowAlbumArtLockScreen(this));
                updateMediaSessionMetaData();
                break;
            case "updatepreferences_autoplayaftercall":
                autoPlayAfterCall = intent.getBooleanExtra("autoplay", AppPreferences.isAutoPlayAfterCall(this));
                break;
        }
        // A foreground start with nothing to show leaves only the placeholder; drop it.
        if (playingNotification.stopped) {
            stopForeground(true);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        savePositionInTrack();
        savePlayedPosition();
        playingNotification.stopNotification();
        playerHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(widgetCommandReceiver);
        getContentResolver().unregisterContentObserver(mediaStoreObserver);
        uiHandler.removeCallbacksAndMessages(null);
        setPauseOnDetach(false);
        setShakeToChangeSong(false);
        mediaSession.setActive(false);
        mediaSession.release();
        audioManager.abandonAudioFocus(audioFocusListener);
        player.release();
        if (Build.VERSION.SDK_INT >= 18) {
            saveThread.quitSafely();
        } else {
            saveThread.quit();
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- queue and state

    public Song getCurrentSong() {
        int pos = position;
        List<Song> queue = playingQueue;
        return pos >= 0 && pos < queue.size() ? queue.get(pos) : Song.EMPTY_SONG;
    }

    public List<Song> getPlayingQueue() {
        return playingQueue;
    }

    public List<Song> getOriginalPlayingQueue() {
        return originalPlayingQueue;
    }

    public int getPosition() {
        return position;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    public boolean isPlaying() {
        try {
            return prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Playing, or paused only for a moment by another app (a call).
     */
    public boolean isPlaybackActive() {
        return isPlaying() || pausedByTransientLoss;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean canBeStopped() {
        return !isPlaybackActive();
    }

    public int getSongProgressMillis() {
        return prepared ? player.getCurrentPosition() : -1;
    }

    public int getSongDurationMillis() {
        return prepared ? player.getDuration() : -1;
    }

    /**
     * Moves playback to millis and returns it, or returns -1 when no song is loaded.
     */
    public int seek(int millis) {
        if (!prepared) return -1;
        player.seekTo(millis);
        // Seeking away from a fading end brings the volume back.
        if (playerHandler.hasMessages(FADE_DOWN)) {
            playerHandler.removeMessages(FADE_DOWN);
            setVolume(1f);
        }
        if (isPlaying()) startPositionTracker();
        updateMediaSessionPlaybackState();
        return millis;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public PlaybackParams getPlaybackParams() {
        if (playbackParams == null) {
            playbackParams = new PlaybackParams().setSpeed(AppPreferences.getAudiobooksSpeed(this));
        }
        return playbackParams;
    }

    public void setPlaybackParams(PlaybackParams params) {
        playbackParams = params;
        if (isPlaying()) applyPlaybackSpeed();
    }

    /**
     * The chosen speed is for audiobooks; other songs play at normal speed. Applied only while
     * playing, since a speed set on a paused player starts it.
     */
    private void applyPlaybackSpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                player.setPlaybackParams(getCurrentSong().isAudioBook == 1 ? getPlaybackParams() : new PlaybackParams().setSpeed(1f));
            } catch (RuntimeException e) {
                DebugLog.loge(e);
            }
        }
    }

    // ---------------------------------------------------------------- playback

    /**
     * Loads the current song into the player, ready to play from where it was left (audiobook
     * position, or the remembered played position when that setting is on). Returns false when
     * there is no song or its file does not play.
     */
    public boolean openCurrentSong() {
        synchronized (this) {
            savePlayedPosition();
            prepared = false;
            loadedSong = null;
            historyRecorded = false;
            Song song = getCurrentSong();
            try {
                player.reset();
                if (song == Song.EMPTY_SONG || song.data == null) {
                    return false;
                }
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(song.data);
                player.prepare();
                prepared = true;
                loadedSong = song;
                setVolume(1f);
                resumeSongPosition(song);
            } catch (Exception e) {
                DebugLog.loge(e);
            }
            return prepared;
        }
    }

    private void resumeSongPosition(Song song) {
        long resumeAt = 0;
        if (song.isAudioBook == 1) {
            AudioBook audioBook = DatabaseManager.getInstance().getHelper().getAudioBookList(song.cursorId);
            if (audioBook != null) resumeAt = audioBook.getSeekPos();
        } else if (AppPreferences.isSavePlayedSong(this)) {
            resumeAt = DatabaseManager.getInstance().getHelper().getPlayedPosition(song.cursorId);
        }
        if (resumeAt > 0 && resumeAt < player.getDuration()) {
            player.seekTo((int) resumeAt);
        }
    }

    /**
     * Remembers where the loaded song was left (GreenDAOHelper keeps it only when the setting is on).
     */
    private void savePlayedPosition() {
        if (loadedSong != null && prepared) {
            DatabaseManager.getInstance().getHelper().addSongInPlayedPosition(loadedSong.cursorId, player.getCurrentPosition());
        }
    }

    /**
     * Works out which song follows the current one, for the end of the current song.
     */
    public void prepareNextSong() {
        nextPosition = getNextPosition(false);
    }

    /**
     * force is a user skip: it wraps around at the end and leaves a repeated song.
     */
    private int getNextPosition(boolean force) {
        int next = position + 1;
        if (repeatMode == 2 && !force) {
            return position;
        }
        if (next >= playingQueue.size()) {
            next = repeatMode == 0 && !force ? -1 : 0;
        }
        return next;
    }

    public void play(boolean notify) {
        synchronized (this) {
            if (!prepared && !openCurrentSong()) {
                return;
            }
            if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return;
            }
            pausedByTransientLoss = false;
            if (!isPlaying()) {
                playerHandler.removeMessages(FADE_DOWN);
                if (AppPreferences.isFadeVolumeOn(this)) {
                    setVolume(0f);
                    playerHandler.sendEmptyMessage(FADE_UP);
                } else {
                    setVolume(1f);
                }
                player.start();
                applyPlaybackSpeed();
                recordHistory();
                startPositionTracker();
                mediaSession.setActive(true);
                if (notify) notifyChange(PLAY_STATE_CHANGED);
            }
        }
    }

    /**
     * Play from the media session (headset, car, lock screen). With an empty queue it plays all
     * songs in the user's sort order.
     */
    public void playFromMediaSession(boolean notify) {
        if (playingQueue.isEmpty()) {
            List<Song> songs = SongListPresenter.queryAllSongs(this, AppPreferences.getSongSortBy(this), AppPreferences.isSongSortAscending(this));
            if (songs != null && !songs.isEmpty()) {
                openQueue(songs, 0, true);
            }
        } else {
            play(notify);
        }
    }

    public void pause(boolean notify) {
        synchronized (this) {
            pausedByTransientLoss = false;
            if (isPlaying()) {
                player.pause();
                playerHandler.removeMessages(FADE_UP);
                playerHandler.removeMessages(FADE_DOWN);
                stopPositionTracker();
                if (notify) notifyChange(PLAY_STATE_CHANGED);
            }
        }
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            pause(true);
        } else {
            play(true);
        }
    }

    public void resumePlaying() {
        play(true);
    }

    /**
     * Pauses and goes back to the start of the song.
     */
    public void stopPlayback() {
        pause(false);
        seek(0);
        notifyChange(PLAY_STATE_CHANGED);
    }

    public void playNextSong() {
        playSongAt(getNextPosition(true));
    }

    public void playPreviousSong() {
        int previous = position - 1;
        playSongAt(previous < 0 ? playingQueue.size() - 1 : previous);
    }

    public void playSongAt(int pos) {
        if (pos < 0 || pos >= playingQueue.size()) return;
        position = pos;
        boolean opened = openCurrentSong();
        prepareNextSong();
        notifyChange(META_CHANGED);
        if (opened) {
            play(true);
        }
    }

    /**
     * Stops playing, puts the notification away and ends the service once no screen is bound.
     */
    public void quit() {
        pause(false);
        savePositionInTrack();
        stopPositionTracker();
        playingNotification.stopNotification();
        mediaSession.setActive(false);
        audioManager.abandonAudioFocus(audioFocusListener);
        notifyChange(PLAY_STATE_CHANGED);
        stopSelf();
    }

    /**
     * Puts the service in the foreground: with the playing notification when there is a song,
     * otherwise with the placeholder.
     */
    public void startInForeground() {
        if (getCurrentSong() != Song.EMPTY_SONG) {
            playingNotification.refreshNotification();
        } else {
            playingNotification.startNotification();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A finished song starts from the beginning next time.
        if (loadedSong != null && AppPreferences.isSavePlayedSong(this)) {
            DatabaseManager.getInstance().getHelper().deleteSongInPlayedPosition(loadedSong.cursorId);
        }
        loadedSong = null;
        stopPositionTracker();
        if (nextPosition < 0 || nextPosition >= playingQueue.size()) {
            // End of the queue without repeat: stay on the last song, at its start.
            player.seekTo(0);
            notifyChange(PLAY_STATE_CHANGED);
        } else {
            playSongAt(nextPosition);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DebugLog.loge("MediaPlayer error " + what + " " + extra);
        prepared = false;
        loadedSong = null;
        player.reset();
        stopPositionTracker();
        notifyChange(PLAY_STATE_CHANGED);
        return true;
    }

    private void recordHistory() {
        if (!historyRecorded) {
            historyRecorded = true;
            long songId = getCurrentSong().cursorId;
            DatabaseManager.getInstance().getHelper().addSongHistory(songId);
            PlayHistoryStore.getInstance(this).addSongId(songId);
        }
    }

    private void setVolume(float value) {
        volume = Math.max(0f, Math.min(1f, value));
        if (prepared) player.setVolume(volume, volume);
    }

    private void startPositionTracker() {
        progressHandler.removeCallbacksAndMessages(null);
        trackEndListener = AppPreferences.isFadeVolumeOn(this) ? fadeOutListener : null;
        progressHandler.post(positionTracker);
    }

    private void stopPositionTracker() {
        progressHandler.removeCallbacksAndMessages(null);
    }

    private void handleFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedByTransientLoss && autoPlayAfterCall) {
                    play(true);
                }
                pausedByTransientLoss = false;
                if (!playerHandler.hasMessages(FADE_UP) && !playerHandler.hasMessages(FADE_DOWN)) {
                    setVolume(1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pause(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                boolean wasPlaying = isPlaying();
                pause(true);
                pausedByTransientLoss = wasPlaying;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                setVolume(0.2f);
                break;
        }
    }

    // ---------------------------------------------------------------- queue editing

    public void openQueue(List<Song> songs, int startPos, boolean startPlaying) {
        if (songs == null || startPos < 0 || startPos >= songs.size()) return;
        originalPlayingQueue = new ArrayList<>(songs);
        playingQueue = new ArrayList<>(originalPlayingQueue);
        int pos = startPos;
        if (shuffleMode == 1) {
            ShuffleUtils.shuffleKeepingIndex(playingQueue, startPos);
            pos = 0;
        }
        if (startPlaying) {
            playSongAt(pos);
        } else {
            setPosition(pos);
        }
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Makes pos the current song, loaded but not started.
     */
    public void setPosition(int pos) {
        if (pos < 0 || pos >= playingQueue.size()) return;
        position = pos;
        openCurrentSong();
        prepareNextSong();
        notifyChange(META_CHANGED);
    }

    public void addSong(Song song) {
        playingQueue.add(song);
        originalPlayingQueue.add(song);
        queueEdited();
    }

    public void addSong(int pos, Song song) {
        playingQueue.add(pos, song);
        addToOriginalQueue(pos, song);
        if (pos <= position) position++;
        queueEdited();
    }

    public void addSongs(List<Song> songs) {
        playingQueue.addAll(songs);
        originalPlayingQueue.addAll(songs);
        queueEdited();
    }

    public void addSongs(int pos, List<Song> songs) {
        playingQueue.addAll(pos, songs);
        for (int i = 0; i < songs.size(); i++) {
            addToOriginalQueue(pos + i, songs.get(i));
        }
        if (pos <= position) position += songs.size();
        queueEdited();
    }

    /**
     * Unshuffled, both queues are in the same order; shuffled, the original queue gets it at its end.
     */
    private void addToOriginalQueue(int pos, Song song) {
        if (shuffleMode == 0 && pos <= originalPlayingQueue.size()) {
            originalPlayingQueue.add(pos, song);
        } else {
            originalPlayingQueue.add(song);
        }
    }

    public void removeSong(Song song) {
        removeFromQueues(song);
        queueEdited();
    }

    public void removeSongs(List<Song> songs) {
        for (Song song : songs) {
            removeFromQueues(song);
        }
        queueEdited();
    }

    /**
     * Removes every copy (songs are equal by cursorId). When the current song goes, the position
     * moves to the song before it and the player keeps the removed song until the caller moves on
     * (MusicPlayer.playSongNow plays the next one). An emptied queue stops playback.
     */
    private void removeFromQueues(Song song) {
        for (int i = playingQueue.size() - 1; i >= 0; i--) {
            if (playingQueue.get(i).equals(song)) {
                playingQueue.remove(i);
                if (i <= position) position--;
            }
        }
        while (originalPlayingQueue.remove(song)) {
            // every copy
        }
        if (playingQueue.isEmpty()) {
            pause(false);
            player.reset();
            prepared = false;
            loadedSong = null;
            position = -1;
            playingNotification.stopNotification();
            notifyChange(META_CHANGED);
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public void moveSong(int from, int to) {
        if (from == to) return;
        Song song = playingQueue.remove(from);
        playingQueue.add(to, song);
        if (shuffleMode == 0) {
            originalPlayingQueue.remove(from);
            originalPlayingQueue.add(to, song);
        }
        if (from == position) {
            position = to;
        } else if (from < position && to >= position) {
            position--;
        } else if (from > position && to <= position) {
            position++;
        }
        queueEdited();
    }

    private void queueEdited() {
        prepareNextSong();
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Replaces queued songs with edited copies (SongListUpdateTask).
     */
    public void updateSongs(List<Song> songs) {
        new SongListUpdateTask(this, songs).execute();
    }

    /**
     * 1 shuffles the queue with the current song first; 0 goes back to the original order.
     */
    public void setShuffleMode(int mode) {
        if (mode == shuffleMode) return;
        shuffleMode = mode;
        Song current = getCurrentSong();
        if (mode == 1) {
            ShuffleUtils.shuffleKeepingIndex(playingQueue, position);
            if (position >= 0) position = 0;
        } else {
            playingQueue = new ArrayList<>(originalPlayingQueue);
            position = playingQueue.indexOf(current);
        }
        prepareNextSong();
        notifyChange(SHUFFLE_MODE_CHANGED);
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * true repeats the queue (1), false repeats nothing (0).
     */
    public void setRepeatAll(boolean repeatAll) {
        repeatMode = repeatAll ? 1 : 0;
        prepareNextSong();
        notifyChange(REPEAT_MODE_CHANGED);
    }

    /**
     * 0 repeats nothing, 1 the queue, 2 the current song (the player's repeat button cycles them).
     */
    public void setRepeatMode(int mode) {
        repeatMode = mode;
        prepareNextSong();
        notifyChange(REPEAT_MODE_CHANGED);
    }

    // ---------------------------------------------------------------- settings

    public void setShakeToChangeSong(boolean on) {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (on && !shakeRegistered) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                shakeRegistered = true;
            }
        } else if (!on && shakeRegistered) {
            sensorManager.unregisterListener(shakeListener);
            shakeRegistered = false;
        }
    }

    private void setPauseOnDetach(boolean on) {
        if (on && !noisyReceiverRegistered) {
            registerReceiverCompat(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            noisyReceiverRegistered = true;
        } else if (!on && noisyReceiverRegistered) {
            unregisterReceiver(becomingNoisyReceiver);
            noisyReceiverRegistered = false;
        }
    }

    // ---------------------------------------------------------------- announcing changes

    /**
     * Updates notification, media session, saved state and widgets for the change, then
     * broadcasts it. Calls from other threads are moved to the main thread.
     */
    public void notifyChange(final String what) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyChange(what);
                }
            });
            return;
        }
        handleChangeInternal(what);
        broadcastStateChange(what);
    }

    private void handleChangeInternal(String what) {
        switch (what) {
            case PLAY_STATE_CHANGED:
                updateNotification();
                updateMediaSessionPlaybackState();
                savePositionInTrack();
                break;
            case META_CHANGED:
                updateNotification();
                updateMediaSessionMetaData();
                updateMediaSessionPlaybackState();
                AppPreferences.setCurrentSong(this, getCurrentSong());
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("POSITION", position).apply();
                savePositionInTrack();
                break;
            case QUEUE_CHANGED:
                updateMediaSessionMetaData();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("POSITION", position).apply();
                saveQueues();
                break;
            case SHUFFLE_MODE_CHANGED:
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("SHUFFLE_MODE", shuffleMode).apply();
                break;
            case REPEAT_MODE_CHANGED:
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("REPEAT_MODE", repeatMode).apply();
                break;
        }
    }

    /**
     * Sends the change to the screens (BaseMusicActivity's receiver) and to the widgets.
     */
    public void broadcastStateChange(String what) {
        sendBroadcast(new Intent(what).setPackage(getPackageName()));
        updateWidgets(what);
    }

    private void updateWidgets(String what) {
        appWidget.onMusicEvent(this, what);
        for (BaseWidgetProvider widget : widgets) {
            widget.onMusicEvent(this, what);
        }
    }

    /**
     * Fills in the widget named by an "appwidgetupdate" broadcast (WidgetCommandReceiver).
     */
    void updateWidget(String widgetName, int[] appWidgetIds) {
        for (BaseWidgetProvider widget : widgets) {
            if (widget.getWidgetName().equals(widgetName)) {
                widget.update(this, appWidgetIds);
            }
        }
    }

    /**
     * After QueueRestoreTask loaded the saved queue: show it in the media session, and in the
     * notification when that is up.
     */
    public void handleRestoredQueue() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                updateMediaSessionMetaData();
                updateMediaSessionPlaybackState();
                updateNotification();
            }
        });
    }

    /**
     * The current song's details changed (tags, audiobook flag): show them everywhere and save them.
     */
    public void refreshMetadata() {
        recreateNotification();
        handleChangeInternal(META_CHANGED);
        saveQueues();
    }

    /**
     * The current song's picture changed.
     */
    public void refreshAlbumArt() {
        recreateNotification();
        updateMediaSessionMetaData();
        updateWidgets(META_CHANGED);
    }

    /**
     * The notification keeps its views while the song path stays the same, so a changed picture or
     * layout needs a new one.
     */
    private void recreateNotification() {
        if (!playingNotification.stopped) {
            playingNotification.stopped = true;
            playingNotification = new PlayingNotification();
            playingNotification.attachService(this);
            playingNotification.refreshNotification();
        }
    }

    /**
     * Shows the notification once playing starts, and keeps it current until it is stopped.
     */
    private void updateNotification() {
        if (getCurrentSong() != Song.EMPTY_SONG && (isPlaying() || !playingNotification.stopped)) {
            playingNotification.refreshNotification();
        }
    }

    public void postRunnable(Runnable runnable) {
        uiHandler.post(runnable);
    }

    private void updateMediaSessionPlaybackState() {
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        Math.max(0, getSongProgressMillis()), 1f)
                .build());
    }

    private void updateMediaSessionMetaData() {
        final Song song = getCurrentSong();
        if (song == Song.EMPTY_SONG) {
            mediaSession.setMetadata(null);
            return;
        }
        final MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artistName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, song.artistName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.albumName)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, position + 1)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playingQueue.size());
        mediaSession.setMetadata(metadata.build());
        // The lock screen shows the session's picture when that setting is on.
        if (showAlbumArtOnLockScreen) {
            saveHandler.post(new Runnable() {
                @Override
                public void run() {
                    final Bitmap art = loadAlbumArt(song);
                    if (art != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed && song == getCurrentSong()) {
                                    mediaSession.setMetadata(metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art).build());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The picture the user chose for the song, else the MediaStore album art; null when neither.
     */
    private Bitmap loadAlbumArt(Song song) {
        try {
            File file = new File(PlayerActivity.getAlbumArtPath(this, song));
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(ArtworkService.AlbumArtUris.getAlbumArtUri(song.albumId), "r");
            if (pfd != null) {
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                pfd.close();
                return bitmap;
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return null;
    }

    // ---------------------------------------------------------------- saving

    private void savePositionInTrack() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("POSITION_IN_TRACK", Math.max(0, getSongProgressMillis())).apply();
    }

    private void saveQueues() {
        final ArrayList<Song> playing = new ArrayList<>(playingQueue);
        final ArrayList<Song> original = new ArrayList<>(originalPlayingQueue);
        saveHandler.post(new Runnable() {
            @Override
            public void run() {
                PlaylistManager.getInstance(MusicService.this).saveQueue(playing, original);
            }
        });
    }
}
