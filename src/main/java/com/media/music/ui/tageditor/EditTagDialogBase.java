/*
 * Abstract DialogFragment base for the tag editors. onCreateDialog asks the subclass for a layout
 * id, inflates and binds it when non-zero, then calls collectPaths. With no paths it returns null;
 * otherwise it calls initViews and wraps the content in a MaterialDialog. onStart sizes the window
 * to 80% of the activity width and resizes for the soft keyboard. startTagWriter runs
 * TagEditorSaveTask with the song, a fresh collectPaths result, the field map and the artwork.
 * onDestroy releases the view binding.
 */
package com.media.music.ui.tageditor;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.media.music.data.models.ArtworkInfo;
import com.media.music.data.models.Song;

import java.util.List;
import java.util.Map;

import org.jaudiotagger.tag.FieldKey;

public abstract class EditTagDialogBase extends DialogFragment
{
    /**
     * Holds the binding from onCreateDialog until onDestroy.
     */
    protected Unbinder unbinder;

    /**
     * Filled in onCreateDialog and used there only for the empty check.
     */
    private List<String> sourcePaths;

    /**
     * collectPaths is called again here, so the paths reflect the state at save time.
     */
    protected void startTagWriter(Song song, Map<FieldKey, String> fieldKeyValueMap, ArtworkInfo info, ResultCallback callback) {
        final TagEditorSaveTask saveTask = new TagEditorSaveTask(getActivity(), callback);
        saveTask.execute(
                new TagEditorSaveTask.TagSaveParams(song, collectPaths(), fieldKeyValueMap, info)
        );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // Skips both a missing binding and Unbinder.EMPTY.
        if (this.unbinder != null && this.unbinder != Unbinder.EMPTY)
        {
            this.unbinder.unbind();
        }
        
        // Nulling it keeps a repeated onDestroy from unbinding twice, which would throw.
        this.unbinder = null;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        if (getDialog().getWindow() != null) 
        {
            // Integer math multiplies first, e.g. a 1085 px decor gives 1085*8/10 = 868.
            getDialog().getWindow().setLayout(getActivity().getWindow().getDecorView().getWidth() * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        int layoutId = getLayoutId(savedInstanceState);
        View dialogContent = null;

        // With id 0 nothing is inflated or bound, and null content goes to initViews and the
        // builder.
        if (layoutId != 0)
        {
            dialogContent = LayoutInflater.from(getContext()).inflate(layoutId, null);
            this.unbinder = ButterKnife.bind(this, dialogContent);
        }
        
        this.sourcePaths = collectPaths();
        
        if (this.sourcePaths.isEmpty())
        {
            return null;
        }
        
        initViews(savedInstanceState, dialogContent);
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this.getActivity());
        builder.customView(dialogContent, false);
        return builder.build();
    }
    
    /**
     * Runs after binding and collectPaths; contentView is null when getLayoutId returned 0.
     */
    protected abstract void initViews(Bundle savedInstanceState, View contentView);

    protected abstract int getLayoutId(Bundle extras);

    protected abstract List<String> collectPaths();

    /**
     * Reports the result of a TagEditorSaveTask started by startTagWriter.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }
}
