/*
 * A FrameLayout that hosts a SeslIndexScrollView index bar and decides when it is shown. onMeasure
 * records the last measure specs so that show() can force a full remeasure. Touch handling
 * suppresses showing while a press starts near the right edge, and lifts that suppression on most
 * other actions. setOnTouchListener only stores the listener; onTouch forwards events to it
 * without consuming them. createIndexBar builds an AlphabetIndexer whose index strings depend on
 * the default locale.
 */
package com.media.music.indexbar;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.media.music.alphabetFastScrollView.widget.AlphabetIndexer;
import com.media.music.alphabetFastScrollView.widget.SeslIndexScrollView;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.Locale;

public class IndexScrollLayout extends FrameLayout implements View.OnTouchListener {
    private SeslIndexScrollView indexScrollView;
    private int lastWidthSpec;
    private int lastHeightSpec;
    private View.OnTouchListener touchListener;
    private int edgeThreshold;
    private int scrollOffset;
    private boolean suppressed;

    /**
     * Clearing the suppression shows the bar at once; setting it only blocks future show() calls.
     */
    private final void setSuppressed(boolean z) {
        this.suppressed = z;
        if (!z) {
            show();
        }
    }

    /**
     * Forces measureAllChildren on so that GONE children are measured too, then restores the
     * caller's setting.
     */
    private final void remeasureWithLastSpecs() {
        if (lastWidthSpec != -1 && lastHeightSpec != -1) {
            boolean measureAllChildren = getMeasureAllChildren();
            setMeasureAllChildren(true);
            measure(lastWidthSpec, lastHeightSpec);
            setMeasureAllChildren(measureAllChildren);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        // Saved for remeasureWithLastSpecs, which replays these exact specs when the bar is shown.
        lastWidthSpec = i;
        lastHeightSpec = i2;
        super.onMeasure(i, i2);
    }

    /**
     * Both paths, cancel and the rest, forward the event to the stored
     * listener and return false, so the touch is never consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_CANCEL) {
            // Example: with a width of 1080 and an edgeThreshold of 48, a DOWN at x 1050 gives 30
            // < 48 and suppresses the bar. A DOWN at x 1000 gives 80, falls through to the next
            // branch and shows the bar.
            if (action == MotionEvent.ACTION_DOWN && ((float) view.getWidth()) - event.getX() < ((float) edgeThreshold)) {
                setSuppressed(true);
            } else if (action != MotionEvent.ACTION_MOVE) {
                setSuppressed(false);
            }
            android.view.View.OnTouchListener onTouchListener = touchListener;
            if (onTouchListener != null) {
                onTouchListener.onTouch(view, event);
            }
            return false;
        }
        // A cancelled gesture always ends the suppression.
        setSuppressed(false);
        android.view.View.OnTouchListener onTouchListener2 = touchListener;
        if (onTouchListener2 != null) {
            onTouchListener2.onTouch(view, event);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        // A disabled layout takes no space.
        setVisibility(z ? View.VISIBLE : View.GONE);
        // After setEnabled(false), show() does nothing because isEnabled() is false, so the bar
        // stays GONE.
        show();
    }

    public final void setOnIndexBarEventListener(SeslIndexScrollView.IndexListener indexListener) {
        indexScrollView.setOnIndexBarEventListener(indexListener);
    }

    @Override
    public void setOnTouchListener(android.view.View.OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
    }

    @Override
    public void setVisibility(int i) {
        // Setting the same visibility again is a no-op, so show() runs only on a real change to
        // VISIBLE.
        if (getVisibility() != i) {
            super.setVisibility(i);
            if (i == View.VISIBLE) {
                show();
            }
        }
    }

    public final void setTheme(Resources.Theme theme) {
    }

    public final void show() {
        // Both conditions must hold: not suppressed by an edge press, and enabled.
        if (!suppressed && isEnabled()) {
            indexScrollView.setVisibility(View.VISIBLE);
            indexScrollView.setOffset(0 - scrollOffset, 0);
            remeasureWithLastSpecs();
            indexScrollView.invalidate();
        }
    }

    protected IndexScrollLayout() {
        super(null);
    }

    public static final AlphabetIndexer createIndexBar(Context context, RecyclerView recyclerView) {
        Locale loc = Locale.getDefault();
        String[] strArr;
        // Only the country is compared, so any locale with country TW gets the single A–Z string,
        // whatever its language.
        if (Locale.TAIWAN.getCountry().equals(loc.getCountry())) {
            strArr = new String[]{"ABCDEFGHIJKLMNOPQRSTUVWXYZ"};
        } else {
            Resources resources = context.getResources();
            strArr = resources.getStringArray(R.array.index_string_array);
        }

        AlphabetIndexer indexBar = new AlphabetIndexer(recyclerView, 1, strArr, 0);
        return indexBar;
    }
}
