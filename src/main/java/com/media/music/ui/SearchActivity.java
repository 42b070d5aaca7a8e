/*
 * Runs a search screen with three tabs (songs, artists, albums) in a ViewPager under a TabLayout.
 * onCreate builds the views, creates the SongMenu, wires the back button, text field and clear
 * icon to their listener objects, fills the pager through setupPager, then focuses the field and
 * forces the keyboard open. One SearchFragmentListener, built over the pager adapter, is shared by
 * all three fragments, and the adapter keeps tab titles in a list parallel to its fragments. Query
 * text from onQueryTextChange goes only to the songs fragment, and onDestroy cancels any
 * unfinished background task.
 */
package com.media.music.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.music.actions.SongMenu;
import com.media.music.ui.album.list.AlbumFragment;
import com.media.music.ui.artist.list.ArtistFragment;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.songs.SongsFragment;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SearchActivity extends BaseMusicActivity
        implements SearchView.OnQueryTextListener, View.OnTouchListener {

    EditText searchEditText;
    ImageView searchCloseIcon;
    SongsFragment songsFragment;
    ArtistFragment artistFragment;
    AlbumFragment albumFragment;
    InputMethodManager inputMethodManager;
    RelativeLayout mainLayout;
    ImageView mainImage;


    private ViewPager viewPager;
    /**
     * A single instance created in setupPager and handed to all three fragments; it is built with
     * the adapter, whose titles it can replace.
     */
    private SearchFragmentListener fragmentListener;
    /**
     * Created in onCreate and read by onActivityResult, which forwards permission results to its
     * ringtoneHelper.
     */
    public SongMenu searchController;
    String query;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private List<Object> results = Collections.emptyList();
    /**
     * Checked only in onDestroy here; null means there is nothing to cancel.
     */
    private AsyncTask task = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 10 is passed on unchanged; the null checks make a result that arrives
            // with no controller or no ringtone helper a no-op.
            case 10:
                if (searchController != null && searchController.ringtoneHelper != null)
                    searchController.ringtoneHelper.onPermissionResult(requestCode, resultCode,
                            data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, then the keyboard is hidden using the search field's
        // window token, and the default exit animation is replaced by fades.
        super.onBackPressed();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Below API 21 the new configuration is pushed into the resources by hand; any failure is
        // swallowed so the background is still re-applied below.
        if (Build.VERSION.SDK_INT < 21)
            try {
                getResources().updateConfiguration(
                        newConfig,
                        getResources().getDisplayMetrics());
            } catch (Exception e) {
            }

        applyThemeBackground(mainImage, mainLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up, content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_search);
        searchController = new SongMenu(this, getSupportFragmentManager());

        mainImage = (ImageView) findViewById(R.id.ivMain);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        applyThemeBackground(mainImage, mainLayout);
        hideKeyboardOnTouch = false;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.ivBack).setOnClickListener(new SearchBackClickListener(this));
        searchEditText = (EditText) findViewById(R.id.etSearch);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));

        searchCloseIcon = (ImageView) findViewById(R.id.ivSearchClose);
        searchCloseIcon.setOnClickListener(new SearchClearClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            setupPager(viewPager);
            // With three pages, a limit of 2 keeps every tab's fragment alive: from page 0, pages
            // 1 and 2 both fall within the limit, so switching tabs never recreates a fragment.
            viewPager.setOffscreenPageLimit(2);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

        searchEditText.requestFocus();
        // Focus is requested first so the keyboard opens for the search field.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // SHOW_FORCED keeps the keyboard up even though it was opened programmatically rather than
        // by a tap on the field.
        inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onDestroy() {
        // Cancels only a task that has not finished; false lets work already running complete
        // without an interrupt.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(false);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button takes the same path as Back, so keyboard hiding and the fade
        // transition apply to it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Forwards the text to the songs fragment as a text change with start, before and count all 0;
     * any exception, such as a null fragment, is swallowed, and the event is always reported as
     * handled.
     */
    public boolean onQueryTextChange(String query) {
        try {
            songsFragment.onTextChanged(query, 0, 0, 0);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Submitting does nothing beyond marking the event handled.
     */
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * The order of addFragment calls fixes tab positions: 0 songs, 1 artists, 2 albums, and
     * updateTitles relies on that order. Each title starts as the tab string, two spaces and
     * "[0]", for example the songs title followed by "  [0]".
     */
    private void setupPager(ViewPager pager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        fragmentListener = new SearchTabCountTracker(this, adapter);
        songsFragment = SongsFragment.newInstance();
        songsFragment.setSearchListener(fragmentListener);
        songsFragment.loadOnResume = false;
        songsFragment.keepScrollPosition = true;
        adapter.addFragment(songsFragment, getString(com.ultimate.music.mp3.musicplayer.R.string.tab_song_title) + "  [0]");
        artistFragment = ArtistFragment.newInstance();
        artistFragment.setSearchListener(fragmentListener);
        artistFragment.loadOnStart = false;
        adapter.addFragment(artistFragment, getString(com.ultimate.music.mp3.musicplayer.R.string.tab_artist_title) + "  [0]");
        albumFragment = AlbumFragment.newInstance();
        albumFragment.setSearchListener(fragmentListener);
        albumFragment.showActions = false;
        adapter.addFragment(albumFragment, getString(com.ultimate.music.mp3.musicplayer.R.string.tab_album_title) + "  [0]");
        pager.setAdapter(adapter);
    }

    /**
     * Returning false leaves the touch unconsumed, so the view still handles it.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Callbacks each take an int; the one implementation passed to all three fragments is a
     * SearchTabCountTracker built over the adapter.
     */
    public interface SearchFragmentListener {

        void onItemAdded(int i);

        void onItemRemoved(int i);

        void onSelectionChanged(int i);
    }

    /**
     * fragments and titles are parallel lists: index i of each belongs to the same tab, so both
     * must be added together through addFragment.
     */
    static class TabPagerAdapter
            extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Replaces every title with exactly three new ones, so the adapter must hold three
         * fragments or getPageTitle would index past the list; notifyDataSetChanged makes the
         * linked TabLayout redraw the titles.
         */
        public void updateTitles(String title, String title2, String title3) {
            titles.clear();
            titles.add(title);
            titles.add(title2);
            titles.add(title3);
            notifyDataSetChanged();
        }

        public int getCount() {
            return fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
