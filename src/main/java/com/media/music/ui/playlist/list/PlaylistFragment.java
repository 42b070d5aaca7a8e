/*
 * Shows the playlists in a RecyclerView through PlaylistAdapter and hands the data work to
 * PlaylistPresenter. The presenter is attached in onCreate and again in each onCreateView, and
 * detached in onDestroyView. It delivers results to showPlaylists, which refills the list the
 * adapter shares. Taps open DetailActivity, and the more button opens a popup whose items go to
 * ActionDispatcher. The search text, the sort icon and the add-playlist dialog each pass their
 * input to the presenter or to SortMenu.
 */
package com.media.music.ui.playlist.list;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.media.music.actions.ActionDispatcher;
import com.media.music.actions.MenuAction;
import com.media.music.actions.SortMenu;
import com.media.music.data.models.Playlist;
import com.media.music.ui.DetailActivity;
import com.media.music.ui.PlaylistArrangementActivity;
import com.media.music.ui.base.BaseFragment;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlists tab: the built-in playlists and the user's ones, with a search field over their names,
 * the playlist sort popup, a per-playlist menu and the new-playlist dialog that MainActivity's
 * create button opens.
 */
public class PlaylistFragment extends BaseFragment implements PlaylistView {

    RecyclerView rvPlaylists;
    View llPlaylistSearchBar;
    EditText etPlaylistSearch;
    View ivPlaylistSort;

    /**
     * Taken from getContext in onCreate and used for every view, dialog and intent this fragment
     * builds; it is null before onCreate.
     */
    public Context context;
    /**
     * Set by SearchEditorActionListener when the new-playlist name field is closed with Done, and
     * consumed by SearchDialogDismissListener.
     */
    public boolean initialized = false;

    /**
     * Shared with the adapter and refilled in place by showPlaylists.
     */
    private List<Playlist> playlists = new ArrayList<>();
    private PlaylistAdapter adapter;
    private PlaylistPresenter presenter;
    private SortMenu sortMenu;
    private ActionDispatcher menuActions;
    private Unbinder unbinder;
    private com.afollestad.materialdialogs.MaterialDialog addPlaylistDialog;

    public static PlaylistFragment newInstance() {
        Bundle args = new Bundle();
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The presenter and the sort menu live as long as the fragment, not its view.
        presenter = new PlaylistPresenter(context);
        presenter.attachView(this);
        sortMenu = new SortMenu(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Attached again for each new view, because onDestroyView detaches it.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter holds the playlists list itself, so showPlaylists must change that list in
        // place rather than replace it.
        adapter = new PlaylistAdapter(context, playlists, this);
        rvPlaylists.setLayoutManager(new LinearLayoutManager(context));
        rvPlaylists.setAdapter(adapter);
        view.findViewById(R.id.tv_playlist_arrange).setOnClickListener(v -> startActivity(new Intent(context, PlaylistArrangementActivity.class)));
        // Loading starts only once the adapter exists, because showPlaylists notifies it.
        presenter.loadPlaylists();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and stops presenter results from reaching a view that is gone.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void showPlaylists(List<Playlist> pls) {
        // A null result leaves the list empty.
        playlists.clear();
        if (pls != null) {
            playlists.addAll(pls);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaylistClick(Playlist playlist) {
        // Tag 0 opens PlaylistDetailsFragment for the id, the same extras as the home shortcut.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("CURRENT_TAG", 0);
        intent.putExtra("PLAYLIST_ID", playlist.getId().longValue());
        startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle());
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onPlaylistMore(View view, Playlist playlist, int position) {
        // The dispatcher is built on first use and reused by later menus.
        if (menuActions == null) {
            menuActions = new ActionDispatcher(context);
        }
        PopupMenu popupMenu = new PopupMenu(context, view);
        // Each listed menu item maps to one MenuAction on this playlist, and any other id does
        // nothing. Returning false reports the click as not consumed.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.popup_play:
                    menuActions.perform(playlist, MenuAction.PLAY);
                    break;
                case R.id.popup_play_next:
                    menuActions.perform(playlist, MenuAction.PLAY_NEXT);
                    break;
                case R.id.popup_add_to_queue:
                    menuActions.perform(playlist, MenuAction.ADD_TO_QUEUE);
                    break;
                case R.id.popup_shuffle_all:
                    menuActions.perform(playlist, MenuAction.SHUFFLE_ALL);
                    break;
                case R.id.popup_add_to_playlist:
                    menuActions.perform(playlist, MenuAction.ADD_TO_PLAY_LIST);
                    break;
                case R.id.popup_add_favorite:
                    menuActions.perform(playlist, MenuAction.ADD_TO_FAVORITES);
                    break;
                case R.id.popup_rename:
                    menuActions.perform(playlist, MenuAction.RENAME);
                    break;
                case R.id.popup_share:
                    menuActions.perform(playlist, MenuAction.SHARE);
                    break;
                case R.id.popup_delete:
                    menuActions.perform(playlist, MenuAction.DELETE);
                    break;
            }
            return false;
        });
        // The album popup menu is reused here, and its blacklist item does not apply to playlists.
        popupMenu.inflate(R.menu.popup_album);
        popupMenu.getMenu().findItem(R.id.popup_add_to_blacklist).setVisible(false);
        // The built-in playlists (negative ids) and the favorites keep their names and cannot be
        // deleted.
        boolean builtIn = playlist.getId() < 0 || playlist.getFavorite();
        popupMenu.getMenu().findItem(R.id.popup_rename).setVisible(!builtIn);
        popupMenu.getMenu().findItem(R.id.popup_delete).setVisible(!builtIn);
        popupMenu.show();
    }

    /**
     * Asks for a name and creates the playlist; the list reloads on the event the save posts.
     */
    public void showAddPlaylistDialog() {
        // A second request while the dialog is showing keeps the open one, so only one name field
        // exists at a time.
        if (addPlaylistDialog != null && addPlaylistDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_playlist, null, false);
        EditText editPlaylist = (EditText) view.findViewById(R.id.edit_playlist);
        editPlaylist.setOnEditorActionListener(new SearchEditorActionListener(this));

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // Button labels are upper-cased at runtime from their layout text.
        cancel.setText(cancel.getText().toString().toUpperCase());
        // The lambdas read addPlaylistDialog when clicked, which is after it is assigned below.
        cancel.setOnClickListener(v -> addPlaylistDialog.dismiss());
        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setText(ok.getText().toString().toUpperCase());
        ok.setOnClickListener(v -> {
            // Trimmed, so a name of only spaces counts as empty.
            String name = editPlaylist.getText().toString().trim();
            if (name.isEmpty()) {
                MediaUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
            } else if (presenter.playlistExists(name)) {
                MediaUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
            } else {
                presenter.createPlaylist(name);
                addPlaylistDialog.dismiss();
            }
        });

        // An otherwise empty MaterialDialog whose content is the inflated layout, filling it.
        addPlaylistDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context).build();
        addPlaylistDialog.addContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The dismiss listener is given the name field, so every way of closing the dialog goes
        // through it.
        addPlaylistDialog.setOnDismissListener(new SearchDialogDismissListener(this, editPlaylist));
        addPlaylistDialog.show();
        getBaseActivity().applyThemeImage((ImageView) view.findViewById(R.id.ivMain), view.findViewById(com.utility.R.id.container));
        // The name field takes focus and the keyboard is forced open, so typing can start at once.
        editPlaylist.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    // Search icon and search hint: open the search field with the keyboard.
    void onPlayListSearch() {
        llPlaylistSearchBar.setVisibility(View.VISIBLE);
        etPlaylistSearch.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etPlaylistSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    // Clear icon: empty the query, which lists every playlist again, and close the field.
    void onCleaPlayListSearch() {
        etPlaylistSearch.setText("");
        llPlaylistSearchBar.setVisibility(View.GONE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPlaylistSearch.getWindowToken(), 0);
    }

    void sortListPlayList() {
        // The menu is anchored at the sort icon, and "PLAYLIST" is the key passed to SortMenu for
        // this list.
        sortMenu.showSortMenu(ivPlaylistSort, "PLAYLIST");
    }

    void onPlayListTextChanged(CharSequence text, int start, int before, int count) {
        // Each change sends the whole current text to the presenter; the start, before and count
        // arguments are not used.
        presenter.search(text.toString());
    }
}
