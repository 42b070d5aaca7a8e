/*
 * Backs the main ViewPager and its custom tab strip. The shown tabs are the titles resource array
 * filtered by the saved shown-tab preference, and each page maps back to a fragment by comparing
 * its title with fixed slots 0 to 4: playlist, songs, artist, album, folder. setupTabs fills the
 * strip cells and picks the starting tab from the saved tab or a folder path; updateTabSelection
 * swaps each cell's icon and color and toggles the create-playlist button. getCount and getItem
 * read the shown list, so loadTabTitles must run before the pager is refreshed.
 */
package com.media.music.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.album.list.AlbumFragment;
import com.media.music.ui.artist.list.ArtistFragment;
import com.media.music.ui.folder.list.FolderFragment;
import com.media.music.ui.playlist.list.PlaylistFragment;
import com.media.music.ui.songs.SongsFragment;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Every title from the resource array, indexed by slot; slot i pairs with row i of TAB_ICONS
     * and TAB_COLORS.
     */
    private final String[] titles;
    Context context;

    /**
     * The activity's create-playlist button, found through the context, which therefore must be an
     * Activity.
     */
    View addPlaylistButton;
    
    /**
     * One row per slot in titles order: column 0 is the unselected icon, column 1 the selected
     * one.
     */
    public static final int[][] TAB_ICONS = new int[][] {
            { R.drawable.ic_playlist_normal, R.drawable.ic_playlist_selected },
            { R.drawable.ic_songs_normal, R.drawable.ic_songs_selected },
            { R.drawable.ic_artist_normal, R.drawable.ic_artist_selected },
            { R.drawable.ic_album_normal, R.drawable.ic_album_selected },
            { R.drawable.ic_folder_normal, R.drawable.ic_folder_selected }};

    /**
     * Column 0 is the shared unselected color, column 1 the slot's selected color.
     */
    public static final int[][] TAB_COLORS = new int[][] {
            { R.color.tab_color_unselect, R.color.tab_color_playlist},
            { R.color.tab_color_unselect, R.color.tab_color_song },
            { R.color.tab_color_unselect, R.color.tab_color_artist },
            { R.color.tab_color_unselect, R.color.tab_color_album },
            { R.color.tab_color_unselect, R.color.tab_color_folder }};

    /**
     * Each fragment is created on its first request and reused for as long as this adapter lives.
     */
    PlaylistFragment playlistFragment;
    public SongsFragment songsFragment;
    private AlbumFragment albumFragment;
    private ArtistFragment artistFragment;
    /**
     * Titles of the shown tabs in display order; a pager position is an index into this list.
     */
    private List<String> tabTitles = new ArrayList<>();
    private FolderFragment folderFragment;
    /**
     * Empty means no folder was requested. A non-empty path makes setupTabs open the folder tab,
     * and it is passed to FolderFragment, for its tree, when that fragment is first created.
     */
    private String folderPath = "";

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        Resources res = context.getResources();
        titles = res.getStringArray(R.array.titles);

        this.context = context;
        addPlaylistButton = ((Activity)context).findViewById(R.id.btn_create_playlist);

        loadTabTitles(context);
    }

    public void loadTabTitles(Context context) {
        // Clearing first stops titles from doubling when the list is reloaded.
        tabTitles.clear();

        Integer[] activeTabs = AppPreferences.getTabShowed(context);
        for (int tabIndex : activeTabs) {
            // Slot indexes at or past titles.length are skipped: saved slots [1, 0, 7] with five
            // titles give songs, playlist.
            if (titles.length > tabIndex) {
                tabTitles.add(titles[tabIndex]);
            }
        }
    }

  @Override
  public void setPrimaryItem(ViewGroup vp, int position, Object object) {
    // Flushes the adapter's pending fragment transaction through finishUpdate before the base
    // class marks the primary item.
    finishUpdate((ViewGroup) null);
        super.setPrimaryItem(vp, position, object);
  }

    @Override
    public Fragment getItem(int position) {
        // Matching by title, not position, lets the shown tabs come in any order; a title matching
        // no slot returns null.
        if (tabTitles.get(position).equals(titles[0])) {
            if (playlistFragment == null) {
                playlistFragment = PlaylistFragment.newInstance();
            }
            return playlistFragment;
        } else if (tabTitles.get(position).equals(titles[1])) {
            if (songsFragment == null) {
                songsFragment = SongsFragment.newInstance();
            }
            return songsFragment;
        } else if (tabTitles.get(position).equals(titles[2])) {
            if (artistFragment == null) {
                artistFragment = ArtistFragment.newInstance();
            }
            return artistFragment;
        } else if (tabTitles.get(position).equals(titles[3])) {
            if (albumFragment == null) {
                albumFragment = AlbumFragment.newInstance();
            }
            return albumFragment;
        } else if (tabTitles.get(position).equals(titles[4])) {
            if (folderFragment == null) {
                // folderPath is read only when the folder fragment is first created; setting it
                // later does not reach an existing fragment.
                folderFragment = FolderFragment.newInstance(folderPath);
            }
            return folderFragment;
        }

        return null;
    }

    /**
     * Returns the position of the songs tab among the tabs shown, or 0 when none matches.
     */
    public int getSongsTabIndex() {

        // With shown tabs playlist, songs this returns 1; if songs is hidden the result is 0,
        // whatever tab that is.
        for (int i = 0; i < tabTitles.size(); i++) {
            if (tabTitles.get(i).equals(titles[1])) {
                return i;
            }
        }

        return 0;
    }

    public void setFolderPath(String folderPath) {
        // Takes effect only if set before setupTabs and before the folder fragment is first
        // created.
        this.folderPath = folderPath;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    /**
     * Expects tabsStrip to hold five tab cells: the first show tabTitles in order, the rest are
     * hidden. The saved current tab is selected when no folder path is set. A set folder path
     * selects the folder tab, and tab 0 is the fallback.
     */
    public void setupTabs(LinearLayout tabsStrip, ViewPager pager) {
        String currentShow = AppPreferences.getTabCurrentShow(context);
        int activeTab = 0;
        // Cells past the shown count are hidden; the strip needs at least as many cells as
        // tabTitles.
        for (int i = 0; i < tabsStrip.getChildCount(); i++) tabsStrip.getChildAt(i).setVisibility(i < tabTitles.size() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabTitles.size(); i++) {
            // The saved tab is chosen only when it matches a shown title and no folder path is
            // set; otherwise activeTab keeps its value, 0 by default.
            activeTab = !currentShow.isEmpty() && folderPath.isEmpty()
                        && currentShow.equals(tabTitles.get(i)) ?
                    i : activeTab;

            // Every cell starts with its unselected icon and color; the button visibility set here
            // is later reset by updateTabSelection when the playlist tab is shown.
            if (tabTitles.get(i).equals(titles[0])) {
                addPlaylistButton.setVisibility(View.VISIBLE);
                setupTab(pager, tabsStrip, TAB_ICONS[0][0], i, 0, R.color.tab_color_unselect);
            } else if (tabTitles.get(i).equals(titles[1])) {
                addPlaylistButton.setVisibility(View.GONE);
                setupTab(pager, tabsStrip, TAB_ICONS[1][0], i, 0, R.color.tab_color_unselect);
            } else if (tabTitles.get(i).equals(titles[2])) {
                addPlaylistButton.setVisibility(View.GONE);
                setupTab(pager, tabsStrip, TAB_ICONS[2][0], i, 0, R.color.tab_color_unselect);
            } else if (tabTitles.get(i).equals(titles[3])) {
                addPlaylistButton.setVisibility(View.GONE);
                setupTab(pager, tabsStrip, TAB_ICONS[3][0], i, 0, R.color.tab_color_unselect);
            } else if (tabTitles.get(i).equals(titles[4])) {
                addPlaylistButton.setVisibility(View.GONE);
                setupTab(pager, tabsStrip, TAB_ICONS[4][0], i, 0, R.color.tab_color_unselect);

                // A folder path overrides the saved tab: saved tab songs at 1 and folder at 3 with
                // a path set gives 3.
                if (!folderPath.isEmpty()) {
                    activeTab = i;
                }
            }
        }

        // set active tab
        pager.setCurrentItem(activeTab, false);
        // Jumps to the chosen tab without animation and then paints that cell as selected.
        updateTabSelection(activeTab, tabsStrip);
    }

    private void setupTab(ViewPager pager, LinearLayout tabsStrip,
                          int resId,
                          int index, int cornerType, int colorId) {

        // Each strip cell must be a RelativeLayout whose first child is a LinearLayout holding an
        // ImageView then a TextView, or these casts throw ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout)tabsStrip.getChildAt(index);
        LinearLayout linearLayout = (LinearLayout)relativeLayout.getChildAt(0);

        ImageView icon = (ImageView)linearLayout.getChildAt(0);
        TextView title = (TextView)linearLayout.getChildAt(1);

        title.setText(tabTitles.get(index));
        // The tag keeps the title so updateTabSelection can tell which slot each cell holds.
        title.setTag(tabTitles.get(index));

        icon.setImageDrawable(context.getResources().getDrawable(resId));
        title.setTextColor(
                context.getResources().getColor(colorId));

        // Clicking a cell scrolls the pager to this index with animation.
        relativeLayout.setOnClickListener(new TabClickListener(this, pager, index));
    }

    public void updateTabSelection(int position, LinearLayout tabsStrip) {


        // Only shown cells are visited; the cell at position gets its slot's selected icon and
        // color, every other one reverts to column 0 and the shared unselected color.
        for (int i = 0; i < tabTitles.size(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout)tabsStrip.getChildAt(i);
            LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(0);
            ImageView icon = (ImageView) linearLayout.getChildAt(0);
            TextView title = (TextView) linearLayout.getChildAt(1);

            // Requires setupTab to have tagged this cell first; a missing tag makes getTag() null.
            String tag = title.getTag().toString();

            // Only this slot touches the create-playlist button, so it ends visible exactly when
            // playlist is the selected tab; without a playlist tab it keeps the state setupTabs
            // left.
            if (tag.equals(titles[0])) {
                if (i == position) {
                    addPlaylistButton.setVisibility(View.VISIBLE);
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[0][1]));
                    title.setTextColor(
                            context.getResources().getColor(TAB_COLORS[0][1]));
                } else {
                    addPlaylistButton.setVisibility(View.GONE);
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[0][0]));
                    title.setTextColor(
                            context.getResources().getColor(R.color.tab_color_unselect));
                }
            } else if (tag.equals(titles[1])) {
                if (i == position) {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[1][1]));
                    title.setTextColor(
                            context.getResources().getColor(TAB_COLORS[1][1]));
                } else {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[1][0]));
                    title.setTextColor(
                            context.getResources().getColor(R.color.tab_color_unselect));
                }
            } else if (tag.equals(titles[2])) {
                if (i == position) {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[2][1]));
                    title.setTextColor(
                            context.getResources().getColor(TAB_COLORS[2][1]));
                } else {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[2][0]));
                    title.setTextColor(
                            context.getResources().getColor(R.color.tab_color_unselect));
                }
            } else if (tag.equals(titles[3])) {
                if (i == position) {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[3][1]));
                    title.setTextColor(
                            context.getResources().getColor(TAB_COLORS[3][1]));
                } else {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[3][0]));
                    title.setTextColor(
                            context.getResources().getColor(R.color.tab_color_unselect));
                }
            } else if (tag.equals(titles[4])) {
                if (i == position) {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[4][1]));
                    title.setTextColor(
                            context.getResources().getColor(TAB_COLORS[4][1]));
                } else {
                    icon.setImageDrawable(
                            context.getResources().getDrawable(TAB_ICONS[4][0]));
                    title.setTextColor(
                            context.getResources().getColor(R.color.tab_color_unselect));
                }
            }

        }
    }
}
