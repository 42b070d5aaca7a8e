/*
 * Draws the check box from the checked flag alone. onSizeChanged builds the tick path once for the
 * current size, and onDraw chooses between the green fill with the tick and the bare ring.
 * setChecked is the only way to change the state and triggers a redraw.
 */
package com.media.music.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ultimate.music.mp3.musicplayer.R;

/**
 * A round check box drawn by the view itself: a white ring when unchecked, a filled circle with a
 * tick when checked. The state is set from code only.
 */
public class SmoothCheckBox extends View {
    private boolean checked;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp in pixels (density 3.0 gives 6 px). The ring and the tick share it,
        // and onDraw also subtracts it from the radius.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.WHITE);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.green_common));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(stroke);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(Color.WHITE);
    }

    public void setChecked(boolean checked) {
        // Setting the same value again skips the invalidate, so no needless redraw happens.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tick is placed inside the centred square whose side is min(w, h). For w=100 and
        // h=60, size is 60, left is 20 and top is 0, so the tick starts at (36.2, 31.2).
        float size = Math.min(w, h);
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        tick.reset();
        tick.moveTo(left + size * 0.27f, top + size * 0.52f);
        tick.lineTo(left + size * 0.44f, top + size * 0.68f);
        tick.lineTo(left + size * 0.73f, top + size * 0.36f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by the stroke width so the ring's outer half-stroke stays inside
        // the view (48 px with a 6 px stroke gives 18). The fill uses the same radius, so both
        // states keep one size.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        if (checked) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            canvas.drawPath(tick, tickPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }
}
