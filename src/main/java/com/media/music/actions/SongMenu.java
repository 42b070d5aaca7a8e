/*
 * Builds the pop-up menu, the delete confirmation and the properties dialog for a single song.
 * showSongMenu inflates the menu, places it beside the tapped view through showPopup and gives
 * each row a listener holding this SongMenu. The popupWindow and dialog fields keep the open
 * windows, so a new menu can replace the old one and listeners holding this object can reach them.
 * The context must be an Activity, and a BaseActivity for the delete dialog.
 */
package com.media.music.actions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.tageditor.DialogEditTagSong;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

public class SongMenu {

    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Created once per menu with the same context; setAsRingtone only forwards the song to it.
     */
    public final WriteSettingsHelper ringtoneHelper;
    private String defaultText = "";
    final Context context;
    /**
     * The last menu shown; it is replaced on each showSongMenu call after the previous one is
     * dismissed.
     */
    PopupWindow popupWindow;
    Dialog dialog = null;

    public SongMenu(Context context, android.support.v4.app.FragmentManager fragmentManager) {
        this.context = context;
        ringtoneHelper = new WriteSettingsHelper(context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Shows the tag editor for the song as a dialog fragment on the supplied FragmentManager,
     * under the tag EditSongTag.
     */
    public void showEditTagDialog(Song song) {
        DialogEditTagSong dialogFragment = DialogEditTagSong.newInstance(song);
        dialogFragment.show(fragmentManager, "EditSongTag");
    }

    /**
     * Creates a wrap-content popup around the content view. It places the popup above the anchor,
     * or below it when the anchor is too close to the top of the screen.
     */
    private void showPopup(View anchor, View anchorTwo) {
        popupWindow = new PopupWindow(anchorTwo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        MediaUtils.setPopupTouchModal(popupWindow, false);
        popupWindow.setFocusable(true);
        // A background drawable lets outside touches dismiss the popup on older platform versions;
        // being transparent, it leaves the look to the content view.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] loc_int = new int[2];
        // The anchor's screen coordinates become a rectangle, so its top and bottom edges can be
        // compared with the screen height.
        anchor.getLocationOnScreen(loc_int);
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + anchor.getWidth();
        location.bottom = location.top + anchor.getHeight();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int statusBarHeight = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item);
        int arrowHeight = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        // Not enough room above the anchor for the menu: show it below the anchor instead
        if ((location.top - anchor.getHeight()) < statusBarHeight * 6) {
            // Example: with a threshold dimension of 40 px, an anchor 100 px tall whose top is at
            // 300 px gives 200 < 240. The popup then hangs from the anchor's bottom, raised by the
            // arrow height. With RIGHT gravity, x counts in from the window's right edge.
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, anchor.getWidth() / 2, location.bottom - arrowHeight);
        } else {
            // With BOTTOM gravity the y offset counts up from the screen bottom, so the popup's
            // bottom lands at the anchor's top plus the arrow height.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, anchor.getWidth() / 2,
                    displaymetrics.heightPixels - location.top - arrowHeight);
        }
    }

    /**
     * Builds a confirmation whose text is the layout's message followed by the song title and a
     * question mark. Cancel and Delete get listeners holding this SongMenu, and the dialog is kept
     * in the dialog field.
     */
    @SuppressLint("ResourceAsColor")
    public void showDeleteConfirm(final Song song) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.delete_song_confirm, null, false);
        ImageView image = (ImageView) view.findViewById(R.id.imgView);

        TextView tvTextConfirm = (TextView) view.findViewById(R.id.delete_text);
        tvTextConfirm.setText(tvTextConfirm.getText().toString() + " " + song.getTitle() + " ?");

        TextView tvCancel = (TextView) view.findViewById(R.id.btnCancel);
        tvCancel.setText(tvCancel.getText().toString().toUpperCase());
        tvCancel.setOnClickListener(new DismissDialogClickListener(this));

        TextView tvOK = (TextView) view.findViewById(R.id.btnDelete);
        tvOK.setText(tvOK.getText().toString().toUpperCase());
        tvOK.setOnClickListener(new SongRemoveClickListener(this, song));

        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .build();
        dialog.addContentView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The theme image is applied after showing, through the activity, so the context must be a
        // BaseActivity.
        dialog.show();
        ((BaseActivity)context).applyThemeImage(image, view.findViewById(R.id.frMain));
    }

    public void setAsRingtone(Song song) {
        ringtoneHelper.requestWriteSettings(song);
    }

    /**
     * The view's tag must be a non-null Long. A positive tag turns the playlist row into removal,
     * a negative tag hides delete, and zero keeps both the add row and delete.
     */
    public void showSongMenu(View view, final Song song, final int sectionId, final ArrayList<Song> playlist) {
        // Closing any earlier menu first keeps at most one menu from this object open.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.popup_more_song, null);
        // The popup is shown before its rows are wired. No click can arrive until this method
        // returns on the UI thread, so the order does no harm.
        showPopup(view, menuView);
        LinearLayout playSong = (LinearLayout) menuView.findViewById(R.id.pw_song_play);
        playSong.setOnClickListener(new PlaylistClickListener(this, playlist, sectionId));
        LinearLayout playNext = (LinearLayout) menuView.findViewById(R.id.pw_song_play_next);
        playNext.setOnClickListener(new PlayNextClickListener(this, song));
        LinearLayout addToQueue = (LinearLayout) menuView.findViewById(R.id.pw_add_song_to_queue);
        addToQueue.setOnClickListener(new AddToQueueClickListener(this, song));
        LinearLayout makeRingtone = (LinearLayout) menuView.findViewById(R.id.pw_make_ringtone);
        makeRingtone.setOnClickListener(new CancelClickListener(this));
        LinearLayout setAsRingtone = (LinearLayout) menuView.findViewById(R.id.pw_set_as_ringtone);
        setAsRingtone.setOnClickListener(new SongAddClickListener(this, song));
        LinearLayout shareSong = (LinearLayout) menuView.findViewById(R.id.pw_share_song);
        shareSong.setOnClickListener(new SongDetailClickListener(this, song));
        LinearLayout smartShareDetail = (LinearLayout) menuView.findViewById(R.id.pw_smart_share_song);
        smartShareDetail.setOnClickListener(new ShareSongClickListener(this, song));
        LinearLayout addToPlaylist = (LinearLayout) menuView.findViewById(R.id.pw_song_add_playlist);
        // A positive tag is the id of the playlist the song is shown in
        long playlistId = (Long) view.getTag();
        // Unboxing throws if the tag is null or not a Long, so every caller must set a Long tag on
        // the view.
        if (playlistId > 0) {
            TextView textView = (TextView) menuView.findViewById(R.id.tv_song_add_playlist);
            ImageButton btImageButton = (ImageButton) menuView.findViewById(R.id.ib_add_song_to_playlist);
            textView.setText(R.string.mi_remove_from_playlist);
            addToPlaylist.setOnClickListener(new AddToPlaylistClickListener(this,song, view));
        } else {
            addToPlaylist.setOnClickListener(new AddSongToPlaylistClickListener(this,song));
        }
        LinearLayout addToFavorite = (LinearLayout) menuView.findViewById(R.id.pw_song_add_favorite);
        addToFavorite.setOnClickListener(new PlaySongClickListener(this, song));
        LinearLayout rename = (LinearLayout) menuView.findViewById(R.id.pw_song_rename);
        rename.setOnClickListener(new PlaySongStartClickListener(this, song));
        LinearLayout delete = (LinearLayout) menuView.findViewById(R.id.pw_song_delete);
        View dividerDelete = menuView.findViewById(R.id.spDeleteSong);
        if ((Long) view.getTag() < 0) {
            delete.setVisibility(View.GONE);
            dividerDelete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            dividerDelete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new SongDeleteClickListener(this, song));
        }
        LinearLayout editTag = (LinearLayout) menuView.findViewById(R.id.pw_edit_tag);
        View dividerEditTag = menuView.findViewById(R.id.spEditTag);
        // Tag editing and its divider are hidden for files that StorageUtils reports as being on
        // the SD card.
        if (StorageUtils.isOnSdCard(context, song.getData())) {
            editTag.setVisibility(View.GONE);
            dividerEditTag.setVisibility(View.GONE);
        } else {
            editTag.setVisibility(View.VISIBLE);
            dividerEditTag.setVisibility(View.VISIBLE);
            editTag.setOnClickListener(new SongInfoClickListener(this, song));
        }
        LinearLayout detail = (LinearLayout) menuView.findViewById(R.id.pw_song_properties);
        detail.setOnClickListener(new SongShareClickListener(this, song));
    }

    /**
     * Static, so it can be called without a SongMenu. It fills the properties layout from the
     * song's fields and file and shows it in a dialog with a single OK button.
     */
    public static void showSongProperties(Context context, Song song) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_properties_song, null);
        TextView tvSongName = (TextView) view.findViewById(R.id.tv_song_name);
        TextView tvAlbumName = (TextView) view.findViewById(R.id.tv_album_name);
        TextView tvArtistName = (TextView) view.findViewById(R.id.tv_artist_name);
        TextView tvURL = (TextView) view.findViewById(R.id.tv_location);
        TextView tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
        TextView tvFileType = (TextView) view.findViewById(R.id.tv_file_type);
        TextView tvModified = (TextView) view.findViewById(R.id.tv_file_modified);

        tvSongName.setText(song.title);
        tvAlbumName.setText(song.albumName);
        tvArtistName.setText(song.artistName);
        tvURL.setText(song.data);

        // File.length returns 0 for a missing file, so a song whose path no longer exists shows a
        // zero size rather than failing.
        tvFileSize.setText(StorageUtils.formatFileSize(new File(song.data).length()));
        tvFileType.setText(StorageUtils.getMimeType(song.data));
        tvModified.setText(StorageUtils.getFormattedModifiedDate(song.data, StorageUtils.getDateTimeFormatPattern(context)));

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.title(R.string.tt_file_properties);
        builder.customView(view, true);
        builder.positiveText(R.string.ok);
        builder.show();
    }
}
