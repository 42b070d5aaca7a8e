/*
 * Shows the albums from AlbumListPresenter in a list or a grid. The presenter is created in
 * onCreate, attached and asked to load in onViewCreated, and detached in onDestroyView. It answers
 * through showAlbums, which refills the list the adapter reads, and showAlbumCount, which goes to
 * searchListener. gridMode chooses both the layout manager and, through the view type, the row
 * layout. Sort items go through SortMenu, popup items through ActionDispatcher, and an empty list
 * moves the shared banner into the empty state.
 */
package com.media.music.ui.album.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.media.music.AppConfig;
import com.media.music.actions.ActionDispatcher;
import com.media.music.actions.MenuAction;
import com.media.music.actions.SortMenu;
import com.media.music.data.models.Album;
import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.SearchActivity;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.base.FragmentView;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Albums tab, the album counterpart of ArtistFragment: a list or grid of albums with a sort menu,
 * a per-album popup and an empty state with the shared banner. SearchActivity hosts it too, with
 * showActions off and queries through updateSearch.
 */
public class AlbumFragment extends BaseFragment implements FragmentView {

    /**
     * Assigned in onCreateView; setGridMode and showAlbums need them set.
     */
    RecyclerView rvAlbums;
    SwipeRefreshLayout swipeRefreshAlbums;
    ImageView ivNoData;
    TextView tvNoData;
    LinearLayout llAdsContainerEmpty;

    /**
     * Shared with the adapter and refilled in place by showAlbums.
     */
    private List<Album> albums = new ArrayList<>();

    Context context;
    private AlbumAdapter adapter;
    /**
     * Created once per fragment in onCreate, so it outlives view recreation and is reattached in
     * onViewCreated.
     */
    private AlbumListPresenter presenter;
    private SortMenu sortManager;
    /**
     * Created on the first popup and reused afterwards.
     */
    private ActionDispatcher menuActions;
    /**
     * Null unless SearchActivity sets it; showAlbumCount then does nothing.
     */
    private SearchActivity.SearchFragmentListener searchListener;
    /**
     * Mirrors setMenuVisibility, so only the visible tab adds and updates its sort items.
     */
    private boolean menuVisible = false;
    /**
     * Read by the adapter for view types and texts, and kept for orientation changes.
     */
    private boolean gridMode;

    /**
     * Whether the tab adds its sort menu to the action bar. SearchActivity turns it off.
     */
    public boolean showActions = true;

    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment albumFragment = new AlbumFragment();
        // The arguments are an empty bundle.
        albumFragment.setArguments(args);
        return albumFragment;
    }

    public void setSearchListener(SearchActivity.SearchFragmentListener listener) {
        this.searchListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new AlbumListPresenter(context);
        sortManager = new SortMenu(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        rvAlbums = view.findViewById(R.id.rv_albums);
        swipeRefreshAlbums = view.findViewById(R.id.swipe_refresh_albums);
        ivNoData = view.findViewById(R.id.iv_no_data);
        tvNoData = view.findViewById(R.id.tv_no_data);
        llAdsContainerEmpty = view.findViewById(R.id.ll_ads_container_empty);
        tvNoData.setText(R.string.lbl_no_albums);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AlbumAdapter();
        // The adapter must exist before setGridMode, which sets it on the RecyclerView.
        setGridMode(AppPreferences.isAlbumGridViewOn(context));
        presenter.attachView(this);
        presenter.loadAlbums();
        // Pull to refresh is off, as on the artists tab.
        swipeRefreshAlbums.setEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here, so showActions must be set before onActivityCreated runs.
        setHasOptionsMenu(showActions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the current mode so the grid span follows the new orientation.
        setGridMode(gridMode);
    }

    /**
     * Grid mode shows 3 columns in landscape and 2 in portrait; otherwise one row per album.
     */
    public void setGridMode(boolean grid) {
        gridMode = grid;
        int spanCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        rvAlbums.setLayoutManager(grid ? new GridLayoutManager(context, spanCount) : new LinearLayoutManager(context));
        // Setting the adapter again recreates the rows with the layout of the new mode.
        rvAlbums.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Nothing is inflated while the tab is not the visible one.
        if (menuVisible) {
            inflater.inflate(R.menu.album_sort_by, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menuVisible) {
            // Example: NAME and descending in the preferences check the album item and the
            // descending item; any other sort leaves both sort-field items unchecked.
            AlbumSort sortBy = AppPreferences.getAlbumSortBy(context);
            if (sortBy.equals(AlbumSort.NO_OF_TRACKS)) {
                menu.findItem(R.id.menu_sort_by_no_tracks).setChecked(true);
            } else if (sortBy.equals(AlbumSort.NAME)) {
                menu.findItem(R.id.menu_sort_by_album).setChecked(true);
            }
            boolean ascending = AppPreferences.isAlbumSortAscending(context);
            menu.findItem(ascending ? R.id.menu_sort_by_ascending : R.id.menu_sort_by_descending).setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing the item already checked does not sort again, as on the other tabs.
        switch (item.getItemId()) {
            case R.id.menu_sort_by_album:
                // A checked item is passed to MediaUtils.setupSearchActionView and its result is
                // returned.
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                // Sorting is left to SortMenu; this handler returns true without reloading.
                sortManager.setAlbumNameSort();
                return true;
            case R.id.menu_sort_by_no_tracks:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortManager.setAlbumTrackCountSort();
                return true;
            case R.id.menu_sort_by_ascending:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortManager.setAscendingForTab("ALBUM", true);
                return true;
            case R.id.menu_sort_by_descending:
                if (item.isChecked())
                    return MediaUtils.setupSearchActionView(item, context);
                sortManager.setAscendingForTab("ALBUM", false);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // SearchActivity passes every change of its query here.
    public void updateSearch(String text, int start, int before, int count) {
        // Only the text is used; start, before and count are ignored.
        presenter.search(text);
    }

    public void showAlbums(List<Album> albums) {
        // Refills the list the adapter holds rather than replacing the reference, so the adapter
        // keeps reading the same object.
        this.albums.clear();
        this.albums.addAll(albums);
        // The layout animation is loaded and scheduled on every update, so each new result replays
        // it.
        rvAlbums.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_down_to_up));
        adapter.notifyDataSetChanged();
        rvAlbums.scheduleLayoutAnimation();

        // The ads container belongs to the empty state and is hidden as soon as albums exist.
        boolean empty = this.albums.isEmpty();
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        ivNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        llAdsContainerEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // An empty result tries at once to place the banner.
        if (empty) {
            onLayoutReady();
        }
    }

    public void showAlbumCount(int count) {
        if (searchListener != null)
            searchListener.onSelectionChanged(count);
    }

    /**
     * While the list is empty the shared banner goes into the empty state, and the no-data image
     * gives way to it when it is visible.
     */
    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        try {
            // getUserVisibleHint limits this to the tab on screen, so a hidden tab does not take
            // the shared banner.
            if (AppConfig.adsEnabled && getUserVisibleHint() && albums.isEmpty()) {
                AdUtils.attachBanner(llAdsContainerEmpty, BannerHolder.reusableBanner);
                // The no-data image shows only when there is no visible banner, including when
                // reusableBanner is null.
                if (BannerHolder.reusableBanner != null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE)
                    ivNoData.setVisibility(View.GONE);
                else
                    ivNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure here is printed and ignored, leaving the views as they were.
            e.printStackTrace();
        }
    }

    private void onAlbumClick(Album album) {
        // context must be an Activity, as the cast shows.
        MediaUtils.openAlbumDetail((Activity) context, album);
    }

    private void onAlbumMore(View view, Album album) {
        if (menuActions == null) {
            menuActions = new ActionDispatcher(context);
        }
        PopupMenu popupMenu = new PopupMenu(context, view);
        // Returns false for every item, whether handled or not.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.popup_play:
                    menuActions.perform(album, MenuAction.PLAY);
                    break;
                case R.id.popup_play_next:
                    menuActions.perform(album, MenuAction.PLAY_NEXT);
                    break;
                case R.id.popup_add_to_queue:
                    menuActions.perform(album, MenuAction.ADD_TO_QUEUE);
                    break;
                case R.id.popup_shuffle_all:
                    menuActions.perform(album, MenuAction.SHUFFLE_ALL);
                    break;
                case R.id.popup_add_to_playlist:
                    // Same screen and extras as the album details menu: the album under "DATA", tag 2.
                    Intent intent = new Intent(context, AddSongToPlayListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DATA", album);
                    bundle.putInt("CURRENT_TAG", 2);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case R.id.popup_add_favorite:
                    menuActions.perform(album, MenuAction.ADD_TO_FAVORITES);
                    break;
                case R.id.popup_rename:
                    menuActions.perform(album, MenuAction.RENAME);
                    break;
                case R.id.popup_share:
                    menuActions.perform(album, MenuAction.SHARE);
                    break;
                case R.id.popup_delete:
                    menuActions.perform(album, MenuAction.DELETE);
                    break;
            }
            return false;
        });
        popupMenu.inflate(R.menu.popup_album);
        // Renaming an album edits its tags; the blacklist entry is for folders.
        popupMenu.getMenu().findItem(R.id.popup_rename).setTitle(R.string.Edit_Tags);
        popupMenu.getMenu().findItem(R.id.popup_add_to_blacklist).setVisible(false);
        popupMenu.show();
    }

    /**
     * One row per album, drawn with the artist item layouts: item_artist in grid mode,
     * item_artist_list otherwise.
     */
    class AlbumAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public int getItemCount() {
            return albums.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Two view types, 1 for grid and 0 for list, so holders of one mode are never reused
            // in the other.
            return gridMode ? 1 : 0;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(viewType == 1 ? R.layout.item_artist : R.layout.item_artist_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding is left to setPosition, which fills the row from albums.
            holder.setPosition(position);
        }

        class ViewHolder extends BaseViewHolder {
            ImageView ivArt;
            TextView tvName;
            TextView tvInfo;
            ImageView ibMore;

            ViewHolder(View view) {
                super(view);
                ivArt = view.findViewById(R.id.iv_item_artist_art);
                tvName = view.findViewById(R.id.tv_item_artist_name);
                tvInfo = view.findViewById(R.id.tv_item_artist_info);
                ibMore = view.findViewById(R.id.ib_item_artist_more);
                // Before Lollipop the card is flattened, as in the artist rows.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CardView cvImage = view.findViewById(R.id.cvImage);
                    cvImage.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                    cvImage.setRadius(0);
                }
            }

            @Override
            protected void onBind() {
                tvName.setText("");
                tvInfo.setText("");
            }

            @Override
            public void setPosition(int position) {
                super.setPosition(position);
                // position must be inside albums, which holds the list shown at the last
                // notifyDataSetChanged.
                Album album = albums.get(position);
                int tracks = album.getNoOfTracks();
                // The grid spells out the unit; the list shows the artist and the bare number.
                String info;
                if (gridMode) {
                    // Example: 1 track gives "1 " plus the Tracks string with every lowercase s
                    // removed, and 0 takes the same form; 5 gives "5 " plus the string as it is.
                    info = tracks + " " + (tracks <= 1 ? context.getString(R.string.Tracks).replace("s", "")
                            : context.getString(R.string.Tracks));
                } else {
                    // Example: 12 tracks by an artist named A gives "A - 12".
                    info = album.getArtistName() + " - " + tracks;
                }
                // A null art URI is passed as an empty string, and the placeholder is chosen by
                // the row position.
                MediaUtils.loadImage(context, album.getAlbumArtUri() != null ? album.getAlbumArtUri() : (Object) "",
                        AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivArt);
                tvName.setText(album.getAlbumName());
                tvInfo.setText(info);
                // The listeners are set on each bind, so a recycled row acts on the album it now
                // shows.
                ibMore.setOnClickListener(v -> onAlbumMore(v, album));
                itemView.setOnClickListener(v -> onAlbumClick(album));
            }
        }
    }
}
