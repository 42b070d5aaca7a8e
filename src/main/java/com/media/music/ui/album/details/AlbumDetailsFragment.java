/*
 * Shows the songs of one album, passed in as a parcelable argument, and lets the user play,
 * shuffle, sort and act on them. newInstance stores the album, onCreate creates and attaches the
 * presenter, and onCreateView binds the views and reads the album back. onViewCreated then calls
 * refreshSongs, which installs an adapter over the shared songs list and asks the presenter to
 * load; the presenter answers through showSongs. showSongs refills the list, picks which song's
 * art the host DetailActivity shows, and backs out of the screen when the album is empty. The
 * options menu, song clicks and the per-song popup (handled by AlbumSongMenuListener, which reads
 * songs, songEditor and context) act on the same list.
 */
package com.media.music.ui.album.details;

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
import com.media.music.data.models.Album;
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

public class AlbumDetailsFragment extends SongListFragment implements AlbumSongsView {

  /**
   * Captured in onCreate and reused for the presenter, sort menu, adapter, preferences, intents
   * and the popup listener's toasts and dialogs.
   */
  Context context;

  @BindView(R.id.tv_album_detail_title) TextView tvAlbumDetailTitle;

  @BindView(R.id.rv_album_detail) RecyclerView rvAlbumDetail;

  @BindView(R.id.swipe_refresh_album_detail) SwipeRefreshLayout swipeRefreshAlbumDetail;

  @BindView(R.id.btn_shuft_list) View btnShuffleAll;

  private Unbinder unbinder;

  /**
   * The adapter is built over this same list instance, so showSongs refills it in place and only
   * needs notifyDataSetChanged. AlbumSongMenuListener and the MusicPlayer queue calls also read
   * it.
   */
  public ArrayList<Song> songs = new ArrayList();
  private Album album;
  private AlbumSongsPresenter presenter;
  /**
   * Host activity set through setActivity; it may be null, so every use in this class checks it
   * first.
   */
  private DetailActivity activity3;
  private SortMenu sortHelper;
  /**
   * Created lazily in onSongMenuClick before the popup is shown, so AlbumSongMenuListener can call
   * it without a null check.
   */
  public SongMenu songEditor;

  /**
   * Reloaded from preferences each time the options menu is prepared, and drives the ascending and
   * descending checkmarks.
   */
  private boolean ascending;

  public static AlbumDetailsFragment newInstance(Album album) {
    Bundle bundle = new Bundle();
    // The key "data" must match the one read in onCreateView(LayoutInflater, ViewGroup, Bundle).
    bundle.putParcelable("data", album);
    AlbumDetailsFragment albumDetailFragment = new AlbumDetailsFragment();
    albumDetailFragment.setArguments(bundle);
    return albumDetailFragment;
  }

  public void setActivity(DetailActivity activity3) {
    this.activity3 = activity3;
  }

  @Override
  public void showSongs(List<Song> songList) {
    // Clears a pull-to-refresh spinner once the load has answered.
    if (swipeRefreshAlbumDetail.isRefreshing()) {
      swipeRefreshAlbumDetail.setRefreshing(false);
    }
    // Clears and refills rather than replacing the list, because the adapter and the popup
    // listener hold this reference; a null songList leaves it empty.
    songs.clear();
    if (songList != null) {
      songs.addAll(songList);
    }
    // An empty album clears the art by passing a null song at position 0.
    if (songs.size() == 0) {
      if (activity3 != null) {
        activity3.showSongArt(null, 0);
      }
    } else {

      if (activity3 != null) {
        Song currentSong = null;
        // Any failure while reading the playing song leaves currentSong null, which falls back to
        // the first song's art.
        try {
          currentSong = activity3.service.getCurrentSong();
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (currentSong != null) {
          boolean hasSong = false;
          // Songs are matched on getData(). For album songs A, B, C with B playing, B's art is
          // shown at index 1; if the playing song is not in the album, A's art is shown at index
          // 0.
          for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getData().equals(currentSong.getData())) {
              hasSong = true;
              activity3.showSongArt(currentSong, i);
              break;
            }
          }
          if (!hasSong) {
            activity3.showSongArt(songs.get(0), 0);
          }

        } else {
          activity3.showSongArt(songs.get(0), 0);

        }
      }
    }
    // The animation is reloaded and rescheduled after notifyDataSetChanged, so every load replays
    // the top-to-bottom entry animation.
    LayoutAnimationController animation =
        AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_up_to_down);
    rvAlbumDetail.setLayoutAnimation(animation);
    adapter.notifyDataSetChanged();
    rvAlbumDetail.scheduleLayoutAnimation();

    // Leave the screen once the album has no songs left
    if (songs.isEmpty()) {
      if (isAdded()) {
        // The 250 ms delay lets the empty list settle first; isAdded is checked again because the
        // fragment may be detached before the callback runs.
        new Handler().postDelayed(() -> {
          if (isAdded()) onBack();
        }, 250);
      }
    }
  }

  /**
   * Needs the bound views and the album, so it can only run after onCreateView; onViewCreated
   * provides that order. Pull-to-refresh is switched off here, while its listener is still
   * installed to reload the same album and retitle the bar.
   */
  public void refreshSongs() {
    adapter = new SongAdapter(context, songs, this);
    rvAlbumDetail.setLayoutManager(new LinearLayoutManager(context));
    rvAlbumDetail.setAdapter(adapter);
    presenter.loadSongs(album);
    if (activity3 != null) {
      activity3.setActionBarTitle(album.getAlbumName());
    }
    tvAlbumDetailTitle.setText(album.getAlbumName());
    swipeRefreshAlbumDetail.setEnabled(false);
    swipeRefreshAlbumDetail.setOnRefreshListener(() -> {
      presenter.loadSongs(album);
      if (activity3 != null) {
        activity3.setActionBarTitle(album.getAlbumName());
      }
    });
    btnShuffleAll.setVisibility(View.VISIBLE);
  }

  // Creates the presenter and attaches this view to it
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
    // The presenter lives as long as the fragment instance, not the view; onDestroyView detaches
    // it and unbinds the views.
    presenter = new AlbumSongsPresenter(context);
    presenter.attachView(this);
  }

  // Releases the view bindings and detaches from the presenter
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    presenter.detachView();
  }

  // Shows the art of the playing song if it is in this album, else of the first song
  @Override
  public void skipPrevious() {
    if (songs == null || songs.size() == 0) {
      if (activity3 != null) {
        activity3.showSongArt(null, 0);
      }
    } else if (activity3 != null) {
      Song currentSong = null;
      try {
        currentSong = activity3.service.getCurrentSong();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (currentSong != null) {
        boolean hasSong = false;
        for (int i = 0; i < songs.size(); i++) {
          if (songs.get(i).getData().equals(currentSong.getData())) {
            hasSong = true;
            activity3.showSongArt(currentSong, i);
            break;
          }
        }
        if (!hasSong) {
          activity3.showSongArt(songs.get(0), 0);
        }

      } else {
        activity3.showSongArt(songs.get(0), 0);
      }
    }
    // The art is updated first, then the base class does its own skipPrevious handling.
    super.skipPrevious();
  }

  // Swallows clicks on the root container
  @OnClick(R.id.root_container)
  void fakeClick() {
  }

  @OnClick(R.id.ib_album_detail_back)
  void onBack() {
    requireActivity().onBackPressed();
  }

  @OnClick(R.id.btn_shuft_list)
  void shuffAllSong() {
    // Shuffles the whole current list, not just the visible rows.
    MusicPlayer.playShuffled(songs, true);
  }

  @OnClick(R.id.btn_sort_list)
  void sortListSong(View view) {
    // Uses the same "SONG" tab key that onOptionsItemSelected passes for ascending and descending.
    sortHelper.showSortMenu(view, "SONG");
  }

  // Inflates the layout, binds the views and reads the album argument
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_album_details, container, false);
    unbinder = ButterKnife.bind(this, view);
    presenter.attachView(this);
    sortHelper = new SortMenu(context);
    album = getArguments().getParcelable("data");
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without this call the menu callbacks below are not invoked for this fragment.
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshSongs();
  }

  // Checks the menu items matching the saved song sort order
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Only four sort values are mapped; any other value leaves every sort item unchecked.
    SongSort sort = AppPreferences.getSongSortBy(context);
    if (sort.equals(SongSort.NAME)) {
      menu.findItem(R.id.menu_sort_by_title).setChecked(true);
    } else if (sort.equals(SongSort.ALBUM)) {
      menu.findItem(R.id.menu_sort_by_album).setChecked(true);
    } else if (sort.equals(SongSort.ARTIST)) {
      menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
    } else if (sort.equals(SongSort.DATE_ADDED)) {
      menu.findItem(R.id.menu_sort_by_date).setChecked(true);
    }
    ascending = AppPreferences.isSongSortAscending(context);
    menu.findItem(R.id.menu_sort_by_ascending).setChecked(ascending);
    menu.findItem(R.id.menu_sort_by_descending).setChecked(!ascending);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.album_detail_menu, menu);
    // Album and artist sort items are hidden here, but their cases in onOptionsItemSelected(MenuItem) remain.
    menu.findItem(R.id.menu_sort_by_album).setVisible(false);
    menu.findItem(R.id.menu_sort_by_artist).setVisible(false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intent intent;
    Bundle bundle = new Bundle();
    switch (item.getItemId()) {
      case R.id.action_add_song_to_playlist:
        // With no album the event is consumed without doing anything.
        if (album == null) return true;
        intent = new Intent(context, AddSongToPlayListActivity.class);
        bundle.putParcelable("DATA", album);
        // The same CURRENT_TAG value 2 is put into the home-shortcut bundle below.
        bundle.putInt("CURRENT_TAG", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      case R.id.action_add_to_home:
        if (album == null) return true;
        Bitmap bitmap = null;
        // Art falls back in three steps: the album art URI, then a placeholder chosen by parsing
        // getAlbumInfo() as an int, then default_image_1. For example, a non-numeric album info
        // throws while parsing, the exception is swallowed, and the default image is used.
        if (album.getAlbumArtUri() != null) {
          bitmap =
              ThemeBitmapUtils.loadBitmapFromUri(context, album.getAlbumArtUri());
        } else {
          try {
            int albumArtResourceId = Integer.parseInt(album.getAlbumInfo());
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                AlbumArtPlaceholder.getPlaceholderDrawableId(context, albumArtResourceId));
          } catch (Exception ignored) {
          }
        }
        if (bitmap == null) {
          bitmap =
              BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_1);
        }
        // The shortcut carries the album as a JSON string, while the playlist intent above carries
        // it as a parcelable under the same "DATA" key.
        bundle.putString("DATA", new Gson().toJson(album));
        bundle.putInt("CURRENT_TAG", 2);
        ThemeBitmapUtils.createShortcutWithExtras(context, context.getClass(),
            album.getAlbumName(), bundle, "com.intent.action.DETAIL", bitmap);
        return true;
      case R.id.menu_sort_by_album:
        // In each sort case, an item that is already checked returns the result of
        // MediaUtils.setupSearchActionView; an unchecked one applies the new sort through
        // sortHelper and consumes the event.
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
      case R.id.menu_sort_by_ascending:
        if (item.isChecked()) {
          return MediaUtils.setupSearchActionView(item, context);
        } else {
          sortHelper.setAscendingForTab("SONG", true);
          return true;
        }
      case R.id.menu_sort_by_date:
        if (item.isChecked()) {
          return MediaUtils.setupSearchActionView(item, context);
        } else {
          sortHelper.setSongDateAddedSort();
          return true;
        }
      case R.id.menu_sort_by_descending:
        if (item.isChecked()) {
          return MediaUtils.setupSearchActionView(item, context);
        } else {
          sortHelper.setAscendingForTab("SONG", false);
          return true;
        }
      case R.id.menu_sort_by_title:
        if (item.isChecked()) {
          return MediaUtils.setupSearchActionView(item, context);
        } else {
          sortHelper.setSongNameSort();
          return true;
        }
    }
    // Ids not handled above go to the base class.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSongClick(Song song, int position) {
    // Queues the whole list and starts playback at the clicked position.
    MusicPlayer.playQueue(songs, position, true);
  }

  @Override
  public void onSongMenuClick(View anchor, Song song, int position) {

    // Uses the child fragment manager, so dialogs opened by SongMenu belong to this fragment.
    if (songEditor == null) {
      songEditor = new SongMenu(context, getChildFragmentManager());
    }

    PopupMenu popupMenu = new PopupMenu(context, anchor);
    // The listener captures this position, song and anchor at the moment the popup is opened.
    popupMenu.setOnMenuItemClickListener(new AlbumSongMenuListener(this, position, song, anchor));
    popupMenu.inflate(R.menu.popup_song_2);
    popupMenu.show();
  }

}
