/*
 * Click handler that flips the sort direction flag on SortMenu, applies it to the tab named by
 * option, refreshes that tab and closes the popup.
 */
package com.media.music.actions;

import android.view.View;
import android.widget.CheckBox;

class ToggleOptionListener implements View.OnClickListener {
    final CheckBox checkBox;
    final String option;
    final SortMenu sortMenu;

    ToggleOptionListener(SortMenu sortMenu, CheckBox checkBox, String str) {
        this.sortMenu = sortMenu;
        this.checkBox = checkBox;
        this.option = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag is one field on SortMenu, not one per tab. If it was true it becomes false, the
        // checkbox is unchecked and false goes to this tab.
        this.sortMenu.ascending = !this.sortMenu.ascending;
        this.checkBox.setChecked(this.sortMenu.ascending);
        this.sortMenu.applyAscendingForTab(this.option, this.sortMenu.ascending);
        this.sortMenu.refresher.requestSortForTag(this.option);
        this.sortMenu.popup.dismiss();
    }
}
