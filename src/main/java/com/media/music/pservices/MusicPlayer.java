/*
 * Static front to the bound MusicService. UI code calls bindToService to start and bind the
 * service, and ServiceConnectionWrapper stores the connected service in the shared static field.
 * Most other methods check that field, forward the call and return a fallback while unbound, such
 * as an empty list, -1, false or EMPTY_SONG. serviceTokens holds one entry per live binding.
 * unbindFromService removes one, and once none remain it may stop the service and always clears
 * the field. Queue helpers remove a song before re-inserting it and show a toast, while the
 * rename, delete and favorites helpers also change files and database rows.
 */
package com.media.music.pservices;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.IBinder;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

import com.media.music.actions.MenuActionRequest;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.FileOperations;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

public class MusicPlayer {

    /**
     * Keys are the ContextWrapper objects created in bindToService, and values are their
     * connection wrappers. Weak keys let an entry vanish if its wrapper is no longer referenced.
     * An empty map tells unbindFromService that the last binding is gone.
     */
    private static final WeakHashMap<Context, ServiceConnectionWrapper> serviceTokens = new WeakHashMap<>();
    /**
     * Set on connect and cleared on disconnect or when the last token is unbound; while it is null
     * the forwarding methods below fall back.
     */
    public static MusicService service;
    /**
     * Set only when bindToService had to use startForegroundService; the next onServiceConnected
     * calls startInForeground once and resets it.
     */
    private static boolean startedForeground = false;

    /**
     * Matches only when sizes are equal and every element is the same object (!=, not equals), so
     * a freshly loaded list of equal songs counts as a different queue. On a match it plays the
     * index when startPlaying is set, otherwise it only sets the queue position. While unbound, an
     * empty songs list matches the empty fallback queue and returns true without doing anything.
     */
    private static boolean playIfSameQueue(List<Song> songs, int position, boolean startPlaying) {
        if (MusicPlayer.getPlayingQueue().size() == songs.size()) {
            //check same playing queue
            boolean sameQueue = true;
            for (int i = 0; i < MusicPlayer.getPlayingQueue().size(); i++) {
                if (MusicPlayer.getPlayingQueue().get(i) != songs.get(i)) {
                    sameQueue = false;
                    break;
                }
            }
            if (sameQueue) {
                if (startPlaying) {
                    MusicPlayer.playPosition(position);
                } else {
                    MusicPlayer.seekTo(position);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Hands the songs to the service's updateSongs; renameSong uses it with a one-song list.
     */
    public static void setQueue(List<Song> songs) {
        if (service != null) {
            service.updateSongs(songs);
        }
    }

    /**
     * Compares by the song's data value with equals and plays the first matching queue entry; with
     * no match, playback is left as it was.
     */
    public static void jumpToSong(Song song) {
        if (service == null || service.getPlayingQueue() == null) {
            return;
        }
        for (int i = 0; i < service.getPlayingQueue().size(); i++) {
            if (service.getPlayingQueue().get(i).getData().equals(song.getData())) {
                playPosition(i);
                break;
            }
        }
    }

    /**
     * Like getPlayingQueue, returns a new empty list while unbound, so callers can iterate without
     * a null check, and changes to that list affect nothing.
     */
    public static List<Song> getOriginalQueue() {
        if (service != null) {
            return service.getOriginalPlayingQueue();
        }
        return new ArrayList<>();
    }

    public static PlaybackParams getPlaybackParams() {
        if (service != null) {
            return service.getPlaybackParams();
        }
        return null;
    }

    public static List<Song> getPlayingQueue() {
        if (service != null) {
            return service.getPlayingQueue();
        }
        return new ArrayList<>();
    }

    public static int getQueuePosition() {
        if (service != null) {
            return service.getPosition();
        } else return -1;

    }

    public static int getRepeatMode() {
        if (service != null) {
            return service.getRepeatMode();
        }
        return 1;
    }

    public static int getShuffleMode() {
        if (service != null) {
            return service.getShuffleMode();
        }
        return 0;
    }

    /**
     * Returns the current song's duration in milliseconds from the service, or -1 while unbound.
     */
    public static int getNextPosition() {
        if (service != null) {
            return service.getSongDurationMillis();
        }
        return -1;
    }

    /**
     * Returns the progress within the current song in milliseconds, or -1 while unbound.
     */
    public static int getLastPosition() {
        if (service != null) {
            return service.getSongProgressMillis();
        }
        return -1;
    }

    /**
     * True for queue position 0 or any negative position; always false while unbound.
     */
    public static boolean isAtQueueStart() {
        return service != null && service.getPosition() < 1;
    }

    public static boolean isPlaybackActive() {
        if (service != null) {
            return service.isPlaybackActive();
        }
        return false;
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public static boolean isPrepared() {
        if (service != null) {
            return service.isPrepared();
        }
        return false;
    }

    public static void playPrevious() {
        if (service != null) {
            service.playPreviousSong();
        }
    }

    public static void play() {
        if (service != null) {
            service.play(true);
        }
    }

    public static void pause() {
        if (service != null) {
            service.pause(true);
        }
    }

    public static void playNext() {
        if (service != null) {
            service.playNextSong();
        }
    }

    public static boolean stopPlayback() {
        if (service != null) {
            service.stopPlayback();
            return true;
        }
        return false;
    }

    /**
     * Child activities bind through their parent activity. If the service is not running, it is
     * started first. When startService throws IllegalStateException on API 26 or later, it falls
     * back to startForegroundService and sets startedForeground, so the connection callback later
     * promotes the service. A successful bind records the wrapper and returns a token keyed by it.
     * A failed bind records nothing and returns null.
     */
    public static ServiceToken bindToService(final Context context, final ServiceConnection callback) {
        Context realContext = context;
        if (context instanceof Activity) {
            Activity parent = ((Activity) context).getParent();
            if (parent != null) {
                realContext = parent;
            }
        }
        // A new wrapper on every call, so each binding gets its own key in serviceTokens even for
        // the same context, because ContextWrapper keeps Object identity equality.
        ContextWrapper contextWrapper = new ContextWrapper(realContext);

        boolean isServiceRunning = isServiceRunning(realContext, MusicService.class);
        if (!isServiceRunning) {
            try {
                contextWrapper.startService(new Intent(contextWrapper, MusicService.class));
                startedForeground = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    contextWrapper.startForegroundService(new Intent(contextWrapper, MusicService.class));
                    startedForeground = true;
                }
            }
        }

        final ServiceConnectionWrapper binder = new ServiceConnectionWrapper(callback);

        // BIND_AUTO_CREATE lets the bind create the service even if the start attempt above did
        // not run or failed.
        if (contextWrapper.bindService((new Intent()).setClass(contextWrapper, MusicService.class), binder, Context.BIND_AUTO_CREATE)) {
            serviceTokens.put(contextWrapper, binder);
            return new ServiceToken(contextWrapper);
        }
        return null;
    }

    /**
     * Sets the service's queue index through setPosition; it does not seek within a track.
     */
    public static void seekTo(int position) {
        if (service != null) {
            service.setPosition(position);
        }
    }

    /**
     * deleteSong relies on this to take a song out of the queue before its file goes. It returns
     * true whenever a service is bound, even if the song was not queued.
     */
    public static boolean playSongNow(Song song) {
        if (service != null) {
            // Playback moves on only when the playing song leaves the queue.
            boolean wasCurrent = song.equals(service.getCurrentSong());
            service.removeSong(song);
            if (wasCurrent) {
                service.playNextSong();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns whether a service was bound to receive the toggle, not the resulting play state.
     */
    public static boolean togglePause() {
        if (service != null) {
            service.togglePlayPause();
            return true;
        }
        return false;
    }

    public static Song getCurrentSong() {
        if (service != null) {
            return service.getCurrentSong();
        } else {
            return Song.EMPTY_SONG;
        }
    }

    /**
     * Passes pos to the service's seek and returns whatever that returns, or -1 while unbound.
     */
    public static int getQueueIndexAt(int pos) {
        if (service != null) {
            return service.seek(pos);
        }
        return -1;
    }

    /**
     * With a non-empty queue, a song that is not the current one (compared by cursorId) is removed
     * and then inserted at the current index plus one, so with current index 3 it lands at 4. The
     * current song itself is left alone, but the toast still shows. With an empty queue, a
     * one-song queue is opened at index 0 without starting playback.
     */
    public static boolean enqueueSong(Song song) {
        if (service != null) {
            if (getPlayingQueue().size() > 0) {
                if (getCurrentSong().cursorId != song.cursorId) {
                    service.removeSong(song);
                    service.addSong(getQueuePosition() + 1, song);
                }
            } else {
                ArrayList<Song> tmpSongs = new ArrayList<>();
                tmpSongs.add(song);
                MusicPlayer.playQueue(tmpSongs, 0, false);
            }

            MediaUtils.showToastFromResource(service, R.string.added_title_to_playing_queue);
            return true;
        }
        return false;
    }

    /**
     * Changes the caller's list: the current song is dropped from it by equals first, so it is
     * neither removed from nor re-added to the queue. The toast count uses the size after that
     * drop, so 5 songs that include the current one report 4.
     */
    public static boolean enqueueSongs(List<Song> someSongs) {
        if (service != null) {
            if (getPlayingQueue().size() > 0) {
                someSongs.remove(getCurrentSong());
                service.removeSongs(someSongs);

                int position = getQueuePosition();
                if (getCurrentSong() != Song.EMPTY_SONG) {
                    //a current song is set, insert after it
                    position++;
                }
                service.addSongs(position, someSongs);

            } else {
                MusicPlayer.playQueue(someSongs, 0, false);
            }
            String s = LocaleHelper.getLocalizedContext(service).getString(R.string.added) + " " + someSongs.size() +
                    " " + LocaleHelper.getLocalizedContext(service).getString(R.string.added_x_titles_to_playing_queue);

            // Exactly one song uses the single-title message; any other count, including 0, uses
            // the composed "added N" message.
            String text = (someSongs.size() == 1) ? LocaleHelper.getLocalizedContext(service).getString(R.string.added_title_to_playing_queue) : s;
            MediaUtils.showToastAtBottom(service, text);
            return true;
        }
        return false;
    }

    /**
     * Logs the requested mode even while unbound, when nothing else happens.
     */
    public static boolean setShuffleMode(int shuffleMode) {
        DebugLog.loge("shuffleMode: " + shuffleMode);
        if (service != null) {
            service.setShuffleMode(shuffleMode);
            return true;
        }
        return false;
    }

    /**
     * Matches the fully qualified class name against every service ActivityManager reports as
     * running.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null token or one whose wrapper is already gone from serviceTokens, so
     * unbinding twice is harmless. After the last binding is released, the service is stopped only
     * if canBeStopped allows it, and the static field is cleared in either case.
     */
    public static void unbindFromService(final ServiceToken token) {
        if (token == null) {
            return;
        }
        final ContextWrapper contextWrapper = token.context;
        final ServiceConnectionWrapper mConnectionWrapper = serviceTokens.remove(contextWrapper);
        if (mConnectionWrapper == null) {
            return;
        }
        contextWrapper.unbindService(mConnectionWrapper);
        if (serviceTokens.isEmpty()) {
            if (service != null && service.canBeStopped()) {
                contextWrapper.stopService(new Intent(contextWrapper, MusicService.class));
            }
            service = null;
        }
    }

    /**
     * The current-song check runs before the service check and compares cursorIds. While unbound,
     * getCurrentSong gives EMPTY_SONG, so its cursorId is the one compared. With a non-empty queue
     * the song is removed and then re-added through addSong without an index. An empty queue gets
     * a one-song queue opened at index 0, paused.
     */
    public static boolean addSongNext(Song song) {
        if (song.cursorId == getCurrentSong().cursorId) {
            //Current song
            MediaUtils.showToastFromResource(service, R.string.msg_cannot_enqueue_the_playing_song);
            return false;
        }

        if (service != null) {
            if (getPlayingQueue().size() > 0) {
                service.removeSong(song);
                service.addSong(song);
            } else {
                ArrayList<Song> tmpSongs = new ArrayList<>();
                tmpSongs.add(song);
                MusicPlayer.playQueue(tmpSongs, 0, false);
            }

            MediaUtils.showToastFromResource(service, R.string.added_title_to_playing_queue);
            return true;
        }
        return false;
    }

    public static void playPosition(int pos) {
        if (service != null) {
            service.playSongAt(pos);
        }
    }

    public static void setPlaybackParams(PlaybackParams params) {
        if (service != null) {
            service.setPlaybackParams(params);
        }
    }

    public static boolean resumePlayback() {
        if (service != null) {
            service.resumePlaying();
            return true;
        }
        return false;
    }

    /**
     * Reuses the current queue when songs is the same objects in the same order, otherwise asks
     * the service to open the new list at startPos.
     */
    public static void playQueue(final List<Song> songs, int startPos, boolean startPlaying) {
        if (playIfSameQueue(songs, startPos, startPlaying)) {
            //same playing queue
            return;
        }
        if (service != null) {
            service.openQueue(songs, startPos, startPlaying);
        }
    }

    /**
     * The dialog cannot be cancelled from outside, and autoDismiss is off, so the positive handler
     * keeps it open after an empty or too-long name. The trimmed name must be non-empty, at most
     * 50 characters, and different from the current title; the same title just closes the dialog.
     * For example, "  Intro  " is checked as "Intro", 5 characters.
     */
    public static void showRenameDialog(Context aContext, Song song) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(aContext);
        builder.title(R.string.rename_song)
                .cancelable(false)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .input(aContext.getString(R.string.lbl_name), song.getTitle(), (dialog, input) -> {
                })
                .negativeText(R.string.msg_cancel)
                .autoDismiss(false)
                .onNegative((dialog, which) -> {
                    UtilsLib.hideKeyboard(aContext, dialog.getInputEditText());
                    dialog.dismiss();
                })
                .positiveText(R.string.lbl_change)
                .onPositive((dialog, which) -> {
                    String text = dialog.getInputEditText().getText().toString();
                    text = text.trim();

                    //check name
                    if (text.isEmpty()) {
                        MediaUtils.showToastFromResource(aContext, R.string.msg_song_name_empty);
                        return;
                    }

                    if (text.length() > 50) {
                        MediaUtils.showToastAtBottom(aContext, aContext.getString(R.string.lbl_alert_name_too_long));
                        return;
                    }

                    if (text.equals(song.getTitle())) {
                        //do nothing
                        dialog.dismiss();
                        return;
                    }

                    // The existence check uses the typed name plus the song's extension inside the
                    // song's folder.
                    String nameFile = song.getNameFile();
                    // The extension keeps its dot: "track.mp3" gives ".mp3" and "track" gives "".
                    String fileExtension = nameFile.lastIndexOf(".") >= 0
                            ? nameFile.substring(nameFile.lastIndexOf(".")) : "";
                    File file = new File(new File(song.data).getParent()
                            + File.separator + text + fileExtension);

                    if (file.exists()) {
                        //file exist
                        MediaUtils.showToastFromResource(aContext, R.string.msg_song_name_exist);
                    } else {
                        try {
                            // For a name with no dot, lastIndexOf gives -1 and substring throws
                            // StringIndexOutOfBoundsException, which the catch below logs before
                            // the dialog closes.
                            String extension = song.getNameFile().substring(song.getNameFile().lastIndexOf("."));
                            // The rename is deferred only when SD card access is needed and the
                            // context is a BaseActivity. The pending RENAME request keeps the
                            // song, new name and extension, and an overlay view is added.
                            // Otherwise the rename runs at once.
                            if (StorageUtils.needsSdCardPermission(aContext, song)
                                    && aContext instanceof BaseActivity) {
                                //check SDcard permission
                                ((BaseActivity) aContext).setPendingAction(
                                        new MenuActionRequest(
                                                MenuActionRequest.RequestType.RENAME, song, text, extension));

                                StorageUtils.addOverlayView(aContext);
                            } else {
                                renameSong(aContext, song, text, extension);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Also reached after a name clash or a caught exception, so the dialog closes
                    // whether or not a rename ran.
                    UtilsLib.hideKeyboard(aContext, dialog.getInputEditText());
                    dialog.dismiss();
                });
        MaterialDialog d = builder.build();
        d.show();
    }

    /**
     * The start index comes from nextInt(size), which is in [0, size), so 10 songs give 0 to 9. An
     * empty list uses 0. Shuffle mode 1 is set on the service before the queue is opened.
     */
    public static void playShuffled(List<Song> songs, boolean startPlaying) {
        int random;
        if (!songs.isEmpty()) {
            //get first random song
            random = new Random().nextInt(songs.size());
        } else {
            //queue is empty
            random = 0;
        }

        setShuffleMode(1);
        // A matching queue is handled here; otherwise playQueue repeats the same check before
        // calling openQueue.
        if (!playIfSameQueue(songs, random, startPlaying)) {
            if (service != null) {
                playQueue(songs, random, startPlaying);
            }
        }
    }

    /**
     * Changes the caller's list by dropping the current song. The remaining songs are removed from
     * the queue and then added through addSongs without an index. An empty queue instead opens
     * them at index 0, paused. If no songs remain, or the service is unbound, it returns false
     * with no toast.
     */
    public static boolean appendSongs(List<Song> songs) {
        if (songs.contains(getCurrentSong())) {
            songs.remove(getCurrentSong());
        }
        if (songs.size() > 0 && service != null) {
            if (getPlayingQueue().size() > 0) {
                service.removeSongs(songs);
                service.addSongs(songs);
            } else {
                playQueue(songs, 0, false);
            }

            String s = LocaleHelper.getLocalizedContext(service).getString(R.string.added) + " " + songs.size() +
                    " " + LocaleHelper.getLocalizedContext(service).getString(R.string.added_x_titles_to_playing_queue);
            String text;
            if ((songs.size() == 1)) {
                text = LocaleHelper.getLocalizedContext(service).getString(R.string.added_title_to_playing_queue);
            } else {
                text = s;
            }
            MediaUtils.showToastAtBottom(service, text);
            return true;
        }
        return false;
    }

    public static void setShakeToChangeSong(boolean on) {
        if (service != null) {
            service.setShakeToChangeSong(on);
        }
    }

    public static void setRepeat(boolean repeatall) {
        if (service != null) {
            service.setRepeatAll(repeatall);
        }
    }

    public static void setRepeatMode(int repeatMode) {
        if (service != null) {
            service.setRepeatMode(repeatMode);
        }
    }

    /**
     * Both indices must lie in [0, size) of the current queue, so a 5-song queue accepts 0 to 4;
     * from equal to to is still passed on to moveSong.
     */
    public static boolean moveQueueItem(int from, int to) {
        if (service == null
                || from < 0 || to < 0
                || from >= getPlayingQueue().size()
                || to >= getPlayingQueue().size()) {
            return false;
        }

        service.moveSong(from, to);

        return true;
    }

    public static void deleteSong(Context aContext, Song song) {
        // The song leaves the queue (playback moves on if it was playing) before its file is
        // deleted. The database row is only removed when the disk delete succeeds.
        playSongNow(song);
        // The toast and the SONG_DELETED event, which carries the file path, are sent only after
        // the database row is deleted.
        if (FileOperations.deleteFromDisk(aContext, song.getData())) {
            DatabaseManager.getInstance().getHelper().deleteSong(song);
            EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_DELETED, song.getData()));
            MediaUtils.showToastFromResource(aContext, R.string.msg_delete_song_ok);
        } else {
            MediaUtils.showToastFromResource(aContext, R.string.msg_delete_song_failed);
        }
    }

    /**
     * Creates the favorites playlist on first use, then reads it back to get its id. A false
     * result from saveSongToPlaylist is reported with the song-already-in-playlist message.
     */
    public static void addToFavorites(Song song) {
        if (song == null) {
            return;
        }
        Playlist favoritesPlaylist = DatabaseManager.getInstance().getHelper().getFavoritesPlaylist();
        if (favoritesPlaylist == null) {
            DatabaseManager.getInstance().getHelper().saveFavoritesPlaylist();
            favoritesPlaylist = DatabaseManager.getInstance().getHelper().getFavoritesPlaylist();
        }
        boolean success = DatabaseManager.getInstance().getHelper().
                saveSongToPlaylist(song, favoritesPlaylist.getId());

        if (success) {
            MediaUtils.showToastFromResource(service, R.string.msg_added_song_to_favorite);
        } else {
            MediaUtils.showToastFromResource(service, R.string.msg_song_exist_in_playlist);
        }
    }

    /**
     * No result from the database call is used, so the removed toast shows in every case for a
     * non-null song.
     */
    public static void removeFromPlaylist(Song song, long playlistId) {
        if (song == null) {
            return;
        }

        DatabaseManager.getInstance().getHelper().removeSongOutPlaylist(song, playlistId);
        MediaUtils.showToastFromResource(service, R.string.msg_remove_song_from_playlist);
    }

    /**
     * After a successful file rename, it saves the song row, hands the song to the service through
     * setQueue, and writes the title tag into the file. A failed rename only shows the failure
     * toast.
     */
    public static void renameSong(Context aContext, Song song, String text, String extension) {
        boolean success = FileOperations.renameFile(aContext, song, text, extension);
        if (success) {
            DatabaseManager.getInstance().getHelper().updateSong(song);
            List<Song> playingQueue = new ArrayList<>();
            playingQueue.add(song);
            setQueue(playingQueue);
            StorageUtils.writeTitleTag(song);
            MediaUtils.showToastFromResource(aContext, R.string.msg_rename_song_ok);
        } else {
            MediaUtils.showToastFromResource(aContext, R.string.msg_rename_song_failed);
        }
    }

    /**
     * Stores the bound service in the static field before calling the wrapped connection, so that
     * callback can already use MusicPlayer. A pending foreground start is applied once after that.
     */
    public static final class ServiceConnectionWrapper implements ServiceConnection {

        private final ServiceConnection connection;

        public ServiceConnectionWrapper(ServiceConnection connection) {
            this.connection = connection;
        }

        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            service = ((MusicService.MusicServiceBinder) iBinder).getService();
            if (connection != null) {
                connection.onServiceConnected(componentName, iBinder);
            }
            if (service != null && startedForeground) {
                service.startInForeground();
                startedForeground = false;
            }
        }

        /**
         * The wrapped connection is notified first, so it still sees the old service in the static
         * field before the field is cleared.
         */
        public void onServiceDisconnected(ComponentName componentName) {
            if (connection != null) {
                connection.onServiceDisconnected(componentName);
            }
            service = null;
            startedForeground = false;
        }
    }

    /**
     * Returned by bindToService; its context is the exact key stored in serviceTokens, so
     * unbinding needs this object's context.
     */
    public static final class ServiceToken {

        public ContextWrapper context;

        public ServiceToken(ContextWrapper contextWrapper) {
            this.context = contextWrapper;
        }
    }
}
