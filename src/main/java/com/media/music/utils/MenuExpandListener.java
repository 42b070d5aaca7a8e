/*
 * Menu item listener whose false returns make Android refuse both expanding and collapsing the
 * item's action view.
 */
package com.media.music.utils;

import android.view.MenuItem;

final class MenuExpandListener implements MenuItem.OnActionExpandListener {
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

}
