/*
 * Shows the songs in one folder, identified by the path given to newInstance, and lets the user
 * play, shuffle, sort or open a song's menu. onCreate reads the path and creates the presenter,
 * onCreateView binds the views, and onViewCreated builds the adapter and asks the presenter to
 * load. The presenter calls showFolder, which re-queries the folder's songs in the saved sort
 * order into the songs list. Pull-to-refresh and the presenter's event handling both reload
 * through this same path. An empty result closes the screen after a short delay.
 */
package com.media.music.ui.folder.details;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.media.music.actions.SongMenu;
import com.media.music.actions.SortMenu;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.SongListFragment;
import com.media.music.ui.songs.SongAdapter;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FolderDetailsFragment extends SongListFragment implements FolderDetailsView {
    private Unbinder unbinder;
    private Context context;
    private SortMenu sortHelper;

    @BindView(R.id.tv_folder_detail_title)
    TextView tvFolderDetailTitle;
    @BindView(R.id.rv_folder_detail)
    RecyclerView rvFolderDetail;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;
    @BindView(R.id.swipe_refresh_folder_detail)
    SwipeRefreshLayout swipeRefreshFolderDetail;


    private GreenDAOHelper daoHelper;
    private FolderDetailsPresenter presenter;
    private String folderPath;

    /**
     * Shared by the adapter, playback and the song menu; it is always refilled in place so all
     * three see the same contents.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    public static FolderDetailsFragment newInstance(String folderPath) {
        Bundle args = new Bundle();
        args.putString("folderPath", folderPath);

        FolderDetailsFragment fragment = new FolderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void refreshSongs() {
        // adapter is inherited from SongListFragment; each call builds a fresh adapter over the
        // same songs list.
        adapter = new SongAdapter(context, songs, this);
        rvFolderDetail.setLayoutManager(new LinearLayoutManager(context));
        rvFolderDetail.setAdapter(adapter);
        presenter.loadFolder(folderPath);
        // Each pull-to-refresh reloads the same folder path, and showFolder stops the spinner when
        // the folder arrives.
        swipeRefreshFolderDetail.setOnRefreshListener(() -> presenter.loadFolder(folderPath));
        btnShuffleAll.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folder_details, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter.attachView(this);
        sortHelper = new SortMenu(context);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // getArguments() must be non-null here; newInstance always sets a bundle containing this
        // key.
        folderPath = getArguments().getString("folderPath");
        daoHelper = DatabaseManager.getInstance().getHelper();
        presenter = new FolderDetailsPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.detachView();
    }

    @OnClick(R.id.ib_folder_detail_back)
    void onBack() {
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View view) {
        // The presenter reloads this folder on SONG_SORT events, and showFolder reads the sort
        // field and direction from preferences on every load.
        sortHelper.showSortMenu(view, "SONG");
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshSongs();
    }

    @Override
    public void showFolder(Folder folder) {
        // The null check covers calls that arrive when the views are not bound.
        if (swipeRefreshFolderDetail != null && swipeRefreshFolderDetail.isRefreshing()) {
            swipeRefreshFolderDetail.setRefreshing(false);
        }
        songs.clear();
        if (folder != null) {
            tvFolderDetailTitle.setText(folder.getPath());
            // Songs are fetched by folder id instead of being read from the Folder object, using
            // the current sort settings; a null result is treated as empty.
            List<Song> songList = daoHelper.getSongListInFolder(folder.getId(), AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
            if (songList == null) {
                songList = new ArrayList<>();
            }
            songs.addAll(songList);
        }
        adapter.notifyDataSetChanged();
        // An empty folder closes the screen: onBack is posted to run after 250 ms, but only when
        // the fragment is added at the moment of this check.
        if (songs.isEmpty()) {
            if (isAdded()) {
                new Handler().postDelayed(() -> onBack(), 250L);
            }
        }
    }

    @Override
    public void onSongClick(Song song, int position) {
        // The adapter's position indexes into songs, so the adapter must be built over this same
        // list.
        MusicPlayer.playQueue(songs, position, true);
    }

    private SongMenu songMenu;

    @Override
    public void onSongMenuClick(View view, Song song, int position) {
        // The menu is created once on first use and reused; it receives the tapped song, its
        // position and the full list.
        if (songMenu == null) {
            songMenu = new SongMenu(context, getChildFragmentManager());
        }
        songMenu.showSongMenu(view, song, position, songs);
    }

    /**
     * Bound to the root container with an empty body, so clicks there are consumed without doing
     * anything.
     */
    @OnClick(R.id.root_container)
    void fakeClick() {

    }
}
