/*
 * Shows a dialog that lists existing playlists next to a create-new button and reports the button
 * tap through AddPlaylistCallback. Callers build it with newInstance and must call setPlaylists
 * before it is created, since onCreate dismisses a dialog that has no list. onCreateView inflates
 * and binds the views, onViewCreated themes them and attaches the adapter, and each row passes its
 * displayed name to a PlaylistNameClickListener.
 */
package com.media.music.ui.playlist;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseViewHolder;

import java.util.List;

public class DialogAddPlaylistFragment extends DialogFragment {

    @BindView(com.ultimate.music.mp3.musicplayer.R.id.ivMain)
    ImageView ivMain;
    @BindView(com.utility.R.id.container)
    View mainScreen;
    @BindView(com.ultimate.music.mp3.musicplayer.R.id.rv_playlist)
    RecyclerView recyclerView;
    AddPlaylistAdapter adapter;

    /**
     * Receives the create-new tap and is also handed to the adapter, which keeps it for its rows.
     */
    AddPlaylistCallback listener;
    /**
     * Set only through setPlaylists and never stored in the arguments, so a fragment the system
     * recreates arrives with null here and onCreate dismisses it.
     */
    private List<Playlist> playlists;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public static DialogAddPlaylistFragment newInstance() {
        // The argument bundle stays empty; all data comes from setPlaylists.
        Bundle args = new Bundle();
        DialogAddPlaylistFragment instance = new DialogAddPlaylistFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Must run before the fragment is created, because the list is read in onCreate and again in
     * onViewCreated.
     */
    public void setPlaylists(List<Playlist> playlists, AddPlaylistCallback callback) {
        this.playlists = playlists;
        this.listener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismissing here stops a fragment built without setPlaylists from giving the adapter a
        // null list.
        if (playlists == null) {
            dismiss();
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the create button's click listener once the
        // view is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying first keeps the window's other attributes, so only width, height and gravity are
        // overridden.
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // In landscape the prepared params are not applied; only setLayout runs, so a
        // 1080-pixel-tall display gives a 1026-pixel-wide dialog with wrap-content height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the dialog width is limited to 95% of the screen height
            getDialog().getWindow().setLayout(
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.95),
                    params.height);
        } else {
            // Portrait applies the full-width, wrap-content, centred params built above.
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * The binding class wires this method to the create_playlist view through a debounced
     * listener.
     */
    @OnClick(com.ultimate.music.mp3.musicplayer.R.id.create_playlist)
    void onCancel(){
        listener.onNewPlaylistClicked();
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.ultimate.music.mp3.musicplayer.R.layout.dialog_add_to_playlist, container, false);
        // requestWindowFeature must come before the dialog's setContentView, which DialogFragment
        // calls after onCreateView returns, so this is the last point to drop the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ButterKnife.bind locates DialogAddPlaylistFragment_ViewBinding, which fills the
        // @BindView fields and the create_playlist click.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getContext()).applyThemeImage(ivMain,mainScreen);
        // The adapter keeps the same list reference that setPlaylists stored.
        adapter = new AddPlaylistAdapter(playlists, getContext(), listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    /**
     * onNewPlaylistClicked is invoked from the create_playlist tap just before the dialog is dismissed.
     */
    public interface AddPlaylistCallback {
        void onPlaylistCreated(String name);
        void onNewPlaylistClicked();
    }

    /**
     * One row per playlist; rows are filled in the holder's setPosition rather than in onBind.
     */
    class AddPlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private List<Playlist> playlists;
        Context context;
        AddPlaylistCallback listener;

        public AddPlaylistAdapter(List<Playlist> playlists, Context context, AddPlaylistCallback listener) {
            this.playlists = playlists;
            this.context = context;
            this.listener = listener;
        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.setPosition(position);
        }


        @Override
        public int getItemCount() {
            // An empty list shows no rows, while the create button still works.
            return playlists.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses item_playlist_header, whatever the viewType.
            return new DialogAddPlaylistFragment.AddPlaylistAdapter.VHItem(
                    LayoutInflater.from(context).inflate(com.ultimate.music.mp3.musicplayer.R.layout.item_playlist_header, parent, false));
        }

        class VHItem extends BaseViewHolder {
            /**
             * Gives code that holds a row holder a handle on the adapter that created it.
             */
            final AddPlaylistAdapter adapter = AddPlaylistAdapter.this;

            @BindView(com.ultimate.music.mp3.musicplayer.R.id.name_playlist)
            TextView tvPlaylistName;

            @BindView(com.ultimate.music.mp3.musicplayer.R.id.llMain)
            LinearLayout main;

            public VHItem(View itemView) {
                super(itemView);
                // Binds through DialogAddPlaylistFragment$AddPlaylistAdapter$VHItem_ViewBinding.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void onBind() {
                tvPlaylistName.setText("");
            }


            @Override
            public void setPosition(int position) {
                super.setPosition(position);
                // The displayed name from getShowedPlaylistName is used for both the label and the
                // click listener, so a click reports exactly the text the row shows.
                final String playlistName = playlists.get(position).getShowedPlaylistName();
                tvPlaylistName.setText(playlistName);
                // A new listener is set on every bind, replacing the one left from the row's
                // previous position when views are recycled.
                main.setOnClickListener(new PlaylistNameClickListener(this, playlistName));
            }
        }

    }

}
