/*
 * Shows the user's audiobook songs in a list that can be searched, sorted and played, with a
 * per-row menu and a delete confirmation dialog. The presenter's song list arrives in showSongs,
 * which keeps the full list in allSongs and copies it into filteredSongs, the same list object the
 * adapter reads, so every change is made in place and then followed by notifyDataSetChanged.
 * filterSongs rebuilds filteredSongs from allSongs by title and records each match position on the
 * Song, and the row binder uses those positions to highlight while isSearching is true. The player
 * callbacks overridden here (stop, toggleRepeat, toggleShuffle) copy the stored seek position of
 * the current audiobook into its Song so the listened percentage shown in its row is refreshed.
 */
package com.media.music.ui.audiobooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.actions.SortMenu;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.FastScroller;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.main.PlayerSongView;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AudioBooksListActivity extends BaseMusicActivity implements AudioBookListCallback {

    @BindView(R.id.et_search_text)
    EditText edSearch;
    @BindView(R.id.btn_search_close)
    ImageView btSearchClose;
    @BindView(R.id.toolbar)
    RelativeLayout rlTopBar;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.rlTopBarSearch)
    RelativeLayout rlTopBarSearch;
    @BindView(R.id.llmessage)
    LinearLayout llmessage;
    @BindView(R.id.llMain)
    View mainScreen;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmpty;
    @BindView(R.id.fastscroller)
    FastScroller fastscroller;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivSearch)
    AppCompatImageView ivSearch;
    @BindView(R.id.ivSort)
    AppCompatImageView ivSort;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(R.id.rvAudioBookList)
    RecyclerView rvAudioBookList;

    @BindView(R.id.fr_player_controls)
    FrameLayout frPlayerControls;
    @BindView(R.id.rlNoSong)
    RelativeLayout rlNoSong;
    @BindView(R.id.fabAdd)
    ImageView fabAdd;
    Context context;
    Dialog deleteDialog = null;
    private PlayerSongView playerSongView;
    private AudioBookSongsPresenter presenter;
    /**
     * Full list as delivered to showSongs; it stays null until then, and filterSongs does nothing
     * while it is null.
     */
    public List<Song> allSongs;
    /**
     * Shared by reference with the adapter, so it must only be cleared and refilled, never
     * reassigned, or the list would stop updating.
     */
    public ArrayList<Song> filteredSongs = new ArrayList<>();

    private String searchQuery = "";
    /**
     * Read by the row binder: the title highlight is applied only while this is true.
     */
    private boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out behind a transparent status bar; older versions
        // set the orientation instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            MediaUtils.setOrientationFromRotation(this);
        }
        hideKeyboardOnTouch = false;
        setContentView(R.layout.activity_audio_book);
        // Views must be bound before setupListeners and the RecyclerView setup below touch them.
        ButterKnife.bind(this);
        context = this.getActivityContext();
        dataHelper = new SortMenu(context);
        // The presenter is created and attached before loadSongs is called at the end of onCreate.
        presenter = new AudioBookSongsPresenter(context);
        presenter.attachView(this);
        applyThemeBackground(ivMain, mainScreen);

        setupListeners();
        // The adapter gets the filteredSongs object itself, which is why later updates mutate that
        // list in place.
        adapter2 = new SongAudioBookslistAdapter(context, filteredSongs, this);
        rvAudioBookList.setLayoutManager((new LinearLayoutManager(context)));
        rvAudioBookList.setAdapter(adapter2);
        fastscroller.setVisibility(View.GONE);
        // Runs last, once the adapter exists, because showSongs calls notifyDataSetChanged on
        // adapter2.
        presenter.loadSongs();

        applyFadeTransition();
    }

    protected void applyFadeTransition() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Attaches the search text watcher and the clear-search click listener; needs the views bound
     * in onCreate.
     */
    private void setupListeners() {
        edSearch.addTextChangedListener(new SearchTextWatcher(this));
        btSearchClose.setOnClickListener(new ClearSearchClickListener(this));
    }


    /**
     * Sorts only the visible filteredSongs in place through the presenter; allSongs keeps its
     * order, so a later filterSongs rebuilds the list in the original order.
     */
    public void setupBottomSheet() {
        presenter.sortSongs(filteredSongs);
        adapter2.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps the message's layout space reserved when the list has
        // rows.
        if (filteredSongs.size() == 0) {
            llmessage.setVisibility(View.VISIBLE);
        } else {
            llmessage.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.fabAdd)
    void addAudioBook() {
        Intent it = new Intent(context, AddSongToPlayListActivity.class);
        Bundle bundle = new Bundle();
        // The receiving screen reads this tag from the extras; the value 5 is passed through
        // unchanged.
        bundle.putInt("CURRENT_TAG", 5);
        it.putExtras(bundle);
        context.startActivity(it);
        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @OnClick(R.id.ivBack)
    void backMain() {
        onBackPressed();
    }

    /**
     * Leaves search mode: isSearching is cleared before the text is reset, so rows rebound
     * afterwards show the plain title.
     */
    @OnClick(R.id.btnBack)
    void backSearch() {
        isSearching = false;
        rlTopBarSearch.setVisibility(View.GONE);
        rlTopBar.setVisibility(View.VISIBLE);
        // setText on an EditText fires its TextWatcher, so the search watcher sees the empty text.
        edSearch.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);

    }

    /**
     * Hides the player controls view and stops it receiving lifecycle events; the same instance is
     * shown again by skipPrevious.
     */
    @Override
    public void pause() {
        super.pause();
        if (playerSongView != null) {
            DebugLog.logd("onServiceDisconnected  gone mPlayerSongView");
            playerSongView.setVisibility(View.GONE);
            removeListener(playerSongView);
        }
    }

    /**
     * For an audiobook (isAudioBook == 1), the stored AudioBook record supplies the seek position,
     * so its row's progress and percent are recomputed on refresh.
     */
    @Override
    public void stop() {
        DebugLog.logd("onPlayingMetaChanged");
        super.stop();
        Song currentSong = service.getCurrentSong();
        // A null current song, a song that is not an audiobook, or a missing record all leave the
        // list untouched.
        if (currentSong != null)
        if (currentSong.isAudioBook == 1) {
            AudioBook audioBook = presenter.findAudioBook(currentSong.cursorId);
            if (audioBook != null) {
                currentSong.seekPos = audioBook.getSeekPos();
                adapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the player controls view once and adds it to frPlayerControls; later calls only make
     * it visible again and register it as a listener again.
     */
    @Override
    public void skipPrevious() {
        super.skipPrevious();
        if (playerSongView == null) {
            DebugLog.logd("onServiceConnected  init mPlayerSongView");
            playerSongView = new PlayerSongView(this);
            frPlayerControls.addView(playerSongView);
            addLifecycleListener(playerSongView);
        } else {
            playerSongView.setVisibility(View.VISIBLE);
            addLifecycleListener(playerSongView);
        }
    }

    /**
     * Same seek position refresh as stop, for the current audiobook song.
     */
    @Override
    public void toggleRepeat() {
        DebugLog.logd("onPlayStateChanged");
        super.toggleRepeat();
        Song currentSong = service.getCurrentSong();
        if (currentSong != null)
        if (currentSong.isAudioBook == 1) {
            AudioBook audioBook = presenter.findAudioBook(currentSong.cursorId);
            if (audioBook != null) {
                currentSong.seekPos = audioBook.getSeekPos();
                adapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same seek position refresh as stop and toggleRepeat.
     */
    @Override
    public void toggleShuffle() {
        DebugLog.logd("onQueueChanged");
        super.toggleShuffle();
        Song currentSong = service.getCurrentSong();
        if (currentSong != null)
        if (currentSong.isAudioBook == 1) {
            AudioBook audioBook = presenter.findAudioBook(currentSong.cursorId);
            if (audioBook != null) {
                currentSong.seekPos = audioBook.getSeekPos();
                adapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerSongView view = playerSongView;
    }

    /**
     * Swaps the normal top bar for the search bar and forces the soft keyboard open on the focused
     * field.
     */
    @OnClick(R.id.ivSearch)
    void showSearch() {
        isSearching = true;
        rlTopBarSearch.setVisibility(View.VISIBLE);
        rlTopBar.setVisibility(View.GONE);
        edSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Shows the sort popup with the saved sort field and direction already checked;
     * SortMenuListener handles the choice.
     */
    @OnClick(R.id.ivSort)
    void sort() {

        PopupMenu popup = new PopupMenu(context, ivSort);
        popup.setOnMenuItemClickListener(new SortMenuListener(this));
        popup.inflate(R.menu.audiobook_top_menu);

        Menu popupMenu = popup.getMenu();
        SongSort sortOrder = AppPreferences.getSongSortAudiobooksBy(context);
        if (sortOrder.equals(SongSort.NAME)) {
            popupMenu.findItem(R.id.menu_sort_by_title)
                    .setChecked(true);
        } else if (sortOrder.equals(SongSort.ARTIST)) {
            popupMenu.findItem(R.id.menu_sort_by_author)
                    .setChecked(true);
        } else if (sortOrder.equals(SongSort.DURATION)) {
            popupMenu.findItem(R.id.menu_sort_by_duration)
                    .setChecked(true);
        } else if (sortOrder.equals(SongSort.PERCENT_COMPLETED)) {
            popupMenu.findItem(R.id.menu_sort_by_percentage_listened)
                    .setChecked(true);
        } else {
            popupMenu.findItem(R.id.menu_sort_by_title)
                    .setChecked(true);
        }

        // The two share a single-choice group, so only the stored direction's item is checked.
        boolean isAscending = AppPreferences.isSongSortAudiobooksAscending(context);

        popupMenu.findItem(isAscending ? R.id.menu_sort_by_ascending : R.id.menu_sort_by_descending)
                .setChecked(true);

        popup.show();
    }

    /**
     * Case-insensitive substring match on song titles. Example: title "The Hobbit", filter "hob"
     * gives start 4 and end 7, so characters 4 to 6 ("Hob") are highlighted later. An empty filter
     * matches every title with start and end 0, which restores the full list.
     */
    void filterSongs(String filter) {
        searchQuery = filter;
        String songName = "";
        // Before showSongs has run, allSongs is null and the call is ignored, apart from storing
        // the query.
        if (filteredSongs != null && allSongs != null) {
            filteredSongs.clear();

            for (int i = 0; i < allSongs.size(); i++) {
                Song song = allSongs.get(i);
                songName = song.title;
                // A song whose title throws here, such as a null title, is logged and left out of
                // the results.
                try {
                    if (songName.toLowerCase().contains(filter.toLowerCase())) {

                        int start = songName.toLowerCase().indexOf(filter.toLowerCase());
                        int end = start + filter.length();
                        if (start != -1) {
                            // Match positions are written onto the Song objects, which are the
                            // same objects held in allSongs.
                            song.startPos = start;
                            song.endPos = end;
                        } else {
                            song.startPos = -1;
                            song.endPos = -1;
                        }
                        filteredSongs.add(song);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter2.notifyDataSetChanged();

            if (filteredSongs.size() == 0) {
                llmessage.setVisibility(View.VISIBLE);
            } else {
                llmessage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Keeps the given list as allSongs and copies it into the adapter's list; a null list leaves
     * the screen empty and shows the message.
     */
    @Override
    public void showSongs(List<Song> songs) {
        allSongs = songs;

        filteredSongs.clear();
        if (songs != null) {
            filteredSongs.addAll(allSongs);
        }

        adapter2.notifyDataSetChanged();

        if (filteredSongs.size() == 0) {
            llmessage.setVisibility(View.VISIBLE);
        } else {
            llmessage.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Tapping the song that is already current (same cursorId) opens the player screen with
     * request code 12; any other song starts playback.
     */
    @Override
    public void onSongSelected(Song song, int position) {
        if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else {
            // The queue is the filtered list, so playback order and start index match what is on
            // screen.
            MusicPlayer.playQueue(filteredSongs, position, true);
        }
    }


    SongAudioBookslistAdapter adapter2;
    SortMenu dataHelper;

    /**
     * Opens the per-row popup; SongPopupMenuListener receives the chosen action together with the
     * song.
     */
    @Override
    public void showItemMenu(View view, Song song, int position) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new SongPopupMenuListener(this, song));
        popup.inflate(R.menu.popup_audiobook_song);

        popup.show();
    }

    /**
     * Builds a confirmation dialog from the delete_song_confirm layout and stores it in
     * deleteDialog, so it can still be reached after this method returns.
     */
    @SuppressLint("ResourceAsColor")
    public void showDeleteConfirm(Song song) {

        View dialogView = android.view.LayoutInflater.from(context).inflate(R.layout.delete_song_confirm, null, false);
        TextView deleteTextView = (TextView) dialogView.findViewById(R.id.delete_text);

        // The layout's prompt text is extended with the song title and a question mark.
        String deleteStr = deleteTextView.getText().toString() + " " + song.getTitle() + " ?";

        deleteTextView.setText(deleteStr);

        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        // Both button labels are upper-cased from their layout text at runtime.
        btnCancel.setText(btnCancel.getText().toString().toUpperCase());
        btnCancel.setOnClickListener(new DismissDialogClickListener(this));

        TextView btnDelete = (TextView) dialogView.findViewById(R.id.btnDelete);
        btnDelete.setText(btnDelete.getText().toString().toUpperCase());
        btnDelete.setOnClickListener(new DeleteAudioBookClickListener(this, song));

        // A MaterialDialog is built with no content, and the inflated layout is then added to fill
        // it.
        deleteDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context).build();
        deleteDialog.addContentView(dialogView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        deleteDialog.show();

        ((BaseActivity) context).applyThemeImage((ImageView) dialogView.findViewById(R.id.imgView), dialogView.findViewById(R.id.frMain));
    }


    /**
     * Row adapter over the activity's filteredSongs list; item count and contents follow in-place
     * changes to that list once it is notified.
     */
    class SongAudioBookslistAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private long stableIdBase = 0;
        private Context context;
        private List<Song> songs;
        AudioBookListCallback listener;

        public SongAudioBookslistAdapter(Context context, List<Song> songs, AudioBookListCallback mCallback) {
            this.context = context;
            this.songs = songs;
            this.listener = mCallback;
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.audio_book_song_item_layout, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * All row binding happens in the holder's setPosition.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int pos) {
            holder.setPosition(pos);
        }

        public class ViewHolder extends BaseViewHolder {
            final SongAudioBookslistAdapter adapter = SongAudioBookslistAdapter.this;

            @BindView(R.id.ivAlbumArt)
            ImageView ivItemSongAvatar;
            @BindView(R.id.tvTitle)
            TextView tvItemSongTitle;
            @BindView(R.id.tvArtist)
            TextView tvItemSongArtist;
            @BindView(R.id.tvSongDuration)
            TextView tvItemSongDuration;

            @BindView(R.id.tvSongElapsedTimePercent)
            TextView tvSongElapsedTimePercent;

            @BindView(R.id.tvListened)
            TextView tvListened;

            @BindView(R.id.playProgress)
            ProgressBar playProgress;
            @BindView(R.id.ivMenu)
            ImageView ivMenu;
            @BindView(R.id.cvImage)
            CardView cvImage;

            /**
             * The progress bar works in percent (0 to 100). Before Lollipop, the artwork card gets
             * a flat background colour and no corner radius.
             */
            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
                playProgress.setMax(100);
                playProgress.setProgress(0);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    cvImage.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                    cvImage.setRadius(0f);
                }
            }

            /**
             * Clears the three main text fields of the row.
             */
            @Override
            protected void onBind() {
                tvItemSongTitle.setText("");
                tvItemSongArtist.setText("");
                tvItemSongDuration.setText("");
            }


            /**
             * Fills one row: artwork, listened percentage, text, colours for the current song, the
             * search highlight and the click handlers.
             */
            @Override
            public void setPosition(final int position) {
                super.setPosition(position);
                final Song song = songs.get(position);
                song.getData();

                // The artwork is addressed through the media store album-art URI plus the song's
                // albumId.
                Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId);

                MediaUtils.loadImage(context,
                        song == null ? "" : uri, AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivItemSongAvatar);


                // Listened percentage: seekPos 90000 and duration 360000 give 9000000 / 360000 =
                // 25, shown as "25%". The 100L makes the product a long, and a duration of 0 or
                // less gives 0 instead of dividing.
                int pos = song.duration > 0 ? (int) (song.seekPos * 100L / song.duration) : 0;

                playProgress.setProgress(pos);
                tvSongElapsedTimePercent.setText(pos + "%");

                tvItemSongTitle.setText(song.getTitle());
                tvItemSongArtist.setText(song.getArtistName());
                tvItemSongDuration.setText(String.valueOf(MediaUtils.formatDuration(song.getDuration())));

                // There are three colour states. The playing song is matched by its data path, the
                // current but paused song is matched by cursorId, and every other row gets the
                // default colours.
                if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().getData().equals(song.getData())) {
                    DebugLog.loge("Playing : " + song.getTitle());
                    tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.colorPlaySong));
                    tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvItemSongDuration.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvSongElapsedTimePercent.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvListened.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                } else if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) { // Pause
                    DebugLog.loge("Pause : " + song.getTitle());
                    tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.colorPlaySong));
                    tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvItemSongDuration.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvSongElapsedTimePercent.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvListened.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                } else {
                    tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.white));
                    tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                    tvItemSongDuration.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                    tvSongElapsedTimePercent.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                    tvListened.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                }
                // Replaces the plain title set above with a highlighted copy, only while searching
                // and when filterSongs recorded a match for this song.
                if (isSearching) {
                    if (song.startPos != -1) {
                        highlightMatch(song.getTitle(), tvItemSongTitle, song.startPos, song.endPos);
                    }
                }
                // Listeners are set again on each bind, so the captured song and position always
                // belong to the row's current item.
                ivMenu.setOnClickListener(new ItemMenuClickListener(this, song, position));
                itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSongSelected(song, position);
                    }
                });
            }
        }

    }
    /**
     * Colours the characters from start up to, but not including, end in colorPlaySong and shows
     * the result as a spannable title.
     */
    private void highlightMatch(String text, TextView tvName, int start, int end) {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(text);
        str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPlaySong)), start, end, 0);

        sb.append(str1);

        tvName.setText(sb, TextView.BufferType.SPANNABLE);
    }
}
