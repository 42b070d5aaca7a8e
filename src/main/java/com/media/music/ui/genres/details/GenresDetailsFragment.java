/*
 * Shows the songs of one genre and drives playback, sorting, a home-screen shortcut and
 * add-to-playlist. onCreate creates and attaches the presenter. onCreateView binds the views and
 * reads the Genres argument, and onViewCreated calls refreshSongs to build the adapter and hand
 * the genre to the presenter. showSongs refills the songs list that the adapter shares and points
 * DetailActivity's song art at the currently playing track. Sort choices are written through
 * SortMenu, and onPrepareOptionsMenu checks the menu items from the stored song sort preferences.
 */
package com.media.music.ui.genres.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.media.music.data.models.Genres;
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

public class GenresDetailsFragment extends SongListFragment implements GenresDetailsView {

    private Unbinder unbinder;

    private Genres genres;
    private GenresDetailsPresenter presenter;

    /**
     * The same instance is given to SongAdapter in refreshSongs; showSongs clears and refills it
     * rather than replacing it, so the adapter sees each update.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    private SortMenu sortMenu;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;
    @BindView(R.id.rv_album_detail)
    RecyclerView rvAlbumDetail;
    @BindView(R.id.swipe_refresh_album_detail)
    SwipeRefreshLayout swipeRefreshAlbumDetail;
    @BindView(R.id.tv_album_detail_title)
    TextView tvAlbumDetailTitle;

    /**
     * Set in onCreate from getContext() and used for the adapter, the menus and the preferences.
     */
    Context context;
    public SongMenu songMenu;
    /**
     * Copied from the stored song sort order each time the options menu is prepared.
     */
    private boolean ascending;
    /**
     * Optional host set through setDetailActivity; every use checks it for null first.
     */
    private DetailActivity detailActivity;

    /**
     * The genre is stored under "data", the key that onCreateView reads back.
     */
    public static GenresDetailsFragment newInstance(Genres genres) {

        Bundle args = new Bundle();
        args.putParcelable("data", genres);
        GenresDetailsFragment fragment = new GenresDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the bound views, the genres read in onCreateView and the presenter from onCreate. Each
     * call builds a new adapter over the current songs list.
     */
    public void refreshSongs() {
        // Pull-to-refresh is disabled here, so the listener set below runs only if the layout is
        // enabled again.
        swipeRefreshAlbumDetail.setEnabled(false);
        adapter = new SongAdapter(context, songs, this);
        rvAlbumDetail.setLayoutManager(new LinearLayoutManager(context));
        rvAlbumDetail.setAdapter(adapter);
        // Passes the genre to the presenter before the titles are set from the same genre.
        presenter.setGenre(genres);
        if (detailActivity != null)
            detailActivity.setActionBarTitle(genres.getGenreName());
        tvAlbumDetailTitle.setText(genres.getGenreName());

        swipeRefreshAlbumDetail.setOnRefreshListener(() -> {
            presenter.setGenre(genres);
            if (detailActivity != null)
                detailActivity.setActionBarTitle(genres.getGenreName());
        });

        btnShuffleAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Also attached in onCreate; attaching here again restores the link after onDestroyView
        // detaches it and the view is recreated.
        presenter.attachView(this);

        sortMenu = new SortMenu(context);

        // Assumes the fragment was made by newInstance, which supplies this argument.
        genres = getArguments().getParcelable("data");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here because refreshSongs needs the views bound and the genre read in onCreateView.
        refreshSongs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();

        presenter = new GenresDetailsPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound before the presenter is detached.
        unbinder.unbind();
        presenter.detachView();
    }

    /**
     * Before delegating, it points the host's song art at the playing song's index in this list.
     * Songs are matched by data path; for example, a match at index 3 calls showSongArt(current,
     * 3). With no match, or when the service throws, the first song is shown. An empty list shows
     * no art. Without a host the method only delegates.
     */
    @Override
    public void skipPrevious() {
        boolean artFound = false;
        if (songs == null || songs.size() == 0) {
            if (detailActivity != null)
                detailActivity.showSongArt(null, 0);
        }
        else {
            if (detailActivity == null) {
                super.skipPrevious();
                return;
            }

            Song current = null;
            try {
                current = detailActivity.service.getCurrentSong();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (current != null) {
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getData().equals(current.getData())) {
                        detailActivity.showSongArt(current, i);
                        artFound = true;
                        break;
                    }
                }
                if (!artFound)
                    detailActivity.showSongArt(songs.get(0), 0);
            } else
                detailActivity.showSongArt(songs.get(0), 0);
        }
        super.skipPrevious();
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        // Starts playback of every song in this genre in shuffled order.
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick(R.id.btn_sort_by)
    void sortListSong(View view) {
        // Opens the shared sort menu for the "SONG" tab.
        sortMenu.showSortMenu(view, "SONG");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Only the title, album, artist and date-added sorts have an item here, so other sort
        // types check none of these four.
        SongSort sortType = AppPreferences.getSongSortBy(context);
        if (sortType.equals(SongSort.NAME))
            menu.findItem(R.id.menu_sort_by_title).setChecked(true);
        else if (sortType.equals(SongSort.ALBUM))
            menu.findItem(R.id.menu_sort_by_album).setChecked(true);
        else if (sortType.equals(SongSort.ARTIST))
            menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
        else if (sortType.equals(SongSort.DATE_ADDED))
            menu.findItem(R.id.menu_sort_by_date).setChecked(true);
        ascending = AppPreferences.isSongSortAscending(context);
        // The ascending and descending items are always set to opposite checked states.
        menu.findItem(R.id.menu_sort_by_ascending).setChecked(ascending);
        menu.findItem(R.id.menu_sort_by_descending).setChecked(!ascending);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.genres_detail_menu, menu);
    }

    public void setDetailActivity(DetailActivity mainActivity) {
        detailActivity = mainActivity;
    }

    @Override
    public void showSongs(List<Song> data) {
        // Stops any refresh spinner, then copies data into the shared list, treating null as
        // empty. The art is chosen with the same rule as in skipPrevious.
        if (swipeRefreshAlbumDetail.isRefreshing())
            swipeRefreshAlbumDetail.setRefreshing(false);
        songs.clear();
        if (data != null)
            songs.addAll(data);

        boolean artFound = false;
        if (songs.size() == 0) {
            if (detailActivity != null)
                detailActivity.showSongArt(null, 0);
        } else if (detailActivity != null) {
            Song current = null;
            try {
                current = detailActivity.service.getCurrentSong();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (current != null) {
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getData().equals(current.getData())) {
                        detailActivity.showSongArt(current, i);

                        artFound = true;
                        break;
                    }
                }
                if (!artFound)
                    detailActivity.showSongArt(songs.get(0), 0);
            } else
                detailActivity.showSongArt(songs.get(0), 0);
        }

        // The animation is set before the data change and scheduled after it, so the refilled rows
        // animate in.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_up_to_down);
        rvAlbumDetail.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        rvAlbumDetail.scheduleLayoutAnimation();
    }

    /**
     * Returns true for handled items, including a null genre that breaks out early.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Bundle args;
        Bitmap preIcon = null;
        int currentTag = 0;
        switch (item.getItemId()) {
            case R.id.action_add_to_home: {
                if (genres == null)
                    break;
                try {
                    // A numeric albumArtUri selects a placeholder drawable. A value that does not
                    // parse falls through to loading a bitmap from the URI. The default image is
                    // used if both yield nothing.
                    currentTag = Integer.parseInt(genres.albumArtUri);
                    Resources res = context.getResources();
                    preIcon = BitmapFactory.decodeResource(res, AlbumArtPlaceholder.getPlaceholderDrawableId(context, currentTag));
                } catch (Exception e) {
                    try {
                        preIcon = ThemeBitmapUtils.loadBitmapFromUri(context, genres.getAlbumArtUri());
                    } catch (Exception ignored) {
                    }
                }
                if (preIcon == null) {
                    Resources res = context.getResources();
                    preIcon = BitmapFactory.decodeResource(res, R.drawable.default_image_1);
                }
                args = new Bundle();
                // The shortcut carries the genre as Gson JSON under "DATA", with CURRENT_TAG 3 and
                // the "com.intent.action.DETAIL" action, aimed at the context's own class.
                String serializedGenres = new Gson().toJson(genres);
                args.putString("DATA", serializedGenres);
                args.putInt("CURRENT_TAG", 3);
                ThemeBitmapUtils.createShortcutWithExtras(context, context.getClass(), genres.getGenreName(), args, "com.intent.action.DETAIL", preIcon);
                break;
            }
            case R.id.action_add_song_to_playlist: {
                if (genres == null)
                    break;
                // Unlike the shortcut, this passes the genre as a Parcelable under "DATA". The
                // cast below requires the context to be an Activity.
                args = new Bundle();
                intent = new Intent(context, AddSongToPlayListActivity.class);
                args.putParcelable("DATA", genres);
                args.putInt("CURRENT_TAG", 3);
                intent.putExtras(args);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return super.onOptionsItemSelected(item);
            }
            case R.id.menu_sort_by_title: {
                // Choosing an item that is already checked returns setupSearchActionView's result
                // instead of changing the sort; the same rule holds for each sort item below.
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortMenu.setSongNameSort();
                break;
            }
            case R.id.menu_sort_by_album: {
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortMenu.setSongAlbumSort();
                break;
            }
            case R.id.menu_sort_by_artist: {
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortMenu.setSongArtistSort();
                break;
            }
            case R.id.menu_sort_by_date: {
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortMenu.setSongDateAddedSort();
                break;
            }
            case R.id.menu_sort_by_ascending:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortMenu.setAscendingForTab("SONG", true);
                break;

            case R.id.menu_sort_by_descending:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortMenu.setAscendingForTab("SONG", false);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSongClick(Song song, int position) {
        // Queues the whole genre list and starts playback at the tapped position.
        MusicPlayer.playQueue(songs, position, true);
    }

    @Override
    public void onSongMenuClick(View v, Song data, int position) {
        // The SongMenu is created once, on the first menu tap, using the child fragment manager.
        if (songMenu == null)
            songMenu = new SongMenu(context, getChildFragmentManager());
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setOnMenuItemClickListener(new SongPopupMenuListener(this, position, data, v));
        popupMenu.inflate(R.menu.popup_song_2);
        popupMenu.show();
    }

    /**
     * The handler body is empty, so clicks on this view trigger no action.
     */
    @OnClick(R.id.fake_click)
    void fakeClick() {
    }


}
