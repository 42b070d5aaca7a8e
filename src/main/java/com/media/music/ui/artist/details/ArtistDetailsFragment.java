/*
 * Shows one artist's songs in a list, lets the user play, shuffle, sort and act on them, and keeps
 * the host detail screen's artwork in step with what is playing. newInstance stores the artist in
 * the arguments. onCreate builds the presenter, onCreateView binds the views and reads the artist
 * back, and onViewCreated calls refreshSongs, which needs all three. The presenter answers through
 * showSongs, which refills the shared songs list in place, syncs the host's artwork and refreshes
 * the adapter. The songs list and songActionHelper are public because SongPopupMenuListener reads
 * them for its per-song actions.
 */
package com.media.music.ui.artist.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.media.music.actions.SongMenu;
import com.media.music.actions.SortMenu;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.DetailActivity;
import com.media.music.ui.base.SongListFragment;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.media.music.ui.songs.SongAdapter;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ArtistDetailsFragment extends SongListFragment implements SongListView {
    /**
     * This stays the same list object for the fragment's whole life. refreshSongs hands it to the
     * adapter and showSongs only clears and refills it, so playback and popup actions index into
     * exactly what is shown.
     */
    public ArrayList<Song> songs = new ArrayList();
    /**
     * Captured from getContext in onCreate. It is used for the presenter, menus, intents and
     * toasts, and is cast to Activity when the playlist screen is opened.
     */
    Context context;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;


    /**
     * Read from the "data" argument in onCreateView and null until then.
     */
    private Artist artist;
    /**
     * Every use checks for null first, so the fragment also runs without a host detail screen; it
     * then only loses the title and artwork updates.
     */
    private DetailActivity detailActivity;
    @BindView(R.id.rv_artist_detail)
    RecyclerView rvArtistDetail;
    @BindView(R.id.swipe_refresh_artist_detail)
    SwipeRefreshLayout swipeRefreshArtistDetail;
    @BindView(R.id.tv_artist_detail_title)
    TextView tvArtistDetailTitle;
    private Unbinder unbinder;
    private ArtistSongsPresenter presenter;
    /**
     * Created lazily on the first song menu click with the child fragment manager.
     * SongPopupMenuListener dereferences it, which works because a popup only exists after that
     * click.
     */
    public SongMenu songActionHelper;

    private SortMenu sortHelper;
    /**
     * Mirrors the saved ascending preference and is refreshed each time the options menu is
     * prepared.
     */
    private boolean ascending;

    /**
     * Stores the artist under the key "data". onCreateView reads the same key, so the two must
     * change together.
     */
    public static ArtistDetailsFragment newInstance(Artist artist) {
        Bundle args = new Bundle();
        args.putParcelable("data", artist);
        ArtistDetailsFragment fragment = new ArtistDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the list to the adapter, starts the load and sets both titles. It runs from
     * onViewCreated, after the views are bound and the artist is read; calling it earlier would
     * dereference null fields.
     */
    public void refreshSongs() {
        this.adapter = new SongAdapter(this.context, this.songs, this);
        this.rvArtistDetail.setLayoutManager(new LinearLayoutManager(this.context));
        this.rvArtistDetail.setAdapter(this.adapter);
        // Results come back later through showSongs, so the list stays empty until then.
        this.presenter.loadSongs(this.artist);
        if (this.detailActivity != null) {
            this.detailActivity.setActionBarTitle(this.artist.getArtistName());
        }
        this.tvArtistDetailTitle.setText(this.artist.getArtistName());
        // Pull-to-refresh is switched off, so the listener below only fires if something enables
        // it again. It repeats the load and the title update.
        this.swipeRefreshArtistDetail.setEnabled(false);
        this.swipeRefreshArtistDetail.setOnRefreshListener(() -> {
            this.presenter.loadSongs(this.artist);
            if (this.detailActivity != null) {
                this.detailActivity.setActionBarTitle(this.artist.getArtistName());
            }
        });
        this.btnShuffleAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        // Created before the view exists because refreshSongs, called from onViewCreated, calls
        // loadSongs on it.
        this.presenter = new ArtistSongsPresenter(this.context);
        this.presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, and showSongs dereferences them. detachView follows
        // so the presenter no longer holds this view once those fields are null.
        this.unbinder.unbind();
        this.presenter.detachView();
    }

    /**
     * Before delegating to the base class, this points the host's artwork at the playing song,
     * matched to a row by getData. For example, with rows whose data are a, b and c and b playing,
     * it calls showSongArt(current, 1). No match, no current song, or an exception from the
     * service (printed and treated as no song) falls back to row 0. An empty list shows null art.
     */
    @Override
    public void skipPrevious() {

        // Kiem tra neu danh sach bai rong ::
        if (songs == null || songs.size() == 0) {
            if (detailActivity != null)
                detailActivity.showSongArt(null, 0);
        }
        else {
            if (detailActivity != null) {
                Song currentSong =  null;
                try {
                    currentSong = detailActivity.service.getCurrentSong();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (currentSong != null) {

                    boolean check = true;
                    for (int idx = 0; idx < songs.size(); idx++) {
                        Song song = songs.get(idx);
                        // equals is called on the listed song's data, so every listed song needs a
                        // non-null getData.
                        if (song.getData().equals(currentSong.getData())) {
                            detailActivity.showSongArt(currentSong, idx);
                            check = false;
                            break;
                        }
                    }

                    if (check) {
                        detailActivity.showSongArt(songs.get(0), 0);
                    }
                }
                else {
                    detailActivity.showSongArt(songs.get(0), 0);
                }
            }
        }


        super.skipPrevious();
    }

    @OnClick({R.id.ib_artist_detail_back})
    void onBack() {
        // showSongs also calls this after 250 ms when a load returns no songs.
        getBaseActivity().onBackPressed();
    }

    @OnClick({R.id.btn_shuft_list})
    void shuffAllSong() {
        // Shuffles the whole list as currently shown.
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick({R.id.btn_sort_list})
    void sortListSong(View v) {
        // "SONG" selects the song sort settings that onPrepareOptionsMenu reads back.
        sortHelper.showSortMenu(v, "SONG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_details, container, false);
        // Fills the @BindView fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        this.presenter.attachView(this);
        sortHelper = new SortMenu(context);
        // The arguments must hold an Artist under "data", as newInstance sets. A fragment created
        // without arguments throws here.
        this.artist = getArguments().getParcelable("data");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.artist_detail_menu, menu);
        // The album and artist sort choices are inflated but hidden on this screen.
        menu.findItem(R.id.menu_sort_by_album).setVisible(false);
        menu.findItem(R.id.menu_sort_by_artist).setVisible(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Checks the menu item for the saved song sort. A value outside the four branches leaves
        // none of them checked. Ascending and descending are set as opposites from one saved flag.
        SongSort sortBy = AppPreferences.getSongSortBy(context);

        if (sortBy.equals(SongSort.NAME)) {
            menu.findItem(R.id.menu_sort_by_title).setChecked(true);
        }
        else if (sortBy.equals(SongSort.ALBUM)) {
            menu.findItem(R.id.menu_sort_by_album).setChecked(true);
        }
        else if (sortBy.equals(SongSort.ARTIST)) {
            menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
        }
        else if (sortBy.equals(SongSort.DATE_ADDED)) {
            menu.findItem(R.id.menu_sort_by_date).setChecked(true);
        }

        this.ascending = AppPreferences.isSongSortAscending(context);
        menu.findItem(R.id.menu_sort_by_ascending).setChecked(this.ascending);
        menu.findItem(R.id.menu_sort_by_descending).setChecked(! this.ascending);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshSongs();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        // Handled items return true, while the playlist case and unknown ids return the base
        // class's result.
        switch (item.getItemId()) {
            case R.id.action_add_song_to_playlist:
                if (this.artist == null) {
                    return true;
                }
                // Sends the artist as a Parcelable together with CURRENT_TAG 1.
                Intent intent = new Intent(this.context, AddSongToPlayListActivity.class);
                bundle = new Bundle();
                bundle.putParcelable("DATA", this.artist);
                bundle.putInt("CURRENT_TAG", 1);
                intent.putExtras(bundle);
                this.context.startActivity(intent);
                ((Activity) this.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return super.onOptionsItemSelected(item);
            case R.id.action_add_to_home:


                if (this.artist == null) {
                    return true;
                }
                Bitmap albumArtBitmap;
                // The icon comes from the first source that yields a bitmap: the artist's artwork
                // URI, then a placeholder chosen by album count (any exception there is
                // swallowed), then the bundled default image. A non-null URI that fails to load
                // also ends at the default.
                if (this.artist.getAlbumArtUri() != null) {
                    albumArtBitmap = ThemeBitmapUtils.loadBitmapFromUri(this.context, this.artist.getAlbumArtUri());
                } else {
                    albumArtBitmap = null;
                    try {
                        int noOfAlbums = this.artist.getNoOfAlbums();
                        int id = AlbumArtPlaceholder.getPlaceholderDrawableId(this.context, noOfAlbums);
                        albumArtBitmap = BitmapFactory.decodeResource(this.context.getResources(), id);
                    } catch (Exception e) {
                    }
                }
                if (albumArtBitmap == null) {
                    albumArtBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.default_image_1);
                }
                bundle = new Bundle();
                // The artist travels as a Gson JSON string, so whatever opens the shortcut has to
                // parse it back into the same model.
                bundle.putString("DATA", new Gson().toJson(this.artist));
                bundle.putInt("CURRENT_TAG", 1);
                // The shortcut targets the host activity's own class with the detail action and is
                // labelled with the artist name.
                ThemeBitmapUtils.createShortcutWithExtras(this.context, this.context.getClass(), this.artist.getArtistName(), bundle, "com.intent.action.DETAIL", albumArtBitmap);
                break;
            // Each sort case below changes the setting only when the tapped item is not already
            // checked; the checked state comes from onPrepareOptionsMenu.
            case R.id.menu_sort_by_album:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, this.context);
                }
                this.sortHelper.setSongAlbumSort();
                break;
            case R.id.menu_sort_by_artist:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, this.context);
                }
                this.sortHelper.setSongArtistSort();
                break;
            case R.id.menu_sort_by_ascending:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, this.context);
                }
                this.sortHelper.setAscendingForTab("SONG", true);
                break;
            case R.id.menu_sort_by_date:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, this.context);
                }
                this.sortHelper.setSongDateAddedSort();
                break;
            case R.id.menu_sort_by_descending:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, this.context);
                }
                this.sortHelper.setAscendingForTab("SONG", false);
                break;
            case R.id.menu_sort_by_title:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, this.context);
                }
                this.sortHelper.setSongNameSort();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void setDetailActivity(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * Takes the presenter's results. A null list is handled as empty. An empty result also leaves
     * the screen when isAdded() holds.
     */
    @Override
    public void showSongs(List<Song> songs) {
        // Stops the spinner if a pull-to-refresh started this load.
        if (this.swipeRefreshArtistDetail.isRefreshing()) {
            this.swipeRefreshArtistDetail.setRefreshing(false);
        }
        // Refilled in place so the adapter keeps the same list object. A null argument leaves the
        // list empty.
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }

        // Kiem tra neu danh sach bai rong ::
        if (this.songs.size() == 0) {
            if (detailActivity != null)
                detailActivity.showSongArt(null, 0);
        }
        else {
            // Same artwork sync as skipPrevious: the playing song is matched by getData, otherwise
            // row 0 is shown.
            if (detailActivity != null) {
                Song currentSong =  null;
                try {
                    currentSong = detailActivity.service.getCurrentSong();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (currentSong != null) {

                    boolean check = true;
                    for (int idx = 0; idx < this.songs.size(); idx++) {
                        Song song = this.songs.get(idx);
                        if (song.getData().equals(currentSong.getData())) {
                            detailActivity.showSongArt(currentSong, idx);
                            check = false;
                            break;
                        }
                    }

                    if (check) {
                        detailActivity.showSongArt(this.songs.get(0), 0);
                    }
                }
                else {
                    detailActivity.showSongArt(this.songs.get(0), 0);
                }
            }
        }

        // Rows animate in from the top on every result; scheduleLayoutAnimation runs after the
        // data change is announced.
        Context context = getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_up_to_down);
        rvArtistDetail.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        rvArtistDetail.scheduleLayoutAnimation();

        if (this.songs.isEmpty() && isAdded()) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(() -> onBack(), 250);
        }
    }

    @Override
    public void onSongClick(Song song, int position) {
        // Replaces the queue with the shown list and starts at the tapped row.
        MusicPlayer.playQueue(songs, position, true);
    }

    @Override
    public void onSongMenuClick(View v, Song song, int position) {
        // Built once and reused. The popup listener needs it for the edit, ringtone, delete and
        // properties actions.
        if (songActionHelper == null) {
            songActionHelper = new SongMenu(context, getChildFragmentManager());
        }

        PopupMenu popupMenu = new PopupMenu(context, v);
        // The listener keeps the song and row index captured at tap time.
        popupMenu.setOnMenuItemClickListener(new SongPopupMenuListener(this, position, song, v));
        popupMenu.inflate(R.menu.popup_song_2);
        popupMenu.show();
    }

    /**
     * The binding attaches this empty method as the root container's click listener. That makes
     * the root clickable, so taps on empty space stop there and do nothing.
     */
    @OnClick({R.id.root_container})
    void fakeClick() {

    }
}
