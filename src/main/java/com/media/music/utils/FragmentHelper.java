/*
 * Replaces the fragment in a container. The change is either recorded on the back stack under the
 * tag, or the back stack is emptied first so the new fragment becomes the base screen.
 */
package com.media.music.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {
    public static void replaceFragment(Fragment fragment, boolean needToBackStack, String tag,
                                       FragmentManager fm, int containerId) {
        FragmentManager fragmentManager = fm;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, tag);
        if (needToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        } else {
            clearBackStack(fragmentManager);
        }
        fragmentTransaction.commit();
    }

    // clear the backstack
    public static void clearBackStack(FragmentManager fragmentManager) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStackImmediate();
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Flag 1 is POP_BACK_STACK_INCLUSIVE. With a null name it schedules popping every
            // remaining entry, asynchronously.
            fragmentManager.popBackStack((String) null, 1);
        }
    }
}
