/*
 * Screen that lists library songs missing from one playlist, lets the user tick several, and saves
 * them into it. onCreate binds the views, attaches a PlaylistAddSongPresenter and builds the list.
 * It then asks the presenter to load, using the playlist id from the launch extras. The presenter
 * answers through setToolbarSubtitle and showAvailableSongs. The songs list is shared by reference
 * with SongSelectAdapter, which also keeps the selection that the save menu action passes to the
 * presenter. An empty list shows a no-songs message, an image and an ad container.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.AppConfig;
import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PlaylistAddSongActivity extends BaseActivity implements PlaylistAddSongView {

    private Context context;

    @BindView(R.id.ivMain)
    ImageView ivMain;

    @BindView(com.utility.R.id.container)
    View mainScreen;

    @BindView(R.id.container_add_song_to_playlist)
    View container;

    @BindView(R.id.toolbar)
    Toolbar toolbarSongToPl;

    @BindView(R.id.app_bar_song_to_pl)
    AppBarLayout appBarSongToPl;

    @BindView(R.id.rv_song_to_pl_data)
    RecyclerView rvSongToPlData;

    @BindView(R.id.fab_create_playlist)
    FloatingActionButton fabCreatePlaylist;

    @BindView(R.id.iv_no_data)
    ImageView ivSongToPlNoPl;

    @BindView(R.id.tv_no_data)
    TextView tvSongToPlNoPl;

    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    private SongSelectAdapter adapter;
    private PlaylistAddSongPresenter presenter;
    /**
     * The same instance is handed to the adapter in initViews, so it must be refilled in place,
     * never reassigned.
     */
    private List<Song> songs = new ArrayList<>();

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Acts only when ads are enabled and there are no songs. It places the shared banner in the
     * empty-state container and hides the placeholder image while that banner is visible.
     */
    public void applyFadeTransition() {
          try {
              if (AppConfig.adsEnabled && songs.isEmpty()){
                  AdUtils.attachBanner(llAdsContainerEmptySong,BannerHolder.reusableBanner);
                  if (BannerHolder.reusableBanner != null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE){
                      ivSongToPlNoPl.setVisibility(View.GONE);
                  }else {
                      ivSongToPlNoPl.setVisibility(View.VISIBLE);
                  }
              }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the whole empty state (container, message, image) on the song count.
     * applyFadeTransition runs afterwards because it may hide the image that was just shown.
     */
    private void updateEmptyView(){
        if (songs.isEmpty()){
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            tvSongToPlNoPl.setVisibility(View.VISIBLE);
            ivSongToPlNoPl.setVisibility(View.VISIBLE);
            applyFadeTransition();
        }else {
            llAdsContainerEmptySong.setVisibility(View.GONE);
            tvSongToPlNoPl.setVisibility(View.GONE);
            ivSongToPlNoPl.setVisibility(View.GONE);
        }
    }

    protected void initDialog() {

    }

    private void initViews() {
        // Theme
        setSupportActionBar(toolbarSongToPl);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyThemeBackground(ivMain, mainScreen);

        // MarqueeText
        try {
            // Reaches the Toolbar's private title view by reflection so long titles scroll as a
            // marquee. If the field can't be found or read, the title keeps its default look.
            Field titleField = toolbarSongToPl.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView titleTextView = (TextView) titleField.get(toolbarSongToPl);
            titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            titleTextView.requestFocus();
            titleTextView.setSingleLine(true);
            titleTextView.setSelected(true);
            titleTextView.setMarqueeRepeatLimit(-1);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        fabCreatePlaylist.setVisibility(View.GONE);

        ivSongToPlNoPl.setImageResource(R.drawable.ic_songs_normal);
        // Replaces the text set in onCreate, so the empty state reads as having no songs.
        tvSongToPlNoPl.setText(getString(R.string.lbl_no_songs));
        tvSongToPlNoPl.setTextColor(getResources().getColor(R.color.white));

        adapter = new SongSelectAdapter(context, songs);
        rvSongToPlData.setLayoutManager(new LinearLayoutManager(context));
        rvSongToPlData.setAdapter(adapter);
    }

    @Override
    public void showAvailableSongs(List<Song> songs) {
        // A null result is treated as an empty list, which turns on the empty view.
        if (songs == null) {
            songs = new ArrayList<>();
        }
        // Refills the shared list in place so the adapter sees the new rows before
        // notifyDataSetChanged.
        this.songs.clear();
        this.songs.addAll(songs);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void setToolbarSubtitle(String playlistName) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(playlistName);
        }
    }

    @Override
    public void onSaveSuccess() {
        MediaUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_to_playlist);
        ButterKnife.bind(this);

        context = this;
        tvSongToPlNoPl.setText(R.string.tab_playlist_no_playlist);

        // The order matters. attachView must precede loadPlaylistSongs because the presenter calls
        // back into the view. initViews must also come first, since showAvailableSongs needs the
        // adapter and the title needs the support action bar that initViews sets.
        presenter = new PlaylistAddSongPresenter(context);
        presenter.attachView(this);
        initViews();
        presenter.loadPlaylistSongs(getIntent().getExtras());
        initDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, pending load or save tasks find getView null and skip their callbacks
        // into this screen.
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            // Passes the adapter's live selection to the presenter, which shows a toast instead of
            // saving when nothing is selected.
            presenter.saveSongs(adapter.getSelectedSongs());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
