/*
 * Shows the device's songs in a RecyclerView, together with an alphabet index bar, an empty-state
 * placeholder with a banner slot, a sort options menu and a popup menu for each song. onCreate
 * builds a SongListPresenter, and once the view exists, refreshSongs asks it to load. The
 * presenter answers through showSongs, which stores the list, builds the adapter on the first call
 * and reuses it after that. Row taps and SongPopupMenuListener play from the stored list by
 * position, and songEditor is a SongMenu borrowed from the host activity on the first menu tap.
 * onDestroyView detaches the presenter and unbinds the views.
 */
package com.media.music.ui.songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.actions.SongMenu;
import com.media.music.actions.SortMenu;
import com.media.music.alphabetFastScrollView.widget.AlphabetIndexer;
import com.media.music.alphabetFastScrollView.widget.SeslIndexScrollView;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.indexbar.IndexScrollLayout;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.SearchActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.RecyclerViewFastScroller;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.RuntimePermissions;

import java.util.List;

public class SongsFragment extends com.media.music.ui.base.SongListFragment implements SongsView {
    /**
     * Last list passed to showSongs, and null until then; row positions, the shuffle action and
     * the popup's play action all index into it.
     */
    List<Song> songs;
    /**
     * Captured in onCreate and used for the presenter, the adapter and the preferences, and cast
     * to Activity to start the player.
     */
    Context context;
    /**
     * Optional; set by setSearchListener and read only in onTabSelected.
     */
    SearchActivity.SearchFragmentListener searchListener;
    @BindView(R.id.fastscroller)
    RecyclerViewFastScroller fastscroller;
    @BindView(R.id.inAlphabet)
    SeslIndexScrollView inAlphabet;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.rv_songs)
    RecyclerView rvSongs;
    @BindView(R.id.swipe_refresh_songs)
    SwipeRefreshLayout swipeRefreshSongs;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;
    /**
     * Mirrors setMenuVisibility; while false, onCreateOptionsMenu adds no sort items and
     * onPrepareOptionsMenu checks none.
     */
    boolean hasSortMenu = false;
    private SongListPresenter presenter;
    private Unbinder unbinder;
    /**
     * SongMenu held by the host activity and filled lazily in onSongMenuClick;
     * SongPopupMenuListener calls it for ringtone, tag editing and delete.
     */
    public SongMenu songEditor;
    /**
     * Last text received by onTextChanged.
     */
    private String query = "";
    /**
     * loadOnResume is handed to setHasOptionsMenu in onActivityCreated(Bundle); keepScrollPosition sets presenter.searching when
     * the view is created.
     */
    public boolean loadOnResume = true, keepScrollPosition = false;
    /**
     * Created in onCreateView; applies and stores the sort choices made in onOptionsItemSelected.
     */
    private SortMenu sortHelper;
    /**
     * Stored sort direction, read again each time the options menu is prepared.
     */
    private boolean sortAscending;
    /**
     * Banner slot, shown only together with the empty-list text and image.
     */
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static SongsFragment newInstance() {
        Bundle args = new Bundle();
        SongsFragment fragment = new SongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSwipeRefresh() {
        // The pull gesture is disabled, so refreshSongs drives the spinner itself; the listener
        // only reloads through the presenter if the layout is enabled again.
        swipeRefreshSongs.setEnabled(false);
        swipeRefreshSongs.setOnRefreshListener(() -> presenter.onDataEmpty());
    }

    private void setEmptyViewVisible(boolean visible) {
        // Showing the empty state also calls onLayoutReady, so the banner can go into the empty
        // container at once.
        if (visible) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onLayoutReady();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
    }

    public void refreshSongs() {
        // The spinner starts before the permission check and is cleared by the next showSongs
        // call; songs load only when storage access is granted.
        swipeRefreshSongs.setRefreshing(true);
        if (RuntimePermissions.checkAccessStoragePermission(getContext())) {
            presenter.loadSongs();
        }
    }

    public void filterSongs(String query) {
        // Filtering is done by the presenter, and its results arrive through showSongs.
        presenter.searchSongs(query);
    }

    @Override
    public void onDestroyView() {
        // Detaching before unbinding stops presenter work that checks getView, such as
        // SongRemoveTask, from reaching views that ButterKnife is about to null.
        super.onDestroyView();
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Records whether this fragment's menu items should show; both options-menu callbacks read
        // it.
        hasSortMenu = menuVisible;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        try {
            // The banner goes into the empty container only when ads are enabled, the list is
            // empty and the fragment is visible to the user; any exception here, including one
            // from a null songs list, is printed and swallowed.
            if (AppConfig.adsEnabled && songs.isEmpty() && getUserVisibleHint()) {
                AdUtils.attachBanner(llAdsContainerEmptySong, BannerHolder.reusableBanner);
                // The placeholder image is hidden while a visible shared banner is present, so the
                // two do not stack.
                if (BannerHolder.reusableBanner != null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        // Views are bound before anything touches them; onCreate already attached the presenter,
        // and attaching again here restores the link after onDestroyView has detached it.
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        if (keepScrollPosition)
            presenter.searching = true;
        ivSongNoSong.setImageResource(R.drawable.ic_songs_normal);
        tvSongNoSong.setText(R.string.tab_song_no_song);
        // SortMenu takes the context stored in onCreate(Bundle).
        sortHelper = new SortMenu(context);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(loadOnResume);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity's context; later code casts it to Activity, MainActivity or
        // SearchActivity.
        context = getContext();
        presenter = new SongListPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (hasSortMenu) {
            // Checks the radio item that matches the stored song sort; DATE_MODIFIED and
            // DATE_ADDED both map to the date item, and any other sort checks nothing here.
            SongSort sort = AppPreferences.getSongSortBy(context);
            if (sort.equals(SongSort.NAME)) {
                menu.findItem(R.id.menu_sort_by_title).setChecked(true);
            } else if (sort.equals(SongSort.ALBUM)) {
                menu.findItem(R.id.menu_sort_by_album).setChecked(true);
            } else if (sort.equals(SongSort.ARTIST)) {
                menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
            } else if (sort.equals(SongSort.DATE_MODIFIED)) {
                menu.findItem(R.id.menu_sort_by_date).setChecked(true);
            } else if (sort.equals(SongSort.DURATION)) {
                menu.findItem(R.id.menu_sort_by_duration).setChecked(true);
            } else if (sort.equals(SongSort.DATE_ADDED)) {
                menu.findItem(R.id.menu_sort_by_date).setChecked(true);
            } else if (sort.equals(SongSort.SIZE)) {
                menu.findItem(R.id.menu_sort_by_size).setChecked(true);
            }
            // The two share a single-choice group, so only the stored direction's item is checked.
            sortAscending = AppPreferences.isSongSortAscending(context);
            menu.findItem(sortAscending ? R.id.menu_sort_by_ascending : R.id.menu_sort_by_descending).setChecked(true);
        }
    }

    @Override
    public void onTabSelected(int position) {
        if (searchListener != null) {
            // Forwards the tab position to the search screen's listener when one is set.
            searchListener.onItemAdded(position);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts as soon as the view exists, and the results come back through showSongs.
        setupSwipeRefresh();
        refreshSongs();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Album and artist sorts are hidden here, though onOptionsItemSelected(MenuItem) still handles them.
        super.onCreateOptionsMenu(menu, inflater);
        if (hasSortMenu) {
            inflater.inflate(R.menu.song_sort_by, menu);
            menu.findItem(R.id.menu_sort_by_album).setVisible(false);
            menu.findItem(R.id.menu_sort_by_artist).setVisible(false);
        }
    }

    @Override
    public void showSongs(final List<Song> songs) {
        // Any pending refresh spinner stops first, so every delivered list, empty or not, ends it.
        if (swipeRefreshSongs.isRefreshing()) swipeRefreshSongs.setRefreshing(false);

        this.songs = songs;

        // The index bar shows only under the NAME sort, and the list then gets a right margin of
        // _15sdp to make room for it; other sorts make the bar INVISIBLE and remove the margin.
        // The margin checks change the layout params only when they differ.
        if (AppPreferences.getSongSortBy(context).equals(SongSort.NAME)) {
            inAlphabet.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvSongs.getLayoutParams();
            if (layoutParams.rightMargin == 0) {
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen._15sdp);
                rvSongs.setLayoutParams(layoutParams);
            }
        } else {
            inAlphabet.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvSongs.getLayoutParams();
            if (layoutParams.rightMargin > 0) {
                layoutParams.rightMargin = 0;
                rvSongs.setLayoutParams(layoutParams);
            }
        }

        // The first delivery builds the adapter, layout manager and index bar; later deliveries
        // swap the new list into the existing adapter.
        if (adapter == null) {
            adapter = new SongAdapter(context, this.songs, this);

            // The same manager goes to AlphabetIndexListener, which scrolls it when a letter is
            // picked.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvSongs.setLayoutManager(linearLayoutManager);
            rvSongs.setAdapter(adapter);

            inAlphabet.setIndexBarBackgroundDrawable(getResources().getDrawable(R.drawable.recycler_view_fast_scroller__alphabet));

            inAlphabet.setIndexBarTextColor(getResources().getColor(R.color.white));
            inAlphabet.setEffectTextColor(getResources().getColor(R.color.white));
            inAlphabet.setEffectBackgroundColor(Color.parseColor("#FF0288D1"));
            inAlphabet.setIndexBarPressedTextColor(Color.parseColor("#FF0288D1"));
            inAlphabet.setIndexBarMargins(0, 0);

            // The indexer is built from the RecyclerView; letter selections reach the adapter
            // through AlphabetIndexListener.
            AlphabetIndexer alphabetIndexer = IndexScrollLayout.createIndexBar(getContext(), rvSongs);
            inAlphabet.setIndexer(alphabetIndexer);
            inAlphabet.invalidate();
            inAlphabet.setOnIndexBarEventListener(new AlphabetIndexListener(this, linearLayoutManager));

        } else {
            adapter.setSongs(this.songs);
        }

        // The top-down layout animation replays on each delivery, after notifyDataSetChanged has
        // queued the new rows.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_up_to_down);
        rvSongs.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        rvSongs.scheduleLayoutAnimation();

        // Runs after this.songs is set, because setEmptyViewVisible(true) calls onLayoutReady,
        // which reads the list.
        if (this.songs.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_shuffle:
                // Shuffle is consumed even before any list has arrived, and does nothing then.
                if (songs != null) {
                    MusicPlayer.playShuffled(songs, true);
                }
                return true;
            case R.id.menu_sort_by_title:
                // Every sort item follows one pattern: tapping the choice that is already checked
                // returns MediaUtils.setupSearchActionView's result, and tapping another choice
                // applies it through SortMenu and consumes the event.
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongNameSort();
                    return true;
                }

            case R.id.menu_sort_by_album:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongAlbumSort();
                    return true;
                }

            case R.id.menu_sort_by_artist:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongArtistSort();
                    return true;
                }
            case R.id.menu_sort_by_duration:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongDurationSort();
                    return true;
                }
            case R.id.menu_sort_by_size:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongSizeSort();
                    return true;
                }
            case R.id.menu_sort_by_date:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    // The date item always applies the date-added sort, though
                    // onPrepareOptionsMenu also checks it for DATE_MODIFIED.
                    sortHelper.setSongDateAddedSort();
                    return true;
                }

            case R.id.menu_sort_by_descending:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    // Direction is stored per tab under the key "SONG".
                    sortHelper.setAscendingForTab("SONG", false);
                    return true;
                }
            case R.id.menu_sort_by_ascending:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setAscendingForTab("SONG", true);
                    return true;
                }
            default:
                break;
        }

        // Ids with no case go to the base fragment.
        return super.onOptionsItemSelected(item);
    }

    public void setSearchListener(SearchActivity.SearchFragmentListener listener) {
        this.searchListener = listener;
    }

    @Override
    public void onSongClick(Song song, int posInList) {
        // Tapping the song already loaded in the player, matched by cursorId, opens the player
        // screen with request code 12 instead of restarting it; any other tap plays the whole list
        // from posInList.
        if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else {
            MusicPlayer.playQueue(songs, posInList, true);
        }
    }

    @Override
    public void onSongMenuClick(View view, Song song, int position) {
        // The SongMenu is looked up once and then cached. The host is tried as MainActivity first,
        // and if that cast throws, the catch treats it as SearchActivity; either way the instance
        // lives on the activity and is created only when the activity has none.
        if (songEditor == null) {
            try {
                songEditor = ((MainActivity) context).musicScanner;
                if (songEditor == null) {
                    ((MainActivity) context).musicScanner = new SongMenu(context, getChildFragmentManager());
                    songEditor = ((MainActivity) context).musicScanner;
                }
            } catch (Exception ex) {
                // Hosted by the search screen instead of the main screen
                songEditor = ((SearchActivity) context).searchController;
                if (songEditor == null) {
                    ((SearchActivity) context).searchController = new SongMenu(context, getChildFragmentManager());
                    songEditor = ((SearchActivity) context).searchController;
                }
            }
        }

        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.popup_song_1);
        // The listener captures this row's position, song and anchor view; the anchor's tag is
        // read later as a playlist id.
        popupMenu.setOnMenuItemClickListener(new SongPopupMenuListener(this, position, song, view));
        popupMenu.show();
        // The edit-tag title is set from R.string.Edit_Tags after the menu is shown.
        MenuItem itemEdit = popupMenu.getMenu().findItem(R.id.popup_edit_tag);
        itemEdit.setTitle(R.string.Edit_Tags);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the raw text and filters again on every change.
        query = s.toString();
        filterSongs(query);
    }
}
