// Stand-in for the unserved com.utility library: tells a listener when the soft keyboard shows or hides.
package com.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /**
     * Watches the activity's content view: when the visible window frame is shorter than the root
     * view by more than 15 % of it, the keyboard counts as shown. The listener hears each change.
     */
    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int rootHeight = root.getRootView().getHeight();
                boolean nowVisible = rootHeight - frame.height() > rootHeight * 0.15f;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onToggleSoftKeyboard(nowVisible);
                }
            }
        });
    }
}
