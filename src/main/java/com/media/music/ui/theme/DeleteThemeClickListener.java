/*
 * Forwards a click on a custom theme's delete button to the adapter's OnThemeClickListener,
 * passing along the image path and theme stored when the listener was built.
 */
package com.media.music.ui.theme;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The delete button of a custom theme tile.
 */
class DeleteThemeClickListener implements View.OnClickListener {
    final ThemeAdapter.ViewHolder holder;
    final String themeName;
    final Theme theme;

    DeleteThemeClickListener(ThemeAdapter.ViewHolder holder, String themeName, Theme theme) {
        this.holder = holder;
        this.themeName = themeName;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        // This relies on the row being attached to a RecyclerView whose adapter is a ThemeAdapter.
        ThemeAdapter adapter = (ThemeAdapter) ((RecyclerView) holder.itemView.getParent()).getAdapter();
        // With no listener set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onDeleteThemeClick(themeName, theme);
        }
    }
}
