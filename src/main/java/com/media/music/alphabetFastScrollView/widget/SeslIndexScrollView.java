/*
 * Draws a column of index entries from an AlphabetIndexer and turns touches on it into index
 * events. onTouchEvent maps the finger's y to a fraction of the bar and the fraction to an entry.
 * It reports the start, each change of entry and the end to the IndexListener. onDraw reads the
 * same selected index and pressedFlags to draw the highlight. pressedFlags is shared with
 * resetPressedTask, which a lift posts after HIDE_DELAY along with hideTask; a new touch cancels
 * both before it sets the flag again.
 */
package com.media.music.alphabetFastScrollView.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar (A to Z from its AlphabetIndexer). Touching or dragging along it reports
 * the entry under the finger to the IndexListener; the entry is drawn highlighted in the effect
 * colours until shortly after the finger is lifted.
 */
public class SeslIndexScrollView extends View {
    /**
     * Milliseconds, the unit postDelayed takes, that the highlight stays after the finger lifts.
     */
    private static final long HIDE_DELAY = 500;

    HideCallback hideCallback;
    private final ScrollFlags pressedFlags = new ScrollFlags();
    /**
     * Built on the same ScrollFlags instance that onDraw reads, so any change it makes shows on
     * the next draw.
     */
    private final Runnable resetPressedTask = new ResetFlagTask(pressedFlags);
    private final Runnable hideTask = new HideIndexTask(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AlphabetIndexer indexer;
    private IndexListener listener;
    private Drawable barBackground;
    private int textColor = Color.WHITE;
    private int pressedTextColor = Color.WHITE;
    private int effectTextColor = Color.WHITE;
    private int marginTop;
    private int marginBottom;
    private int offsetX;
    private int offsetY;
    /**
     * Index of the highlighted entry in indexer.sections, or -1 for none.
     */
    private int selected = -1;

    public SeslIndexScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        effectPaint.setColor(Color.BLACK);
        // When the highlight delay is over, the bar is redrawn without it.
        hideCallback = this::invalidate;
    }

    public void setIndexer(AlphabetIndexer indexer) {
        this.indexer = indexer;
        // An index kept from the old indexer could point past the end of the new sections.
        selected = -1;
        invalidate();
    }

    public void setOnIndexBarEventListener(IndexListener listener) {
        this.listener = listener;
    }

    public void setIndexBarBackgroundDrawable(Drawable drawable) {
        barBackground = drawable;
        invalidate();
    }

    public void setIndexBarTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setIndexBarPressedTextColor(int color) {
        pressedTextColor = color;
        invalidate();
    }

    public void setEffectTextColor(int color) {
        effectTextColor = color;
        invalidate();
    }

    public void setEffectBackgroundColor(int color) {
        effectPaint.setColor(color);
        invalidate();
    }

    /**
     * Space kept free above and below the bar, in pixels.
     */
    public void setIndexBarMargins(int top, int bottom) {
        marginTop = top;
        marginBottom = bottom;
        invalidate();
    }

    /**
     * Shifts the bar's drawing and touch area by x, y pixels.
     */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        invalidate();
    }

    private float barTop() {
        return marginTop + offsetY;
    }

    /**
     * The height that all entries share: onDraw divides it into equal cells, and onTouchEvent
     * divides the finger's offset by it.
     */
    private float barHeight() {
        return getHeight() - marginTop - marginBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexer == null || indexer.sections.length == 0) {
            return;
        }
        String[] sections = indexer.sections;
        float top = barTop();
        // Each entry gets an equal cell, so a 520 px bar with no margins and 26 entries gives 20
        // px per entry.
        float cell = barHeight() / sections.length;
        if (barBackground != null) {
            barBackground.setBounds(offsetX, (int) top, offsetX + getWidth(), (int) (top + barHeight()));
            barBackground.draw(canvas);
        }
        float cx = offsetX + getWidth() / 2f;
        // The text fills 80% of a cell but at most 70% of the width; 20 px cells in a 40 px wide
        // view give size 16.
        textPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.7f));
        // Half of ascent plus descent is the centre of the glyph box measured from the baseline;
        // subtracting it from cy below centres each letter in its cell.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < sections.length; i++) {
            float cy = top + cell * i + cell / 2;
            // Only while the bar is pressed does the selected entry sit on a circle of the effect
            // colour; the other entries switch to the pressed colour.
            if (pressedFlags.flag && i == selected) {
                canvas.drawCircle(cx, cy, Math.min(cell, getWidth()) / 2f, effectPaint);
                textPaint.setColor(effectTextColor);
            } else {
                textPaint.setColor(pressedFlags.flag ? pressedTextColor : textColor);
            }
            canvas.drawText(sections[i], cx, cy - baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses ACTION_DOWN, so the view gets no further events of that gesture.
        if (indexer == null || indexer.sections.length == 0) {
            return false;
        }
        // The finger's place along the bar, clamped to 0..1, so a touch above or below the bar
        // maps to the first or last entry.
        float fraction = Math.max(0f, Math.min(1f, (event.getY() - barTop()) / barHeight()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a reset still pending from the previous lift, so it cannot clear the
                // flag during this press.
                removeCallbacks(resetPressedTask);
                removeCallbacks(hideTask);
                pressedFlags.flag = true;
                // Makes the fall-through below see a change, so the first entry touched is always
                // reported.
                selected = -1;
                // A list still flinging would move away from the entry the bar jumps to.
                if (indexer.recyclerView != null) {
                    indexer.recyclerView.stopScroll();
                }
                if (listener != null) {
                    listener.onIndexStart(fraction);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // With 26 entries, fraction 0.5 gives 13, which is N; fraction 1.0 gives 26, which
                // the min pulls back to 25, which is Z.
                int index = Math.min(indexer.sections.length - 1, (int) (fraction * indexer.sections.length));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexChanged(indexer.sections[index], index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onIndexEnd(fraction);
                }
                // The highlight stays a moment, then the flag is cleared and the bar redrawn.
                postDelayed(resetPressedTask, HIDE_DELAY);
                postDelayed(hideTask, HIDE_DELAY);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface IndexListener {
        void onIndexStart(float percentage);

        void onIndexEnd(float percentage);

        void onIndexChanged(String selectedIndex, int index);
    }

    public interface HideCallback {
        void onHide();
    }

    /**
     * flag is true while the bar is pressed and for a moment after release.
     */
    static class ScrollFlags {
        boolean flag;
    }
}
