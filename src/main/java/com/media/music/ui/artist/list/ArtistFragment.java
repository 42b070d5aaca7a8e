/*
 * Shows the artist tab as a RecyclerView fed by ArtistAdapter, with loading and searching
 * delegated to ArtistListPresenter through the showArtists and showArtistCount view methods. The
 * fragment owns the artists list and hands that same object to the adapter, so showArtists refills
 * it in place and notifies. When the list is empty, an empty-state text, image and banner
 * container appear, and onLayoutReady moves the shared BannerHolder banner into them. Sort items
 * in the options menu go to SortMenu. A row tap opens the artist detail, and the more button opens
 * a popup handled by ArtistMenuItemClickListener.
 */
package com.media.music.ui.artist.list;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.actions.ActionDispatcher;
import com.media.music.actions.SortMenu;
import com.media.music.data.models.Artist;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.SearchActivity;
import com.media.music.ui.artist.details.ArtistDetailsFragment;
import com.media.music.ui.base.BaseFragment;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends BaseFragment implements ArtistListView {

    @BindView(R.id.rv_artists)
    RecyclerView rvArtists;
    @BindView(R.id.swipe_refresh_artists)
    SwipeRefreshLayout swipeRefreshArtists;
    @BindView(R.id.iv_no_data)
    ImageView ivArtistNoArtist;
    @BindView(R.id.tv_no_data)
    TextView tvArtistNoArtist;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyArtist;

    /**
     * Shared with the adapter by reference. It has to be changed in place, never reassigned, or
     * the adapter keeps showing the old list.
     */
    private List<Artist> artists = new ArrayList<>();

    Context context;
    private ArtistAdapter adapter;
    private ArtistListPresenter presenter;
    private Unbinder unbinder;

    private boolean sortAscending;
    private SortMenu sortManager;
    private String query = "";
    /**
     * Read in onActivityCreated to decide whether this fragment adds an options menu.
     */
    public boolean loadOnStart = true;
    /**
     * Grid column count: 3 in landscape and 2 otherwise. It is set in setupRecyclerView and
     * onConfigurationChanged and reused by setRefreshing.
     */
    private int spanCount = 2;

    ActionDispatcher menuActions;

    SearchActivity.SearchFragmentListener searchListener;
    /**
     * Mirrors setMenuVisibility. The sort menu is inflated and its checks updated only while this
     * is true.
     */
    boolean menuVisible = false;
    private ArtistDetailsFragment detailsFragment;

    public static ArtistFragment newInstance() {
        Bundle args = new Bundle();
        ArtistFragment artistFragment = new ArtistFragment();
        artistFragment.setArguments(args);
        return artistFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The presenter is attached here and detached in onDestroyView(), after the view bindings are
        // released.
        presenter = new ArtistListPresenter(context);
        presenter.attachView(this);
        sortManager = new SortMenu(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView binds again, the bound view fields are null.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);

        this.menuVisible = isVisibleToUser;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        boolean grid = AppPreferences.isArtistGridViewOn(context);
        // Landscape uses 3 columns through setLayoutManager, which also resets the item animator;
        // portrait uses 2. In both cases the grid choice comes from the stored preference, and the
        // adapter is set again.
        spanCount = 2;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 3;
            setLayoutManager(grid, spanCount);
        } else {
            rvArtists.setLayoutManager(grid ? new GridLayoutManager(context, spanCount) : new LinearLayoutManager(context));
            rvArtists.setAdapter(adapter);
            adapter.setGridMode(grid);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        try {
            // The empty-state banner is handled only when ads are on and this tab is visible to
            // the user. An added detail fragment takes the call instead.
            if (AppConfig.adsEnabled) {
                if (getUserVisibleHint()) {


                    if (detailsFragment != null && detailsFragment.isAdded()) {
                        detailsFragment.onLayoutReady();
                    } else {
                        if (artists.isEmpty()) {
                            // The shared reusable banner moves into the empty-state container. The
                            // placeholder image hides while that banner is visible and shows
                            // otherwise, including when there is no banner.
                            AdUtils.attachBanner(llAdsContainerEmptyArtist, BannerHolder.reusableBanner);

                            if (BannerHolder.reusableBanner != null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE)
                                ivArtistNoArtist.setVisibility(View.GONE);
                            else
                                ivArtistNoArtist.setVisibility(View.VISIBLE);

                        }
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions from this step are printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean handleBackPress() {
        // The detail fragment is destroyed and cleared before the base back handling runs.
        if (detailsFragment != null) {
            detailsFragment.onDestroy();
            detailsFragment = null;
        }

        return super.handleBackPress();
    }

    /**
     * Builds the adapter over the shared artists list, picks grid or list from the stored
     * preference and the column count from orientation, then asks the presenter for artists. It
     * uses rvArtists and swipeRefreshArtists, so it must run after binding, which is why
     * onViewCreated calls it.
     */
    private void setupRecyclerView() {
        adapter = new ArtistAdapter(context, artists, this);
        boolean gridMode = AppPreferences.isArtistGridViewOn(context);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            spanCount = 3;
        else
            spanCount = 2;


        rvArtists.setLayoutManager(gridMode ? new GridLayoutManager(getContext(), spanCount) : new LinearLayoutManager(getContext()));

        rvArtists.setAdapter(adapter);
        adapter.setGridMode(gridMode);

        // show Artists
        presenter.loadArtists();

        swipeRefreshArtists.setEnabled(false); //should not refresh on pull
        swipeRefreshArtists.setOnRefreshListener(() -> {
            presenter.loadArtists();
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reattaches the presenter each time a view is created, because onDestroyView detached it.
        presenter.attachView(this);
        tvArtistNoArtist.setText(R.string.tab_artist_no_artist);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadOnStart also decides whether this fragment has an options menu, so it must be set
        // before this point.
        setHasOptionsMenu(loadOnStart);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only a visible tab marks its checks: the stored sort field checks one of three items,
        // and the stored direction checks ascending or descending. These findItem calls rely on
        // artist_sort_by having been inflated by onCreateOptionsMenu under the same flag.
        if (menuVisible) {
            ArtistSort sortBy = AppPreferences.getArtistSortBy(context);

            if (sortBy.equals(ArtistSort.NAME))
                menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
            else if (sortBy.equals(ArtistSort.NO_OF_ALBUMS))
                menu.findItem(R.id.menu_sort_by_no_albums).setChecked(true);
            else if (sortBy.equals(ArtistSort.NO_OF_TRACKS))
                menu.findItem(R.id.menu_sort_by_no_tracks).setChecked(true);

            sortAscending = AppPreferences.isArtistSortAscending(context);
            menu.findItem(sortAscending ? R.id.menu_sort_by_ascending : R.id.menu_sort_by_descending).setChecked(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (menuVisible)
            inflater.inflate(R.menu.artist_sort_by, menu);
    }

    public void setSearchListener(SearchActivity.SearchFragmentListener listener) {
        this.searchListener = listener;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        setLayoutManager(isRefreshing, spanCount);
    }

    /**
     * Uses a grid with i columns when the flag is true and a list otherwise. It then resets the
     * item animator, sets the adapter again and puts the adapter in the matching mode.
     */
    private void setLayoutManager(boolean isRefreshing, int i) {
        rvArtists.setLayoutManager(isRefreshing ? new GridLayoutManager(getContext(), i) : new LinearLayoutManager(getContext()));
        rvArtists.setItemAnimator(new DefaultItemAnimator());
        rvArtists.setAdapter(adapter);
        adapter.setGridMode(isRefreshing);
    }

    @Override
    public void onArtistMenuClick(Artist artist) {
        // The fragment's context is cast to Activity, so it has to be one.
        MediaUtils.openArtistDetail((Activity) context, artist);
    }

    @Override
    public void onArtistClick(View v, Artist artist, int position) {
        // The dispatcher is created on the first popup and reused after that.
        // ArtistMenuItemClickListener reads it through menuActions, so it must exist before any
        // popup item can be clicked.
        if (menuActions == null) {
            menuActions = new ActionDispatcher(context);
        }

        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setOnMenuItemClickListener(new ArtistMenuItemClickListener(this, artist));
        popupMenu.inflate(R.menu.popup_album);
        popupMenu.show();

        // The album popup menu is changed after show(): rename reads Edit Tags, and the blacklist,
        // favorite and delete items are hidden for artists.
        popupMenu.getMenu().findItem(R.id.popup_rename).setTitle(R.string.Edit_Tags);
        popupMenu.getMenu().findItem(R.id.popup_add_to_blacklist).setVisible(false);
        popupMenu.getMenu().findItem(R.id.popup_add_favorite).setVisible(false);
        popupMenu.getMenu().findItem(R.id.popup_delete).setVisible(false);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An already checked sort item is routed to MediaUtils.setupSearchActionView instead of
        // applying the sort again. Otherwise SortMenu stores the new field or direction and true
        // marks the event handled. Other items fall through to the base class.
        switch (item.getItemId()) {
            case R.id.menu_sort_by_artist:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortManager.setArtistNameSort();
                return true;

            case R.id.menu_sort_by_ascending:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortManager.setAscendingForTab("ARTIST", true);
                return true;

            case R.id.menu_sort_by_descending:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);

                sortManager.setAscendingForTab("ARTIST", false);
                return true;

            case R.id.menu_sort_by_no_albums:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);

                sortManager.setArtistAlbumCountSort();
                return true;

            case R.id.menu_sort_by_no_tracks:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);

                sortManager.setArtistTrackCountSort();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onTextChanged(CharSequence newText, int start, int before, int count) {
        // The text is kept in query and passed to presenter.search.
        query = newText.toString();
        searchArtists(newText.toString());
    }

    private void searchArtists(String text) {
        presenter.search(text);
    }

    @Override
    public void showArtists(List<Artist> artists) {
        // Stops the refresh spinner if it is running and replaces the shared list's contents in
        // place, treating null as empty. It then notifies the adapter and replays the layout
        // animation. An empty result shows the empty state.
        if (swipeRefreshArtists.isRefreshing())
            swipeRefreshArtists.setRefreshing(false);

        this.artists.clear();
        if (artists != null)
            this.artists.addAll(artists);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_down_to_up);
        rvArtists.setLayoutAnimation(animation);
        adapter.notifyDataSetChanged();
        rvArtists.scheduleLayoutAnimation();

        if (this.artists.isEmpty()) {
            showEmptyView(true);
        } else {
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        if (artists.isEmpty())
            showEmptyView(true);
        else
            showEmptyView(false);
    }

    /**
     * onLayoutReady runs after the empty-state views become visible, so the banner goes into a
     * visible container.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            tvArtistNoArtist.setVisibility(View.VISIBLE);
            ivArtistNoArtist.setVisibility(View.VISIBLE);
            llAdsContainerEmptyArtist.setVisibility(View.VISIBLE);

            onLayoutReady();
        } else {
            tvArtistNoArtist.setVisibility(View.GONE);
            ivArtistNoArtist.setVisibility(View.GONE);
            llAdsContainerEmptyArtist.setVisibility(View.GONE);
        }
    }

    @Override
    public void showArtistCount(int count) {
        // The count reaches the search listener through onItemRemoved, but only when one was set
        // with setSearchListener.
        if (searchListener != null)
            searchListener.onItemRemoved(count);
    }
}
