/*
 * Forwards a click on the song dialog's cancel button to DialogEditTagSong.onClickCancel, with
 * ButterKnife's debouncing base class deciding when doClick runs.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final DialogEditTagSong_ViewBinding binding;
    final DialogEditTagSong dialog;

    CancelClickListener(DialogEditTagSong_ViewBinding binding, DialogEditTagSong dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }
        
    @Override
    public void doClick(View view) {
        this.dialog.onClickCancel();
    }
}
