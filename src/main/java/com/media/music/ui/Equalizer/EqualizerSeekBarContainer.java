/*
 * Lays out equalizer sliders like a LinearLayout and, beneath them, draws a dashed horizontal
 * line. The line sits at the vertical middle of the span from the first slider's top-left to the
 * last slider's bottom-right. onFinishInflate gathers every EqualizerSeekBar in the inflated tree
 * once. dispatchDraw then needs at least one slider, since it reads the first and last entries,
 * and it draws the dashes before the children.
 */
package com.media.music.ui.Equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class EqualizerSeekBarContainer extends LinearLayout {

    /**
     * Filled once in onFinishInflate, in depth-first layout order.
     */
    private List<EqualizerSeekBar> seekBars;
    private Paint linePaint;

    public EqualizerSeekBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBars = new ArrayList<>();
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#2cffffff"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * Searches depth-first and does not descend into a slider once found. It appends to the given
     * list, so repeated calls add duplicates.
     */
    public void collectSeekBars(ViewGroup group, List<EqualizerSeekBar> seekBarList) {
        int childCount = group.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof EqualizerSeekBar) {
                seekBarList.add((EqualizerSeekBar) child);
            } else if (child instanceof ViewGroup) {
                collectSeekBars((ViewGroup) child, seekBarList);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Both corners are mapped into this container's coordinates through offsetCoordinates.
        int[] start = offsetCoordinates(seekBars.get(0), new int[]{0, 0});
        int[] end = offsetCoordinates(seekBars.get(seekBars.size() - 1), new int[]{seekBars.get(seekBars.size() - 1).getWidth(), seekBars.get(seekBars.size() - 1).getHeight()});
        int length = end[1] - start[1];
        float lineLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        float spaceLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        float x1 = start[0];
        float x2;
        // Draws 10dp dashes separated by 5dp gaps, with the last one cut at end[0]. At 2px per dp,
        // with start 0 and end 95, the dashes are 0-20, 30-50, 60-80 and 90-95. The do-while draws
        // at least one dash even when the span is empty.
        do {
            x2 = x1 + lineLength;
            if (x2 > end[0]) {
                x2 = end[0];
            }
            canvas.drawLine(x1, start[1] + length / 2f, x2, start[1] + length / 2f, linePaint);
            x1 = x2 + spaceLength;
        } while (x2 < end[0]);
        // Children are drawn after the line, so the sliders paint over it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectSeekBars(this, seekBars);
    }

    /**
     * Writes the result into coordinate and returns that same array. If the parent is a view
     * other than this container, its offset within this container is added as well.
     */
    public int[] offsetCoordinates(View view, int[] coordinate) {
        // Only one parent level is added: a view at left 10, top 20 inside a parent at left 100,
        // top 5 with no scroll maps (0, 0) to (110, 25), and grandparents are ignored.
        float[] coords = new float[]{coordinate[0], coordinate[1]};
        coords[0] += view.getLeft();
        coords[1] += view.getTop();

        View parent = null;
        try {
            parent = (View) view.getParent();
            if (parent instanceof View && parent != this) {
                coords[0] += (parent.getLeft() - parent.getScrollX());
                coords[1] += (parent.getTop() - parent.getScrollY());
            } else {
                coordinate[0] = Math.round(coords[0]);
                coordinate[1] = Math.round(coords[1]);
                return coordinate;
            }
        } catch (Exception e) {
        }

        coordinate[0] = Math.round(coords[0]);
        coordinate[1] = Math.round(coords[1]);
        return coordinate;
    }
}
