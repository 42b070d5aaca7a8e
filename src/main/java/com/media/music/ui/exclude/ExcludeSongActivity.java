package com.media.music.ui.exclude;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.exclude.item.exclude.ExcludeFoldersFragment;
import com.media.music.ui.exclude.item.include.IncludeFoldersFragment;
import com.media.music.utils.FragmentHelper;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Hidden-folders screen. It starts on the excluded folders; their FAB puts the included folders on
 * top in the same container (fr_normal_folder), and back returns to the excluded ones. The save
 * action applies the selection of whichever list is showing.
 */
public class ExcludeSongActivity extends BaseActivity {

    /**
     * Reported by the list on screen each time it is filled. The save action is hidden while it
     * is empty.
     */
    private boolean listEmpty = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclude_song);
        applyThemeBackground((ImageView) findViewById(R.id.ivMain), findViewById(R.id.main_layout));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.mi_hidden_folders);

        if (savedInstanceState == null) {
            FragmentHelper.replaceFragment(ExcludeFoldersFragment.newInstance(), false, "FOLDER_EXCLUDE",
                    getSupportFragmentManager(), R.id.fr_normal_folder);
        }
    }

    // Called by ExcludeFoldersFragment after it shows its folders.
    public void setListEmpty(boolean empty) {
        listEmpty = empty;
        invalidateOptionsMenu();
    }

    // Called by IncludeFoldersFragment after it shows its folders.
    public void setEmptyState(boolean empty) {
        listEmpty = empty;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(!listEmpty);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder);
            if (fragment instanceof ExcludeFoldersFragment) {
                ((ExcludeFoldersFragment) fragment).excludeSelectedFolders();
            } else if (fragment instanceof IncludeFoldersFragment) {
                ((IncludeFoldersFragment) fragment).excludeSelectedFolders();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
