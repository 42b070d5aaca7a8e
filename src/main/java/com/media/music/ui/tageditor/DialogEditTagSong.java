/*
 * Edits one song's title, album and artist in a dialog. EditTagDialogBase.onCreateDialog inflates
 * and binds the layout, then calls collectPaths and initViews, which fills the fields from the
 * song. The done button leads to saveTags. Below Lollipop it builds a jaudiotagger field map and
 * either hands it to the activity as a pending request or runs the base tag writer. From Lollipop
 * on, it updates the MediaStore row directly. The song lives only in a field, so
 * onSaveInstanceState stores it and onCreateDialog restores it before the base class reads it.
 */
package com.media.music.ui.tageditor;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.app.Dialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.media.music.actions.MenuActionRequest;
import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.tag.FieldKey;

public class DialogEditTagSong extends EditTagDialogBase
{
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.frMain)
    FrameLayout frMain;
    @BindView(R.id.et_track_name)
    AppCompatEditText songTitle;
    @BindView(R.id.et_album_name)
    EditText albumTitle;
    @BindView(R.id.et_artist_name)
    AppCompatEditText artist;
    @BindView(R.id.btn_Edit_cancel)
    TextView btn_Edit_cancel;
    @BindView(R.id.btn_Edit_done)
    TextView btn_Edit_done;

    /**
     * Set by newInstance or restored from the "Song" bundle entry, and read by fillFields,
     * saveTags and collectPaths.
     */
    private Song song;
    
    /**
     * Runs from initViews after binding. Returns early with no song and leaves the fields as
     * inflated.
     */
    private void fillFields()
    {
        if (this.song == null)
        {
            return;
        }

        this.songTitle.setText(this.song.getTitle());
        // Places the cursor at the end of the text, e.g. title "Intro" puts it at position 5.
        selectAt(this.songTitle, this.song.getTitle().length());
        this.albumTitle.setText(this.song.getAlbumName());
        selectAt(this.albumTitle, this.song.getAlbumName().length());
        this.artist.setText(this.song.getArtistName());
        selectAt(this.artist, this.song.getArtistName().length());
        // Button labels are uppercased at runtime from whatever text the layout gave them.
        btn_Edit_cancel.setText(btn_Edit_cancel.getText().toString().toUpperCase());
        btn_Edit_done.setText(btn_Edit_done.getText().toString().toUpperCase());
    }



    /**
     * The song is kept only in a field, not in fragment arguments. After recreation it comes back
     * only from the "Song" entry written in onSaveInstanceState(Bundle).
     */
    public static DialogEditTagSong newInstance(Song song)
    {
        DialogEditTagSong fragment = new DialogEditTagSong();

        fragment.song = song;

        return fragment;
    }
    
    /**
     * Reads all three fields, then takes one of four paths: blank title, unchanged values, the
     * pre-Lollipop tag writer, or the MediaStore update.
     */
    protected void saveTags()
    {
        String songTitleString = this.songTitle.getText().toString();
        String albumTitleString = this.albumTitle.getText().toString();
        String artistString = this.artist.getText().toString();
        
        // A title like "   " is non-empty but trims to length 0, so it gets the empty-title toast
        // and the dialog stays open. Album and artist may be blank.
        if (!TextUtils.isEmpty(songTitleString) && !(songTitleString.trim().length() == 0))
        {
            // Compares the untrimmed text, so "Intro " against "Intro" counts as a change even
            // though the trimmed value written back equals the old one.
            if (this.song.getTitle().equals(songTitleString) && this.song.getAlbumName().equals(albumTitleString) && this.song.getArtistName().equals(artistString))
            {
                dismiss();
                return;
            }
            
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {

                // The EnumMap holds the trimmed values, and MEDIA carries song.getData() alongside
                // them.
                Map<FieldKey, String> data = new EnumMap<FieldKey, String>(FieldKey.class);
                data.put(FieldKey.TITLE, songTitleString.trim());
                data.put(FieldKey.ALBUM, albumTitleString.trim());
                data.put(FieldKey.ARTIST, artistString.trim());
                data.put(FieldKey.MEDIA, song.getData());
                // When SD-card permission is needed, the write is deferred. An EDITAG request with
                // the song and map is parked on the activity, an overlay is shown and the dialog
                // closes.
                if (StorageUtils.needsSdCardPermission(getActivity(), song)) {
                    ((BaseActivity)getActivity()).setPendingAction(new MenuActionRequest(MenuActionRequest.RequestType.EDITAG, this.song, data));
                    StorageUtils.addOverlayView(getActivity());
                    dismiss();
                } else {
                    // EditTagResultListener toasts the outcome and dismisses once
                    // TagEditorSaveTask reports back.
                    startTagWriter(this.song, data, null, new EditTagResultListener(this));
                }
            }
            else
            {
                // This branch writes only through the content resolver, matching the row by
                // cursorId.
                long songId = song.cursorId;
                int result = updateSongTags(getActivity(),
                        songId,
                        songTitleString.trim(),
                        artistString.trim(),
                        albumTitleString.trim()
                );
                // Any positive row count counts as success; 0 means no row with that id was
                // updated.
                if (result > 0) {
                    MediaUtils.showToastFromResource(getActivity(), R.string.edit_tag_success);
                } else {
                    MediaUtils.showToastFromResource(getActivity(), R.string.edit_tag_fail);
                }

                // Dismisses after either toast, so a failed update also closes the dialog.
                dismiss();
            }

        }
        else
        {
            MediaUtils.showToastFromResource(getActivity(), R.string.msg_song_title_empty);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stored only when present; onCreateDialog reads it back under the same key.
        if (this.song != null) outState.putParcelable("Song", this.song);

        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Copies the current window attributes so only size and gravity change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        params.copyFrom(window.getAttributes());
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);

        // Width is 90% of the shorter screen side, truncated. A 1080x1920 portrait screen gives
        // 972, and in landscape heightPixels 1080 gives 972 too. This runs after the base onStart,
        // so it replaces that 80% width.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
        }
        getDialog().getWindow().setLayout(screenWidth, params.height);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Must happen before super.onCreateDialog, which calls collectPaths and initViews; both
        // read song. The catch also absorbs the exception a null bundle causes on first creation
        // when no song was passed.
        if (this.song == null)
        {
            try
            {
                this.song = savedInstanceState.getParcelable("Song");
            }
            catch (Exception e) {}
        }

        return super.onCreateDialog(savedInstanceState);
    }
    
    /**
     * Invoked from CancelClickListener, which DialogEditTagSong_ViewBinding attaches to the cancel
     * button.
     */
    @OnClick(R.id.btn_Edit_cancel)
    public void onClickCancel()
    {
        dismiss();
    }

    /**
     * Invoked from OkClickListener attached by DialogEditTagSong_ViewBinding.
     */
    @OnClick(R.id.btn_Edit_done)
    public void onClickOk()
    {
        saveTags();
    }

    @Override
    protected List<String> collectPaths()
    {
        // Always returns exactly one entry. Without a song a fixed non-empty string is added, so
        // the base onCreateDialog's empty-list check does not stop this dialog.
        ArrayList<String> paths = new ArrayList<String>(1);
        
        if (this.song != null)
        {
            paths.add(this.song.data);
        }
        else
        {
            paths.add("test");
        }

        return paths;
    }
   
    @Override
    protected void initViews(Bundle savedInstanceState, View view)
    {
        ((BaseActivity)getActivity()).applyThemeImage(this.ivMain, this.frMain);
        fillFields();
    }
    
    /**
     * Set the cursor to specific position.
     * 
     * @param editText EditText
     * 
     * @param position int
     */
    private void selectAt(EditText editText, int position)
    {
        // setSelection throws IndexOutOfBoundsException for a position beyond the text length, and
        // any such exception is swallowed, leaving the cursor where it was.
        try
        {
            editText.setSelection(position);
        }
        catch (Exception e) {}
    }

    @Override
    protected int getLayoutId(Bundle bundle)
    {
        return R.layout.edit_tags_dialog_layout;
    }

    /**
     * Updates title, artist and album on the external audio table row whose _ID equals songId. For
     * example, songId 42 becomes the selection argument "42". Returns the number of rows changed,
     * 0 when no row matches.
     */
    public static int updateSongTags(Context context, long songId, String title, String artist, String album) {
        // Content URI of the external audio table
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Create a ContentValues object with the new tag data
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Audio.Media.TITLE, title);
        contentValues.put(MediaStore.Audio.Media.ARTIST, artist);
        contentValues.put(MediaStore.Audio.Media.ALBUM, album);

        // Where clause to specify which song's tags to update
        String whereClause = MediaStore.Audio.Media._ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(songId)};

        // Update the song's tags
        int rowsUpdated = context.getContentResolver().update(songUri, contentValues, whereClause, whereArgs);
        return rowsUpdated;
    }
}
