/*
 * Shows the songs of one playlist, or of a list built from the whole library, the play queue or
 * the play history, and handles sorting, shuffling, saving a copy and home-screen shortcuts. The
 * lifecycle sets things up in a fixed order: onCreate reads the id and builds the presenter,
 * onCreateView binds views and fetches the DAO helper, and onViewCreated attaches the presenter
 * and calls refreshSongs. The presenter reports back through showPlaylist, which refills the
 * shared songs list that the adapter, the player calls and the popups all read. The negative ids
 * -1, -2 and -3 mark the generated lists, so editing actions are hidden for them.
 */
package com.media.music.ui.playlist.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.actions.SongMenu;
import com.media.music.actions.SortMenu;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.query.HistoryQueueLoader;
import com.media.music.pservices.query.SongLoader;
import com.media.music.ui.DetailActivity;
import com.media.music.ui.base.SongListFragment;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.media.music.ui.playlist.addsong.playlist.PlaylistAddSongActivity;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.ui.songs.SongAdapter;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDetailsFragment extends SongListFragment implements PlaylistDetailsView {

    /**
     * The one list the adapter, playback, shuffle and current-song lookup all use; showPlaylist
     * clears and refills it in place rather than replacing it.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    @BindView(R.id.tv_pl_detail_title)
    TextView tvPlDetailTitle;
    @BindView(R.id.rv_pl_detail)
    RecyclerView rvPlDetail;
    @BindView(R.id.swipe_refresh_pl_detail)
    SwipeRefreshLayout swipeRefreshPlDetail;
    @BindView(R.id.iv_no_data)
    ImageView ivPlDetailNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvPlDetailNoSong;
    @BindView(R.id.ib_pl_detail_add)
    ImageView ivPlDetailAdd;
    @BindView(R.id.ib_pl_detail_more)
    ImageView ivPlMore;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyPlDetail;
    public SongMenu songMenu;
    /**
     * Read from the "playlistId" argument in onCreate; -3 means all songs, -2 the play queue, -1
     * the history, and any other value is a stored playlist.
     */
    long playlistId;
    /**
     * Set only by refreshSongs while an activity is attached; the home-shortcut action does
     * nothing while it is still null.
     */
    String title;
    private GreenDAOHelper daoHelper;
    private SortMenu sortHelper;
    private DetailActivity detailActivity;
    private PlaylistDetailsPresenter presenter;
    /**
     * Last display name reported by showPlaylist, used to prefill the "save as" dialog.
     */
    private String showedPlaylistName;
    /**
     * Kept so a second dialog is not opened over a showing one, and so onDestroyView can dismiss
     * it.
     */
    private com.afollestad.materialdialogs.MaterialDialog dialog;
    /**
     * Re-read from preferences each time the options menu is prepared.
     */
    private boolean ascending;
    private Unbinder unbinder;
    Context context;

    @SuppressLint("RestrictedApi")
    private void showPlaylistPopup() {
        // Closes any popup that is already open, so that only one is shown at a time.
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_playlist, null);
        // showPopupWindow assigns popupWindow, so the listeners below can dismiss the popup they
        // belong to.
        showPopupWindow(ivPlMore, popupView);
        popupView.findViewById(R.id.menu_shuffle_all).setOnClickListener(v -> {
            popupWindow.dismiss();
            // Shuffles the list as currently shown, in whatever sort order it is in.
            MusicPlayer.playShuffled(songs, true);
        });
        popupView.findViewById(R.id.menu_save_as).setOnClickListener(v -> {
            popupWindow.dismiss();
            showSavePlaylistDialog();
        });
    }

    private void showSavePlaylistDialog() {
        // Ignores repeat taps while a dialog is already open.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String copyString = context.getString(R.string.lbl_copy_of);
        final String playlistName = showedPlaylistName;;
        com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        dialogBuilder.title(R.string.add_new_playlist_title);
        dialogBuilder.cancelable(false);
        dialogBuilder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The field is prefilled with the "copy of" label, a space and the shown name. The input
        // callback is empty because the name is read in onPositive instead.
        dialogBuilder.input(context.getString(R.string.add_new_playlist_hint), copyString + " " + playlistName, (dialog, input) -> {
        });
        dialogBuilder.negativeText(R.string.msg_cancel);
        dialogBuilder.onNegative((dialog, which) -> {
            UtilsLib.hideKeyboard(context, dialog.getInputEditText());
            dialog.dismiss();
        });
        dialogBuilder.positiveText(R.string.msg_add);
        // With auto-dismiss off, an empty or duplicate name shows a toast and leaves the dialog
        // open for another try; only a new, non-empty name reaches dismiss.
        dialogBuilder.autoDismiss(false);
        dialogBuilder.onPositive((dialog, which) -> {
            // The name is trimmed first, so a name of spaces only counts as empty.
            String name = dialog.getInputEditText().getText().toString().trim();
            if (name.isEmpty()) {
                MediaUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
            } else {
                if (presenter.playlistExists(name)) {
                    MediaUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
                    return;
                } else {
                    presenter.onNameEntered(name);
                }
                dialog.dismiss();
            }
        });
        dialog = dialogBuilder.build();
        dialog.show();
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            tvPlDetailNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptyPlDetail.setVisibility(View.VISIBLE);
            // When the list is empty, onLayoutReady gets a chance to fill the now-visible ad
            // container.
            onLayoutReady();
        } else {
            tvPlDetailNoSong.setVisibility(View.GONE);
            llAdsContainerEmptyPlDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the adapter over songs and sets the action bar title from the stored playlist name.
     * The adapter is created before the playlist is loaded, so showPlaylist, which notifies it,
     * always has one.
     */
    public void refreshSongs() {
        adapter = new SongAdapter(context, songs, this);
        adapter.setViewTag(playlistId);
        rvPlDetail.setLayoutManager(new LinearLayoutManager(context));
        rvPlDetail.setAdapter(adapter);
        Playlist playlist = presenter.loadPlaylist(playlistId);
        if (detailActivity != null) {
            // Any name containing the localized favorites label is shown as that label alone, so
            // the favorites playlist always displays the current language's title.
            if(playlist.getPlaylistName().contains(LocaleHelper.getLocalizedContext(context).getString(R.string.tab_favorite_title))) {
                title = LocaleHelper.getLocalizedContext(context).getString(R.string.tab_favorite_title);
                detailActivity.setActionBarTitle(title);
            } else {
                title = playlist.getPlaylistName();
                detailActivity.setActionBarTitle(title);
            }
        }
        // Pull-to-refresh is switched off here, so the listener below only runs if something else
        // sets refreshing.
        swipeRefreshPlDetail.setEnabled(false);
        swipeRefreshPlDetail.setOnRefreshListener(() -> {
            presenter.loadPlaylist(playlistId);
            if (detailActivity != null) {
                detailActivity.setActionBarTitle(playlist.getPlaylistName());
            }
        });
        // The generated lists cannot take added songs, so their add button is hidden.
        if (playlistId == -1 || playlistId == -2 || playlistId == -3) {
            ivPlDetailAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // getArguments() is assumed non-null, so the fragment must be made through newInstance.
        playlistId = getArguments().getLong("playlistId");
        presenter = new PlaylistDetailsPresenter(context);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the views are unbound so its window does not outlive this
        // view. It is then cleared so a later view starts fresh.
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        unbinder.unbind();
        presenter.detachView();
    }

    /**
     * Updates the activity's song art before the base class handles the skip. In the custom order,
     * art follows the current song if it is in the list, else the first song; with no songs the
     * art is cleared.
     */
    @Override
    public void skipPrevious() {
        if (songs == null || songs.size() == 0) {
            if (detailActivity != null) {
                detailActivity.showSongArt(null, 0);
            }
        } else {
            if (presenter.songSort == null) {
                if(detailActivity != null) {
                    Song currentSong = null;
                    try {
                        // Any error from the service is only printed, and the lookup falls back to
                        // the first song.
                        currentSong = detailActivity.service.getCurrentSong();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean isSongFound = false;
                    if (currentSong != null) {
                        for (int i = 0; i < songs.size(); i++) {
                            // Songs are matched by their data value, not by object identity.
                            if (songs.get(i).getData().equals(currentSong.getData())) {
                                detailActivity.showSongArt(currentSong, i);
                                isSongFound = true;
                                break;
                            }
                        }
                        if (!isSongFound) {
                            detailActivity.showSongArt(songs.get(0), 0);
                        }
                    } else {
                        detailActivity.showSongArt(songs.get(0), 0);
                    }
                }
            }
        }
        super.skipPrevious();
    }

    @OnClick(R.id.ib_pl_detail_add)
    void onAddSongToPlaylist() {
        Intent intent = new Intent(context, PlaylistAddSongActivity.class);
        // Passes the id under "PLAYLIST_ID" so the picker knows which playlist to add to.
        intent.putExtra("PLAYLIST_ID", playlistId);
        context.startActivity(intent);
    }

    @OnClick(R.id.ib_pl_detail_back)
    void onBack() {
        requireActivity().onBackPressed();
    }

    @OnClick(R.id.ib_pl_detail_more)
    void onShowAlbumContextMenu() {
        showPlaylistPopup();
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View v) {
        // Opens the shared sort menu in its "SONG" mode.
        sortHelper.showSortMenu(v, "SONG");
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        try {
            // A banner is attached only when ads are on, the list is empty and the fragment is
            // visible; any error while attaching is printed and ignored.
            if (AppConfig.adsEnabled && songs.isEmpty() && getUserVisibleHint()) {
                AdUtils.attachBanner(llAdsContainerEmptyPlDetail, BannerHolder.reusableBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the id under the same "playlistId" key that onCreate reads back.
     */
    public static PlaylistDetailsFragment newInstance(long playlistId) {
        final Bundle args = new Bundle();
        args.putLong("playlistId", playlistId);
        final PlaylistDetailsFragment fragment = new PlaylistDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Giving the root a click handler makes it clickable, so it takes taps on its empty areas; the
     * handler itself does nothing.
     */
    @OnClick(R.id.root_container)
    void fakeClick() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // A null sort means the playlist's own custom order.
        SongSort sort = presenter.songSort;
        ascending = AppPreferences.isSongSortAscending(context);
        // The album and artist items are hidden on every pass, whatever the current sort.
        menu.findItem(R.id.menu_sort_by_album).setVisible(false);
        menu.findItem(R.id.menu_sort_by_artist).setVisible(false);
        if (sort != null) {
            if (sort.equals(SongSort.NAME)) {
                menu.findItem(R.id.menu_sort_by_title).setChecked(true);
            } else if (sort.equals(SongSort.ALBUM)) {
                menu.findItem(R.id.menu_sort_by_album).setChecked(true);
            } else if (sort.equals(SongSort.ARTIST)) {
                menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
            } else if (sort.equals(SongSort.DATE_ADDED)) {
                menu.findItem(R.id.menu_sort_by_date).setChecked(true);
            }
            MenuItem ascendingItem = menu.findItem(R.id.menu_sort_by_ascending);
            ascendingItem.setChecked(ascending);
            ascendingItem.setEnabled(true);
            MenuItem descendingItem = menu.findItem(R.id.menu_sort_by_descending);
            descendingItem.setChecked(!ascending);
            descendingItem.setEnabled(true);
        } else {
            menu.findItem(R.id.menu_sort_by_custom).setChecked(true);
            MenuItem ascendingItem = menu.findItem(R.id.menu_sort_by_ascending);
            ascendingItem.setChecked(ascending);
            ascendingItem.setEnabled(false);
            MenuItem descendingItem = menu.findItem(R.id.menu_sort_by_descending);
            descendingItem.setChecked(!ascending);
            descendingItem.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both helpers are made here, after onCreate has set context, because sortListSong and
        // showPlaylist need them.
        sortHelper = new SortMenu(context);
        daoHelper = DatabaseManager.getInstance().getHelper();
        ivPlDetailNoSong.setImageResource(R.drawable.ic_songs_normal);
        tvPlDetailNoSong.setText(R.string.tab_pl_detail_no_song);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before refreshSongs, because refreshSongs loads the playlist
        // through it.
        presenter.attachView(this);
        refreshSongs();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.playlist_detail_menu, menu);
        // The add action is hidden for the generated lists and the favorites playlist. daoHelper
        // must already be set by onCreateView(LayoutInflater, ...).
        if (playlistId == -1 || playlistId == -2 || playlistId == -3) {
            menu.findItem(R.id.action_add_song_to_playlist).setVisible(false);
        } else if (daoHelper.getFavoritesPlaylist().getId() == playlistId){
            menu.findItem(R.id.action_add_song_to_playlist).setVisible(false);
        }
    }

    /**
     * May be null; every activity call in this class is guarded by a null check.
     */
    public void setActivity(DetailActivity activity) {
        detailActivity = activity;
    }

    private PopupWindow popupWindow;

    /**
     * Sizes the popup to its content and places it by the anchor's screen position. The room
     * threshold is four times the one-item height. For example, with a 48 px item height and a 48
     * px anchor, threshold plus anchor height is 240, so an anchor whose top is at y = 100 gets
     * the popup below it, starting at its bottom edge minus the arrow height.
     */
    private void showPopupWindow(View view, View popupView) {
        popupWindow = new PopupWindow(
                popupView,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        // A focusable window with a transparent background closes on a tap outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dpThreshold = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int dpArrow = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        // Show below the anchor when there is not enough room above it
        if (anchorRect.top < (dpThreshold + view.getHeight())) {
            popupWindow.showAtLocation(view,
                    Gravity.TOP | Gravity.RIGHT, view.getWidth() / 2, anchorRect.bottom - dpArrow);
        } else {
            // With BOTTOM gravity, y is measured up from the screen bottom, so heightPixels minus
            // the anchor top, minus the arrow, puts the popup's bottom edge just above the anchor.
            popupWindow.showAtLocation(view,
                    Gravity.BOTTOM | Gravity.RIGHT, view.getWidth() / 2, displayMetrics.heightPixels - anchorRect.top - dpArrow);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_to_home:
                // title stays null until refreshSongs ran with an activity attached, and then no
                // shortcut is made.
                if (title == null) {
                    return true;
                }

                Bitmap bm1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_1);

                Bundle data = new Bundle();
                // The shortcut carries tag 0 and the playlist id, and launches the
                // "com.intent.action.DETAIL" action with the default image as its icon.
                data.putInt("CURRENT_TAG", 0);
                data.putLong("PLAYLIST_ID", playlistId);
                // Add the shortcut to the Homescreen
                ThemeBitmapUtils.createShortcutWithExtras(context, context.getClass(), title, data, "com.intent.action.DETAIL", bm1);

                return true;
            case R.id.action_add_song_to_playlist:
                Intent intent = new Intent(context, AddSongToPlayListActivity.class);
                intent.putExtra("CURRENT_TAG", 0);
                intent.putExtra("PLAYLIST_ID", playlistId);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in,
                        R.anim.fade_out);
                // Unlike the other cases, this one breaks out, so the base class also sees the
                // item.
                break;
            case R.id.action_shuffle:
                MusicPlayer.playShuffled(songs, true);
                return true;
            case R.id.menu_sort_by_album:
                // Picking a sort that is already checked changes nothing; the item goes to the
                // search helper, and its result is returned.
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongAlbumSort();
                }
                return true;

            case R.id.menu_sort_by_title:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongNameSort();
                }
                return true;

            case R.id.menu_sort_by_duration:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongDurationSort();
                }
                return true;

            case R.id.menu_sort_by_date:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongDateAddedSort();
                }
                return true;

            case R.id.menu_sort_by_artist:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setSongArtistSort();
                }
                return true;

            case R.id.menu_sort_by_custom:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    // Custom order is applied here directly: the presenter's sort is cleared and
                    // its cached playlist is shown again.
                    presenter.songSort = null;
                    showPlaylist(presenter.playlist, presenter.songSort);
                }
                return true;

            case R.id.menu_sort_by_ascending:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    // Only the stored direction is changed; the sort field stays the same.
                    sortHelper.setAscendingForTab("SONG", true);
                }
                return true;

            case R.id.menu_sort_by_descending:
                if (item.isChecked()) {
                    return MediaUtils.setupSearchActionView(item, context);
                } else {
                    sortHelper.setAscendingForTab("SONG", false);
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPlaylist(Playlist playlist, SongSort songSort) {
        if (swipeRefreshPlDetail.isRefreshing()) {
            swipeRefreshPlDetail.setRefreshing(false);
        }
        if (playlist != null) {
            showedPlaylistName = playlist.getShowedPlaylistName();
            tvPlDetailTitle.setText(playlist.getShowedPlaylistName());
            songs.clear();
            List<Song> songList;
                // The generated lists come from their own loaders and are not sorted; only stored
                // playlists go through the DAO with the current sort and direction.
                if (playlist.getId() == -3) {
                    songList = SongLoader.loadSongs(context);
                } else if (playlist.getId() == -2) {
                    songList = HistoryQueueLoader.getQueueSongs(context);
                } else if (playlist.getId() == -1) {
                    songList = HistoryQueueLoader.getHistorySongs(context);
                } else {
                    songList = daoHelper.getSongListOfPlaylist(playlist.getId(), songSort, AppPreferences.isSongSortAscending(context));
                }
                if (songList == null || songList.size() == 0) {
                    // A null result is treated as an empty list, so addAll below never receives
                    // null.
                    if (songList == null) {
                        songList = new ArrayList<>();
                    }
                    if (detailActivity != null) {
                        detailActivity.showSongArt(null, 0);
                    }
                } else {
                    // Art follows the current song only in custom order; a sorted list leaves the
                    // art as it is.
                    if (songSort == null) {
                        if (detailActivity != null) {
                            Song currentSong = null;
                            try {
                                currentSong = detailActivity.service.getCurrentSong();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            boolean isSongFound = false;
                            if (currentSong != null) {
                                for (int i = 0; i < songList.size(); i++) {
                                    if (songList.get(i).getData().equals(currentSong.getData())) {
                                        detailActivity.showSongArt(currentSong, i);
                                        isSongFound = true;
                                        break;
                                    }
                                }
                                if (!isSongFound) {
                                    detailActivity.showSongArt(songList.get(0), 0);
                                }
                            } else {
                                detailActivity.showSongArt(songList.get(0), 0);
                            }
                        }
                    }
                }
            songs.addAll(songList);
            adapter.notifyDataSetChanged();
        }
        if (songs.isEmpty()) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }
    }


    /**
     * Plays the whole shown list as the queue, starting at the tapped position.
     */
    @Override
    public void onSongClick(Song song, int position) {
        MusicPlayer.playQueue(songs, position, true);
    }

    @Override
    public void onSongMenuClick(View v, Song song, int position) {
        if (songMenu == null) {
            // The song menu is built on first use and reused after that.
            songMenu = new SongMenu(context, getChildFragmentManager());
        }
        PopupMenu popupMenu = new PopupMenu(context, v);
        // The listener is given the fragment, position, song and anchor view, so it can act on
        // this list.
        popupMenu.setOnMenuItemClickListener(new PlaylistSongMenuListener(this, position, song, v));
        popupMenu.inflate(R.menu.popup_song_3);
        popupMenu.show();
        // Remove-from-playlist is hidden for the generated lists, which come from the library,
        // queue and history loaders rather than playlist storage.
        if (playlistId == -1 || playlistId == -2 || playlistId == -3) {
            popupMenu.getMenu().findItem(R.id.popup_remove_from_playlist).setVisible(false);
        }
    }
}
