/*
 * Shows a checkable song list from which the user picks songs, then adds them to a playlist, marks
 * them as audiobooks or hands them to a playlist dialog, depending on the mode passed in the
 * CURRENT_TAG extra. A presenter delivers songs through showSongs into allSongs. displaySongs is
 * the shown subset, either all songs or the search matches, and selectedSongs holds the checked
 * ones. Rows read displaySongs and report checkbox changes back through onSongChecked. The
 * presenter is attached in onCreate and onResume and detached in onStop.
 */
package com.media.music.ui.playlist;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.actions.SortMenu;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Genres;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddSongToPlayListActivity extends BaseMusicActivity implements AddSongView {
    Context context;

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.rlMain)
    View mainScreen;

    @BindView(R.id.rlTopBarSearch)
    RelativeLayout rlTopBarSearch;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.et_search_text)
    EditText edSearch;
    @BindView(R.id.btn_search_close)
    ImageView btSearchClose;
    @BindView(R.id.rlTopBar)
    RelativeLayout rlTopBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSort)
    AppCompatImageView ivSort;
    @BindView(R.id.ivSearch)
    AppCompatImageView ivSearch;

    @BindView(R.id.rvSongList)
    RecyclerView rvSongList;

    @BindView(R.id.flAdd)
    FrameLayout flAdd;
    @BindView(R.id.tvAdd)
    TextView tvAdd;

    private AddSongToPlaylistPresenter songManager;

    /**
     * Intent extras, read once in onCreate. They are null when the activity starts without any,
     * which leaves listMode at -1, and then no presenter is created.
     */
    private Bundle extras;
    // 0: playlist, 1: artist, 2: album, 3: genre, 4: folder, 5: audiobooks
    int listMode = -1;
    /**
     * The adapter holds this same list instance, so in this class it is only cleared and refilled,
     * never reassigned.
     */
    public ArrayList<Song> displaySongs = new ArrayList<>();
    /**
     * Full list last delivered by the presenter and the source that filterSongs searches. It is
     * null until the first showSongs call.
     */
    public List<Song> allSongs;
    /**
     * Checked songs, kept across reloads by showSongs and passed on as a whole by addSong.
     */
    public ArrayList<Song> selectedSongs = new ArrayList<>();

    SortMenu mediaHelper;

    private SongAddPlaylistAdapter songAdapter;
    /**
     * Last search text, kept so that a reload while search is open reapplies the same filter.
     */
    private String searchQuery = "";

    /**
     * True while the search bar is shown; the row holder reads it to decide whether to highlight
     * the match.
     */
    private boolean searchVisible = false;

    private void setupListeners() {
        edSearch.addTextChangedListener(new SearchTextWatcher(this));
        btSearchClose.setOnClickListener(new ClearSearchClickListener(this));
    }

    /**
     * Closes the screen with a fade; addSong calls it after handing a mode 0 or mode 5 selection
     * to the presenter.
     */
    public void applyFadeTransition(){
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Sorts only the shown list through the presenter, passing true as the second argument only in
     * mode 5, then redraws every row.
     */
    public void setupBottomSheet() {
        songManager.sortSongs(displaySongs, listMode == 5);
        songAdapter.notifyDataSetChanged();
    }

    /**
     * With nothing checked, only a toast appears and the screen stays. Mode 0 adds the selection
     * to the presenter's current playlist by name and closes. Mode 5 passes the selection and the
     * current song (null without a service) to markAudioBooks and closes. Any other mode opens the
     * playlist dialog and leaves this screen open.
     */
    @OnClick(R.id.flAdd)
    void addSong() {
        if(selectedSongs.size() == 0){
            MediaUtils.showToastFromResource(context, R.string.single_song_to_add);
            return;
        }
        if (listMode == 0){
            songManager.addSongsToPlaylist(selectedSongs, songManager.getPlaylist().getPlaylistName());
            applyFadeTransition();
        }
        else if(listMode == 5){
            Song playSong = null;
            if(service != null){
                playSong = service.getCurrentSong();
            }
            songManager.markAudioBooks(selectedSongs, playSong, service);
            applyFadeTransition();
        }
        else {
            songManager.showAddPlaylistDialog(this, selectedSongs);
        }
    }

    @OnClick(R.id.ivBack)
    void backMain() {
        onBackPressed();
    }

    /**
     * Swaps the normal top bar for the search bar, focuses the field and forces the soft keyboard
     * up; searchVisible is set first so rows bound from now on can highlight matches.
     */
    @OnClick(R.id.ivSearch)
    void showSearch() {
        searchVisible = true;
        rlTopBarSearch.setVisibility(View.VISIBLE);
        rlTopBar.setVisibility(View.GONE);
        edSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    /**
     * Reverses showSearch: it restores the normal top bar, empties the search text and hides the
     * keyboard for the field's window.
     */
    @OnClick(R.id.btnBack)
    void backSearch() {
        searchVisible = false;
        rlTopBarSearch.setVisibility(View.GONE);
        rlTopBar.setVisibility(View.VISIBLE);
        edSearch.setText("");
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
    }
    /**
     * Builds the sort popup with the stored choice checked. Mode 5 reads the separate audiobook
     * sort preferences and all other modes read the general song ones. Menu clicks go to
     * SortMenuClickListener.
     */
    @OnClick(R.id.ivSort)
    void sort() {
        PopupMenu menu = new PopupMenu(context, ivSort);
        menu.setOnMenuItemClickListener(new SortMenuClickListener(this));
        menu.inflate(R.menu.add_song_sort_by);
        // hide the album and artist sort options
        Menu menuSort = menu.getMenu();
        MenuItem itemNumView = menuSort.findItem(R.id.menu_sort_by_album);
        itemNumView.setVisible(false);
        itemNumView = menuSort.findItem(R.id.menu_sort_by_artist);
        itemNumView.setVisible(false);
        SongSort sortBy = listMode == 5 ? AppPreferences.getSongSortAddAudiobooksBy(context):AppPreferences.getSongSortBy(context);
        if (sortBy.equals(SongSort.NAME)) {
            itemNumView = menuSort.findItem(R.id.menu_sort_by_title);
            itemNumView.setChecked(true);
        } else if (sortBy.equals(SongSort.ALBUM)) {
            itemNumView = menuSort.findItem(R.id.menu_sort_by_album);
            itemNumView.setChecked(true);
        } else if (sortBy.equals(SongSort.ARTIST)) {
            itemNumView = menuSort.findItem(R.id.menu_sort_by_artist);
            itemNumView.setChecked(true);
        }else if (sortBy.equals(SongSort.DATE_MODIFIED)) {
            itemNumView = menuSort.findItem(R.id.menu_sort_by_date);
            itemNumView.setChecked(true);
        } else if (sortBy.equals(SongSort.DURATION)) {
            itemNumView = menuSort.findItem(R.id.menu_sort_by_duration);
            itemNumView.setChecked(true);
        } else if (sortBy.equals(SongSort.DATE_ADDED)) {
            itemNumView = menuSort.findItem(R.id.menu_sort_by_date);
            itemNumView.setChecked(true);
        } else if (sortBy.equals(SongSort.SIZE)) {
            itemNumView = menuSort.findItem(R.id.menu_sort_by_size);
            itemNumView.setChecked(true);
        }

        // Ascending and descending are checked as a complementary pair, so exactly one shows as
        // chosen.
        boolean ascending = listMode == 5 ? AppPreferences.isSongSortAddAudiobooksAscending(context):AppPreferences.isSongSortAscending(context);
        itemNumView = menuSort.findItem(R.id.menu_sort_by_ascending);
        itemNumView.setChecked(ascending);
        itemNumView = menuSort.findItem(R.id.menu_sort_by_descending);
        itemNumView.setChecked(!ascending);

        menu.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, content is laid out behind a transparent status bar; older versions
        // instead get their orientation set by MediaUtils.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        else {
            MediaUtils.setOrientationFromRotation(this);
        }
        hideKeyboardOnTouch = false;
        setContentView(R.layout.activity_add_song_to_play_list);
        // Binding must come before any use of the view fields below, which are null until then.
        ButterKnife.bind(this);

        // in landscape, size the add button by the screen height
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // On a 1920 by 1080 display in landscape, heightPixels is 1080, so the button becomes
            // 1080 px wide.
            int width = getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams params = flAdd.getLayoutParams();
            params.width = width;
        }

        context = this;
        mediaHelper = new SortMenu(context);
        applyThemeBackground(ivMain, mainScreen);

        setupListeners();

        // CURRENT_TAG picks the mode and so which presenter setup runs below; an unmatched value
        // leaves songManager null.
        extras = getIntent().getExtras();
        if (extras != null) {
            listMode = extras.getInt("CURRENT_TAG");
        }

        songAdapter = new SongAddPlaylistAdapter(context, displaySongs, this);
        rvSongList.setLayoutManager(new LinearLayoutManager(context));
        rvSongList.setAdapter(songAdapter);


        tvAdd.setText(getResources().getString(R.string.Continue_));
        flAdd.setBackgroundResource(R.drawable.btn_yellow_border_back);
        // Playlist mode builds the presenter with false, looks up the target playlist from
        // PLAYLIST_ID and names it in quotes on the button, as in the resource text followed by
        // "Road Trip".
        if(listMode == 0){
            songManager = new AddSongToPlaylistPresenter(context, false);
            songManager.attachView(this);
            long playlistId = extras.getLong("PLAYLIST_ID");
            Playlist playlist = songManager.getPlaylistById(playlistId);
            String playlistName = playlist.getPlaylistName();
            tvAdd.setText(getResources().getString(R.string.add_to_named_playlist) + " \"" + playlistName +"\"");
            songManager.setPlaylist(playlist);
        }else if (listMode == 1) {
            Artist artist = extras.getParcelable("DATA");
            songManager = new AddSongToPlaylistPresenter(context, true);
            songManager.attachView(this);
            songManager.setArtist(artist);
        } else if (listMode == 2) {
            Album album = extras.getParcelable("DATA");
            songManager = new AddSongToPlaylistPresenter(context, true);
            songManager.attachView(this);
            songManager.setAlbum(album);
        }else if(listMode == 3){
            Genres genre = extras.getParcelable("DATA");
            songManager = new AddSongToPlaylistPresenter(context, true);
            songManager.attachView(this);
            songManager.setGenre(genre);
        } else if(listMode == 4){
            String folder = extras.getString("DATA");
            songManager = new AddSongToPlaylistPresenter(context, true);
            songManager.attachView(this);
            songManager.setFolder(folder);
        }else if(listMode == 5){
            tvAdd.setText(getResources().getString(R.string.add_to_named_playlist) + " \"" + getResources().getString(R.string.audiobook) +"\"");
            songManager = new AddSongToPlaylistPresenter(context, false);
            songManager.attachView(this);
            songManager.loadAllSongs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reattaches after onStop detached the view, so presenter results reach this screen again; the
     * null check covers an unmatched mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(songManager != null) {
            songManager.attachView(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(songManager != null) {
            songManager.detachView();
        }

    }

    /**
     * Rebuilds displaySongs from allSongs with the case-insensitive title matches of query,
     * storing on each match where the match starts and ends. For title "Hello World" and query
     * "wor", start is 6 and end is 9. A song whose title throws, such as a null title, is skipped
     * through the catch without stopping the loop.
     */
    void filterSongs(String query) {
        searchQuery = query;
        if (displaySongs != null) {
            displaySongs.clear();
            for (int i = 0; i < allSongs.size(); i++) {
                Song song = allSongs.get(i);
                String title = song.title;
                try {
                    if (title.toLowerCase().contains(query.toLowerCase())) {
                        int start = title.toLowerCase().indexOf(query.toLowerCase());
                        int end = start + query.length();
                        if(start != -1) {
                            song.startPos = start;
                            song.endPos = end;
                        }else{
                            song.startPos = -1;
                            song.endPos = -1;
                        }
                        displaySongs.add(song);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Colours the title's characters from startPos up to, but not including, endPos; with 6 and 9
     * on "Hello World" that is "Wor".
     */
    private void highlightMatch(String title, TextView tvTitle, int startPos, int endPos){
        SpannableStringBuilder SS = new SpannableStringBuilder();
        SpannableString sp = new SpannableString(title);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPlaySong)), startPos, endPos, 0);
        SS.append(sp);
        tvTitle.setText(SS, TextView.BufferType.SPANNABLE);
    }

    /**
     * Stores the new list, then rebuilds the selection from it. Songs already selected (by
     * Song.equals) stay checked and selected, the rest are unchecked, and selected songs missing
     * from the new list are dropped. The selection is settled before display, so rows bind with
     * the right checkbox state.
     */
    @Override
    public void showSongs(List<Song> songList) {
        allSongs = songList;

        List<Song> deletedSongs = new ArrayList<>();
        for (Song song : allSongs) {
            if (selectedSongs.contains(song)) {
                song.isChecked = true;
                deletedSongs.add(song);
            } else {
                song.isChecked = false;
            }
        }
        selectedSongs.clear();
        selectedSongs.addAll(deletedSongs);
        deletedSongs.clear();

        if (searchVisible) {
            filterSongs(searchQuery);
        } else {
            displaySongs.clear();
            if(songList != null) {
                displaySongs.addAll(allSongs);
            }
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps each song's flag and selectedSongs in step, so a row rebound after scrolling shows the
     * same state the list holds.
     */
    @Override
    public void onSongChecked(Song song, int position, boolean isChecked) {
        if (isChecked) {
            song.isChecked = true;
            selectedSongs.add(song);
        } else {
            song.isChecked = false;
            selectedSongs.remove(song);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes the search bar; only when it is hidden does it leave the screen, with the
     * same fade as applyFadeTransition.
     */
    @Override
    public void onBackPressed() {
        if (rlTopBarSearch.getVisibility() == View.VISIBLE) {
            backSearch();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Repeats the landscape sizing from onCreate when the screen rotates without the activity
     * being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams params = flAdd.getLayoutParams();
            params.width = width;
        }
    }

    /**
     * Adapter over the activity's displaySongs list. Binding is delegated to each holder's
     * setPosition, and checkListener is the activity passed in onCreate.
     */
    class SongAddPlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private Context context;
        private List<Song> songs;
        AddSongView checkListener;
        private long lastItemId = 0;

        public SongAddPlaylistAdapter(Context context, List<Song> songs, AddSongView addSongView) {
            this.context = context;
            this.songs = songs;
            this.checkListener = addSongView;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.setPosition(position);
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.add_song_item_layout, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }


        /**
         * Inner class of the adapter, which is itself inner to the activity, so it reads
         * searchVisible and calls highlightMatch directly.
         */
        public class ViewHolder extends BaseViewHolder {
            final SongAddPlaylistAdapter adapter = SongAddPlaylistAdapter.this;
            @BindView(R.id.ivAlbumArt)
            ImageView ivItemSongAvatar;
            @BindView(R.id.song_title)
            TextView tvItemSongTitle;
            @BindView(R.id.song_artist)
            TextView tvItemSongArtist;
            @BindView(R.id.son_duration)
            TextView tvItemSongDuration;
            @BindView(R.id.cbSong)
            AppCompatCheckBox cbSong;
            @BindView(R.id.cvAlbumArt)
            CardView cvImage;

            public ViewHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    cvImage.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                    cvImage.setRadius(0);
                }
            }

            @Override
            protected void onBind() {
                tvItemSongTitle.setText("");
                tvItemSongArtist.setText("");
                tvItemSongDuration.setText("");
            }

            @Override
            public void setPosition(int position) {
                super.setPosition(position);
                Song song = songs.get(position);

                song.getData();
                String albumPath = PlayerActivity.getAlbumArtPath(context, song);
                // A local art file is loaded with its last-modified time as signature. Otherwise
                // the album art content URI for the song's albumId is used. Both paths use a
                // placeholder chosen by position.
                File file = new File(albumPath);
                if (file.exists()) {
                    String signature = String.valueOf(file.lastModified());
                    MediaUtils.loadImageWithSignature(context, albumPath, AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivItemSongAvatar, signature);
                } else {
                    Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                    Object uri = song != null ? ContentUris.withAppendedId(sArtworkUri, song.albumId) : "";
                    MediaUtils.loadImage(context,uri,AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivItemSongAvatar);
                }

                tvItemSongTitle.setText(song.getTitle());
                tvItemSongArtist.setText(song.getArtistName());
                tvItemSongDuration.setText(String.valueOf(MediaUtils.formatDuration(song.getDuration())));

                // The checkbox is set on each bind, or a recycled row would keep the previous
                // song's state.
                if (song.isChecked) {
                    cbSong.setChecked(true);
                } else {
                    cbSong.setChecked(false);
                }
                if (searchVisible) {
                    if(song.startPos != -1) {
                        highlightMatch(song.getTitle(), tvItemSongTitle, song.startPos, song.endPos);
                    }
                }

                // A fresh listener per bind ties the checkbox to this song and position. Tapping
                // the row clicks the checkbox, so both paths go through the same listener.
                cbSong.setOnClickListener(new SongItemClickListener(this, song, position));

                itemView.setOnClickListener(v -> {
                    cbSong.performClick();
                });
            }
        }
    }
}
