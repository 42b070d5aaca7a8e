/*
 * Loads the songs of one source (an artist, album, genre, folder or the whole library) on a
 * background task for the view. It also adds chosen songs to a saved playlist by name, marks songs
 * as audiobooks, and creates playlists, all through the database helper. Most setters store their
 * source in a field and restart the shared song task, which picks the first non-null source in a
 * fixed order, so a field set earlier keeps priority over one set later. Bus events re-run
 * whichever setter matches the stored source. Adding runs from the picker fragment to
 * SongsAddCallback, then to addSongsToPlaylist or the new-playlist dialog.
 */
package com.media.music.ui.playlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Genres;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.pservices.MusicService;
import com.media.music.ui.album.details.AlbumSongsPresenter;
import com.media.music.ui.artist.details.ArtistSongsPresenter;
import com.media.music.ui.base.BasePresenter;
import com.media.music.ui.folder.tree.FolderTreePresenter;
import com.media.music.ui.genres.details.GenresDetailsPresenter;
import com.media.music.ui.songs.SongListPresenter;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSongToPlaylistPresenter extends BasePresenter<AddSongView> {
    private Artist artist;
    private Album album;
    private Playlist playlist;
    private Genres genre;
    private String folderPath;
    /**
     * Set only by loadAllSongs and never cleared here, so once true the task loads the whole
     * library whenever no artist, album or genre is set and no playlist is stored.
     */
    private boolean allSongsMode = false;
    /**
     * Only one song query runs at a time, because each loader cancels this task before replacing
     * it.
     */
    private SongLoadTask songLoadTask;
    Context context;
    Dialog dialog;
    DialogAddPlaylistFragment addPlaylistFragment;

    /**
     * Kept apart from songLoadTask and used only by setPlaylist.
     */
    AsyncTask<Void, Void, List<Song>> playlistLoadTask;
    /**
     * Backs the picker shown by showAddPlaylistDialog, and stays null until loadPlaylists runs.
     */
    List<Playlist> playlists;
    GreenDAOHelper daoHelper;

    /**
     * Registers on the default EventBus here, so detachView must be called to unregister. With
     * loadPlaylists false, the playlist list stays null until loadPlaylists runs.
     */
    public AddSongToPlaylistPresenter(Context context, boolean loadPlaylists) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
        if(loadPlaylists) {
            loadPlaylists();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Branch order matters. The song-change events are checked first and reload whichever source
     * is stored, in the priority artist, album, playlist, genre, folder, else all songs. The
     * artist branch also catches ALBUM_DELETED, so the later branch that clears the list on
     * ALBUM_DELETED is reached only when no artist is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        // The cast means the context must be an AddSongToPlayListActivity, or a sort event throws
        // ClassCastException.
        if (event.getType() == MusicEvent.SONG_SORT) {
            ((AddSongToPlayListActivity) context).setupBottomSheet();
        } else if (event.getType() == MusicEvent.SONG_DELETED || event.getType() == MusicEvent.SONG_LIST_CHANGED) {
            if (artist != null) {
                setArtist(artist);
            } else if (album != null) {
                setAlbum(album);
            } else if (playlist != null) {
                setPlaylist(playlist);
            } else if (genre != null) {
                // Restarts the task with the stored genre unchanged instead of calling setGenre.
                reloadSongs();
            } else if (folderPath != null) {
                setFolder(folderPath);
            } else {
                loadAllSongs();
            }
        } else if (artist != null && (event.getType() == MusicEvent.ARTIST_CHANGED || event.getType() == MusicEvent.ALBUM_DELETED)) {
            setArtist(artist);
        } else if (album != null && event.getType() == MusicEvent.ALBUM_CHANGED) {
            setAlbum(album);
        } else if (playlist != null && event.getType() == MusicEvent.PLAYLIST_LIST_CHANGED && playlist.getId() < 0) {
            setPlaylist(playlist);
        } else if (playlist != null && event.getType() == MusicEvent.PLAYLIST_CHANGED) {
            // Reloads only when the event's timestamp equals this playlist's id or equals 101.
            if (event.getTimestamp() == playlist.getId() || event.getTimestamp() == 101L) {
                setPlaylist(playlist);
            }
        } else if (event.getType() == MusicEvent.ARTIST_DELETED) {
            // Clears the shown list instead of reloading when the event's tag equals the stored
            // artist.
            if (artist != null && event.getTag().equals(artist)) {
                if (getView() != null) {
                    getView().showSongs(new ArrayList<Song>());
                }
            }
        } else if (event.getType() == MusicEvent.ALBUM_DELETED) {
            if (album != null && event.getPath().equals(album)) {
                if (getView() != null) {
                    getView().showSongs(new ArrayList<Song>());
                }
            }
        } else if (event.getType() == MusicEvent.FOLDER_LIST_CHANGED || event.getType() == MusicEvent.FOLDER_CHANGED) {
            if (folderPath != null) {
                setFolder(folderPath);
            }
        } else if (event.getType() == MusicEvent.AUDIO_BOOKS_LIST_CHANGED) {
            // With no folder set, this switches to all-songs mode. With a folder set, it restarts
            // the task without changing the source.
            if (folderPath == null) {
                loadAllSongs();
            } else {
                reloadSongs();
            }
        }
    }

    /**
     * Restarts the song task with whatever sources are stored, changing none of them.
     */
    private void reloadSongs() {
        if (songLoadTask != null) {
            songLoadTask.cancel(true);
        }
        songLoadTask = new SongLoadTask();
        songLoadTask.execute();
    }

    /**
     * Runs on the calling thread and sorts by the saved playlist sort key and direction.
     */
    private void loadPlaylists() {
        playlists = daoHelper.getPlaylistList(AppPreferences.getPlaylistSortBy(context),
                AppPreferences.isPlaylistSortAscending(context), false);
    }

    /**
     * Turns all-songs mode on for good, but the task still prefers any stored artist, album or
     * genre.
     */
    public void loadAllSongs() {
        allSongsMode = true;
        if (songLoadTask != null) {
            songLoadTask.cancel(true);
        }
        songLoadTask = new SongLoadTask();
        songLoadTask.execute();
    }

    /**
     * Each setter below overwrites only its own field. An artist set earlier therefore still wins
     * over an album set later inside SongLoadTask.
     */
    public void setArtist(Artist artist) {
        this.artist = artist;
        if (songLoadTask != null) {
            songLoadTask.cancel(true);
        }
        songLoadTask = new SongLoadTask();
        songLoadTask.execute();
    }

    public void setAlbum(Album album) {
        this.album = album;
        if (songLoadTask != null) {
            songLoadTask.cancel(true);
        }
        songLoadTask = new SongLoadTask();
        songLoadTask.execute();
    }

    /**
     * With no view attached, only the field is stored and no load starts. Songs come from
     * PlaylistSongsLoadTask, because SongLoadTask returns nothing while a playlist is stored
     * unless an artist, album or genre is set.
     */
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
        if (getView() != null) {
            if (playlistLoadTask != null) {
                playlistLoadTask.cancel(true);
            }
            playlistLoadTask = new PlaylistSongsLoadTask(this, playlist);
            playlistLoadTask.execute();
        }
    }

    public void setGenre(Genres genre) {
        this.genre = genre;
        if (songLoadTask != null) {
            songLoadTask.cancel(true);
        }
        songLoadTask = new SongLoadTask();
        songLoadTask.execute();
    }

    public void setFolder(String folderPath) {
        this.folderPath = folderPath;
        if (songLoadTask != null) {
            songLoadTask.cancel(true);
        }
        songLoadTask = new SongLoadTask();
        songLoadTask.execute();
    }

    /**
     * For each song, this creates an audiobook record at seek position 0 with status 1. If a
     * record already exists, it sets that record's status to 1 and copies its saved seek position
     * onto the song. Null or empty input returns before any event is posted.
     */
    public void markAudioBooks(List<Song> selectedSongs, Song currentSong, MusicService musicService) {
        if (selectedSongs == null || selectedSongs.isEmpty()) {
            return;
        }
        for (Song song : selectedSongs) {
            AudioBook audioBook = daoHelper.getAudioBookList(song.cursorId);
            if (audioBook == null) {
                audioBook = new AudioBook(song.getCursorId(), 0L, 1);
                daoHelper.saveAudioBook(audioBook);

                song.seekPos = 0L;
                song.isAudioBook = 1;
            } else {
                audioBook.setStatus(1);
                daoHelper.updateAudioBook(audioBook);

                song.seekPos = audioBook.getSeekPos();
                song.isAudioBook = 1;
            }

            // If the song now playing is in the selection and not yet flagged, flag it and ask the
            // service to refresh its metadata.
            if (currentSong != null && song.cursorId == currentSong.cursorId && currentSong.isAudioBook != 1) {
                currentSong.isAudioBook = 1;
                musicService.refreshMetadata();
            }
        }
        // This presenter receives these events too. The first reloads all songs, or the current
        // source when a folder is set, and the second reloads the current source.
        EventBus.getDefault().post(new BusEvent(MusicEvent.AUDIO_BOOKS_LIST_CHANGED));
        EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
    }

    /**
     * Does nothing when either argument is null or when no playlist has that name.
     */
    public void addSongsToPlaylist(List<Song> songs, String playlistName) {
        if (songs == null || playlistName == null) {
            return;
        }
        Playlist playlist = daoHelper.getPlaylistByName(playlistName);
        if (playlist != null) {
            // With a single song, the helper's return value chooses which toast appears.
            if (songs.size() == 1) {
                Song song = songs.get(0);
                boolean insertSongInPlaylist = daoHelper.saveSongToPlaylist(song, playlist.getId());
                if (insertSongInPlaylist) {
                    MediaUtils.showToastFromResource(context, R.string.msg_added_song_to_playlist);
                } else {
                    MediaUtils.showToastFromResource(context, R.string.msg_song_exist_in_playlist);

                }
            } else {
                // Counts the songs already in the playlist, and saves the whole list if at least
                // one is new. With 3 songs of which 2 exist, count is 2, so all 3 go to the helper
                // and the added message shows. With all 3 present, nothing is saved. An empty list
                // gives a count of 0, equal to its size of 0, and shows the exists message.
                int count = 0;
                for (Song song : songs) {
                    boolean exist = daoHelper.isExistSongInPlayList(song, playlist.getId());
                    if (exist) {
                        count++;
                    }
                }
                if (count != songs.size()) {
                    daoHelper.saveSongToPlaylist(songs, playlist.getId());
                    MediaUtils.showToastFromResource(context, R.string.msg_added_song_to_playlist);
                } else {
                    MediaUtils.showToastFromResource(context, R.string.msg_song_exist_in_playlist);

                }
            }
        }
    }

    /**
     * Builds and shows the name-entry dialog only when none is showing, so a repeated tap does not
     * stack a second one. The picker fragment is dismissed after the new dialog shows. The edit
     * field then takes focus and the soft keyboard is forced open. The OK listener receives the
     * selected songs and the activity.
     */
    @SuppressLint("ResourceAsColor")
    private void buildAddPlaylistDialog(final AddSongToPlayListActivity addSongToPlayListActivity,
                                        final DialogAddPlaylistFragment addPlaylistFragment,
                                        final List<Song> selectedSongs) {
        if (dialog == null || !dialog.isShowing()) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_playlist, null, false);
            ImageView iv = (ImageView) view.findViewById(R.id.ivMain);
            final EditText editPlaylist = (EditText) view.findViewById(R.id.edit_playlist);
            TextView textCancel = (TextView) view.findViewById(R.id.cancel);
            textCancel.setText(textCancel.getText().toString().toUpperCase());
            textCancel.setOnClickListener(new DismissDialogClickListener(this));

            TextView textOk = (TextView) view.findViewById(R.id.ok);
            textOk.setText(textOk.getText().toString().toUpperCase());
            textOk.setOnClickListener(new CreatePlaylistClickListener(this, editPlaylist, selectedSongs, addSongToPlayListActivity));
            dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context).build();
            dialog.addContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnDismissListener(new KeyboardHideDismissListener(this, editPlaylist, addSongToPlayListActivity));
            dialog.show();
            addSongToPlayListActivity.applyThemeImage(iv, view.findViewById(com.utility.R.id.container));
            addPlaylistFragment.dismiss();
            editPlaylist.requestFocus();
            InputMethodManager imm = (InputMethodManager) addSongToPlayListActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Saves a new playlist with its created and modified times both set to now. It does not itself
     * check for a duplicate name; playlistExists does that lookup.
     */
    final void createPlaylist(String name) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(name);
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        daoHelper.savePlayList(playlist);
    }

    final boolean playlistExists(String name) {
        Playlist findedPlaylist = daoHelper.getPlaylistByName(name);
        if (findedPlaylist != null) {
            return true;
        }
        return false;
    }

    /**
     * Any id other than -1, -2 or -3 is read from the database, and resetSongList is called on it
     * before it is returned. Those three ids build an unsaved Playlist instead; for example, -2
     * gets the name from R.string.s_most_played and both times set to 0.
     */
    public Playlist getPlaylistById(long id) {
        Playlist playlist = null;
        if (id != -1 && id != -2 && id != -3) {
            playlist = daoHelper.getPlaylist(id);
            playlist.resetSongList();
            return playlist;
        }
        // Negative ids stand for the built-in smart playlists
        if (id == -3) {
            playlist = new Playlist((long) -3, context.getString(R.string.s_recently_added), false, 0l, 0l);
        }
        if (id == -2) {
            playlist = new Playlist((long) -2, context.getString(R.string.s_most_played), false, 0l, 0l);
        }
        if (id == -1) {
            playlist = new Playlist((long) -1, context.getString(R.string.s_recently_played), false, 0l, 0l);
        }
        return playlist;
    }

    /**
     * Sorts in place using one of two saved preference pairs. The audiobook pair covers name,
     * size, date added, duration and date modified. The general pair covers name, album, artist,
     * duration and date modified. Any other key leaves result at 0, and because Collections.sort
     * is stable, the original order is kept.
     */
    public void sortSongs(List<Song> songs, boolean songSortToAudiobooks) {
        if (songs == null) {
            return;
        }

        if (songSortToAudiobooks) {
            final SongSort songSortAddAudiobooksBy = AppPreferences.getSongSortAddAudiobooksBy(context);
            final boolean songSortAddAudiobooksAscending = AppPreferences.isSongSortAddAudiobooksAscending(context);
            Collections.sort(songs, (o1, o2) -> {
                long result = 0;
                if (songSortAddAudiobooksBy == SongSort.NAME) {
                    result = o1.title.compareTo(o2.title);
                } else if (songSortAddAudiobooksBy == SongSort.SIZE) {
                    // The cast makes the subtraction run in long arithmetic. The final mapping to
                    // -1, 0 or 1 turns the long difference into a valid int comparator result.
                    result = (long) o1.size - o2.size;
                } else if (songSortAddAudiobooksBy == SongSort.DATE_ADDED) {
                    result = (long) o1.dateAdded - o2.dateAdded;
                } else if (songSortAddAudiobooksBy == SongSort.DURATION) {
                    result = (long) o1.duration - o2.duration;
                } else if (songSortAddAudiobooksBy == SongSort.DATE_MODIFIED) {
                    result = (long) o1.dateModified - o2.dateModified;
                }
                // Without the flag, a positive difference maps to -1, which puts the larger value
                // first; negating reverses this. Example: sizes 5 and 3 with ascending set give 2,
                // then -2, then 1, so 3 sorts before 5.
                if (songSortAddAudiobooksAscending) {
                    result = -result;
                }
                return result > 0 ? -1 : (result < 0 ? 1 : 0);
            });
        } else {
            final SongSort songSortBy = AppPreferences.getSongSortBy(context);
            final boolean songSortAscending = AppPreferences.isSongSortAscending(context);
            Collections.sort(songs, (o1, o2) -> {
                long result = 0;
                if (songSortBy == SongSort.NAME) {
                    result = o1.title.compareTo(o2.title);
                } else if (songSortBy == SongSort.ALBUM) {
                    result = o1.albumName.compareTo(o2.albumName);
                } else if (songSortBy == SongSort.ARTIST) {
                    result = o1.artistName.compareTo(o2.artistName);
                } else if (songSortBy == SongSort.DURATION) {
                    result = (long) o1.duration - o2.duration;
                } else if (songSortBy == SongSort.DATE_MODIFIED) {
                    result = (long) o1.dateModified - o2.dateModified;
                }
                // Follows the same direction rule as the audiobook branch.
                if (songSortAscending) {
                    result = -result;
                }
                return result > 0 ? -1 : (result < 0 ? 1 : 0);
            });
        }
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    // Lets SongsAddCallback open the private new-playlist dialog
    static void showNewPlaylistDialog(AddSongToPlaylistPresenter presenter, AddSongToPlayListActivity activity,
                                      DialogAddPlaylistFragment fragment, List songs) {
        presenter.buildAddPlaylistDialog(activity, fragment, songs);
    }

    /**
     * Re-reads the playlist list only when no playlist is stored, and otherwise reuses the list
     * already held. Each call creates a new picker fragment and keeps it in addPlaylistFragment,
     * so SongsAddCallback and the name dialog can dismiss it.
     */
    public void showAddPlaylistDialog(final AddSongToPlayListActivity addSongToPlayListActivity, List<Song> songs) {
        if (playlist == null) {
            loadPlaylists();
        }

        final FragmentManager fragmentManager = addSongToPlayListActivity.getSupportFragmentManager();
        addPlaylistFragment = DialogAddPlaylistFragment.newInstance();
        addPlaylistFragment.setPlaylists(playlists, new SongsAddCallback(this, songs, addSongToPlayListActivity));
        addPlaylistFragment.show(fragmentManager, null);
    }

    /**
     * Chooses a source in fixed priority: artist, album, genre, and then, only while no playlist
     * is stored, all songs in all-songs mode or else the folder. When none of these applies, or
     * only a playlist is set, the result is null and nothing is shown.
     */
    private class SongLoadTask extends AsyncTask<Long, Void, List<Song>> {

        @Override
        protected List<Song> doInBackground(Long... params) {
            List<Song> songs = null;
            if (artist != null) {
                songs = ArtistSongsPresenter.querySongsFiltered(context, artist.getId());
            } else if (album != null) {
                songs = AlbumSongsPresenter.queryFilteredSongs(context, album.getCursorId());
            } else if (genre != null) {
                songs = GenresDetailsPresenter.loadGenreSongs(context, genre.getGenreID());
            } else if (playlist == null) {
                if (allSongsMode) {
                    songs = SongListPresenter.queryAllSongs(context, AppPreferences.getSongSortAddAudiobooksBy(context),
                            AppPreferences.isSongSortAddAudiobooksAscending(context));
                } else {
                    if (folderPath != null) {
                        songs = FolderTreePresenter.querySongs(context, folderPath);
                    }
                }
            }
            // A cancelled task returns null so a stale list is never delivered; AsyncTask also
            // skips onPostExecute for cancelled tasks.
            if (isCancelled()) {
                return null;
            }
            return songs;
        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            // A null list means no source applied, and the current list stays as it is.
            if (getView() == null || songs == null) {
                return;
            }

            getView().showSongs(songs);
        }
    }
}
