/*
 * Lets the user pick one of their playlists, or create one, to receive a set of songs. onCreate
 * loads the playlists into a list that the inner adapter reads. A row tap or a successful create
 * calls addSongsToPlaylist, which only then reads the songs from the launch extras through
 * loadSongs, saves them and finishes the activity. The sort order for both playlists and songs
 * comes from AppPreferences.
 */
package com.media.music.ui.playlist.addsong.song;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.query.HistoryQueueLoader;
import com.media.music.pservices.query.SongLoader;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlist picker for "add to playlist": lists the user's playlists, and the one tapped, or one
 * created with the button, receives the songs the extras name. The extras are "SONG_ID",
 * "ALBUM_NAME", "ARTIST_NAME", "PLAYLIST_ID" (negative ids for the built-in lists) or "FOLDER_ID".
 */
public class SongToPlaylistActivity extends BaseActivity {

    /**
     * This activity, kept to pass as the context to the dialog, the preferences, the loaders and
     * the rows.
     */
    private Context context;
    private GreenDAOHelper daoHelper;
    /**
     * Filled once in onCreate and read by position in the adapter; a playlist created here is not
     * added, since the screen then closes.
     */
    private List<Playlist> playlists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_to_playlist);
        context = this;
        daoHelper = DatabaseManager.getInstance().getHelper();
        applyThemeBackground((ImageView) findViewById(R.id.ivMain), findViewById(com.utility.R.id.container));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.mi_add_to_playlist);

        // A null result leaves the list empty, which shows the no-data views below.
        List<Playlist> list = daoHelper.getPlaylistList(AppPreferences.getPlaylistSortBy(context),
                AppPreferences.isPlaylistSortAscending(context), false);
        if (list != null) {
            playlists.addAll(list);
        }
        RecyclerView rvPlaylists = (RecyclerView) findViewById(R.id.rv_song_to_pl_data);
        rvPlaylists.setLayoutManager(new LinearLayoutManager(context));
        rvPlaylists.setAdapter(new PlaylistPickAdapter());

        // Worked out once here, and the one value sets both the text and the icon.
        int emptyVisibility = playlists.isEmpty() ? View.VISIBLE : View.GONE;
        TextView tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvNoData.setText(R.string.tab_playlist_no_playlist);
        tvNoData.setVisibility(emptyVisibility);
        ImageView ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        ivNoData.setImageResource(R.drawable.ic_playlist_normal);
        ivNoData.setVisibility(emptyVisibility);

        findViewById(R.id.fab_create_playlist).setOnClickListener(v -> showCreatePlaylistDialog());
    }

    /**
     * The songs named by the launch extras, read when a playlist has been chosen.
     */
    private List<Song> loadSongs() {
        // No extras gives an empty list, which addSongsToPlaylist reports as nothing added.
        Bundle extras = getIntent().getExtras();
        SongSort sort = AppPreferences.getSongSortBy(context);
        boolean ascending = AppPreferences.isSongSortAscending(context);
        List<Song> songs = new ArrayList<>();
        if (extras == null) {
            return songs;
        }
        // Only the first key found decides the songs, in the order SONG_ID, ALBUM_NAME,
        // ARTIST_NAME, PLAYLIST_ID, FOLDER_ID. An unknown song id, or none of these keys, gives an
        // empty list.
        if (extras.containsKey("SONG_ID")) {
            Song song = daoHelper.getSong(extras.getLong("SONG_ID"));
            if (song != null) {
                songs.add(song);
            }
        } else if (extras.containsKey("ALBUM_NAME")) {
            songs = daoHelper.getSongListInAlbum(extras.getString("ALBUM_NAME"), sort, ascending);
        } else if (extras.containsKey("ARTIST_NAME")) {
            songs = daoHelper.getSongListOfArtist(extras.getString("ARTIST_NAME"), sort, ascending);
        } else if (extras.containsKey("PLAYLIST_ID")) {
            // Negative ids denote the built-in playlists, as in MediaActions.
            long playlistId = extras.getLong("PLAYLIST_ID");
            // -1 reads the play history, -2 the current queue and -3 what SongLoader.loadSongs
            // returns. Any other id, other negatives included, goes to the stored playlist query
            // with the saved song sort.
            if (playlistId == -1) {
                songs = HistoryQueueLoader.getHistorySongs(context);
            } else if (playlistId == -2) {
                songs = HistoryQueueLoader.getQueueSongs(context);
            } else if (playlistId == -3) {
                songs = SongLoader.loadSongs(context);
            } else {
                songs = daoHelper.getSongListOfPlaylist(playlistId, sort, ascending);
            }
        } else if (extras.containsKey("FOLDER_ID")) {
            songs = daoHelper.getSongListInFolder(extras.getLong("FOLDER_ID"), sort, ascending);
        }
        return songs;
    }

    /**
     * Adds the songs to the playlist and closes the screen. A toast tells whether anything was
     * new to it; a batch is saved unless every song is already there.
     */
    private void addSongsToPlaylist(Playlist playlist) {
        List<Song> songs = loadSongs();
        boolean added;
        // A null or empty list saves nothing and shows the already-in-playlist toast.
        if (songs == null || songs.isEmpty()) {
            added = false;
        } else if (songs.size() == 1) {
            // With one song, the helper's own result says whether it was new to the playlist.
            added = daoHelper.saveSongToPlaylist(songs.get(0), playlist.getId());
        } else {
            // Counts the songs already in the playlist. With 3 songs of which 2 are there, count
            // is 2, not 3, so all 3 go to the batch save; with all 3 there, nothing is saved.
            int count = 0;
            for (Song song : songs) {
                if (daoHelper.isExistSongInPlayList(song, playlist.getId())) {
                    count++;
                }
            }
            added = count != songs.size();
            if (added) {
                daoHelper.saveSongToPlaylist(songs, playlist.getId());
            }
        }
        // The screen closes whatever the outcome, so each launch adds to one playlist at most.
        MediaUtils.showToastFromResource(context, added ? R.string.msg_added_song_to_playlist : R.string.msg_song_exist_in_playlist);
        finish();
    }

    /**
     * Builds the name dialog; the add button checks the name before anything is saved.
     */
    private void showCreatePlaylistDialog() {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.title(R.string.add_new_playlist_title);
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The input callback does nothing, because the name is read from the edit text when the
        // add button is pressed.
        builder.input(getString(R.string.add_new_playlist_hint), "", (dialog, input) -> {
        });
        builder.negativeText(R.string.msg_cancel);
        builder.positiveText(R.string.msg_add);
        // The dialog stays open on an empty or taken name.
        builder.autoDismiss(false);
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.onPositive((dialog, which) -> {
            // Trimmed, so a name of only spaces counts as empty, and the taken-name check uses the
            // trimmed form.
            String name = dialog.getInputEditText().getText().toString().trim();
            if (name.isEmpty()) {
                MediaUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
            } else if (daoHelper.getPlaylistByName(name) != null) {
                MediaUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
            } else {
                Playlist playlist = new Playlist();
                playlist.setPlaylistName(name);
                // Created and modified times are both set from the clock at creation.
                playlist.setCreated(System.currentTimeMillis());
                playlist.setModified(System.currentTimeMillis());
                // Saving gives the playlist its id.
                daoHelper.savePlayList(playlist);
                // Dismissed before adding, because addSongsToPlaylist finishes the activity.
                dialog.dismiss();
                addSongsToPlaylist(playlist);
            }
        });
        builder.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    /**
     * One item_playlist row per playlist; a tap adds the songs to it.
     */
    class PlaylistPickAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public int getItemCount() {
            return playlists.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding goes through the holder's setPosition override, which fills the row from
            // playlists.
            holder.setPosition(position);
        }

        class ViewHolder extends BaseViewHolder {
            ImageView ivPlaylistArt;
            TextView tvPlaylistName;
            TextView tvPlaylistInfo;

            ViewHolder(View view) {
                super(view);
                ivPlaylistArt = view.findViewById(R.id.iv_playlist_art);
                tvPlaylistName = view.findViewById(R.id.tv_playlist_name);
                tvPlaylistInfo = view.findViewById(R.id.tv_playlist_info);
                // The per-row menu button is hidden, since a row here only picks the target
                // playlist.
                view.findViewById(R.id.ib_item_playlist_more).setVisibility(View.GONE);
            }

            @Override
            protected void onBind() {
                // Clears both texts; setPosition writes them for the bound playlist.
                tvPlaylistName.setText("");
                tvPlaylistInfo.setText("");
            }

            @Override
            public void setPosition(int position) {
                super.setPosition(position);
                Playlist playlist = playlists.get(position);
                int count = playlist.getNumberOfTrack();
                // The placeholder art is chosen by row position, not by playlist.
                ivPlaylistArt.setImageResource(AlbumArtPlaceholder.getPlaceholderDrawableId(context, position));
                tvPlaylistName.setText(playlist.getShowedPlaylistName());
                // Zero and one both take the singular string: 0 gives "0 " followed by
                // info_song_one, and 5 gives "5 " followed by info_song_multi.
                tvPlaylistInfo.setText(count + " " + context.getString(count <= 1 ? R.string.info_song_one : R.string.info_song_multi));
                // The listener is set again on each bind, so a recycled row adds to the playlist
                // it now shows.
                itemView.setOnClickListener(v -> addSongsToPlaylist(playlist));
            }
        }
    }
}
