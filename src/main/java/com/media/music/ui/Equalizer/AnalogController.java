/*
 * Draws and drives a rotary control with twenty steps, 0 to MAX. onDraw lays out a ring of step
 * dots and a knob whose pointer angle follows progress, leaving room for an optional label below.
 * onTouchEvent turns each touch into an angle around the same centre and maps it onto the arc.
 * When the step changes, it stores it, redraws and calls the AnalogListener. setProgress sets the
 * step from code without calling the listener.
 */
package com.media.music.ui.Equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rotary knob with progress 0..19 over a 270 degree arc, from bottom left clockwise to bottom
 * right. Dragging around the centre turns it and reports each new step to the AnalogListener.
 * primaryPaint draws the knob and its pointer, secondaryPaint the lit steps of the scale.
 */
public class AnalogController extends View {
    /**
     * Highest step; with step 0 there are twenty dots on the scale.
     */
    private static final int MAX = 19;
    /**
     * Angles are in degrees clockwise from the positive x axis, since screen y grows downward, so
     * 135 is bottom left and 135 + 270 = 405, that is 45, is bottom right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    public Paint primaryPaint;
    public Paint secondaryPaint;
    private final Paint offPaint;
    private final Paint labelPaint;
    private String label = "";
    private int progress;
    private AnalogListener listener;

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(Color.WHITE);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeWidth(3 * density);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(Color.WHITE);
        offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        offPaint.setColor(Color.parseColor("#66FFFFFF"));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * density);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Sets the knob without reporting to the listener.
     */
    public void setProgress(int progress) {
        // Clamps into 0..MAX, so 25 becomes 19 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(AnalogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean hasLabel = label != null && label.length() > 0;
        // Reserves one and a half text heights at the bottom for the label, and nothing without
        // one.
        float labelSpace = hasLabel ? labelPaint.getTextSize() * 1.5f : 0;
        float cx = getWidth() / 2f;
        float cy = (getHeight() - labelSpace) / 2f;
        // The knob fits the smaller of the width and the height left above the label.
        float radius = Math.min(getWidth(), getHeight() - labelSpace) / 2f;
        // The scale: one dot per step, lit up to the current progress.
        float dotRadius = radius * 0.05f;
        for (int i = 0; i <= MAX; i++) {
            // Step i sits at 135 + 270 * i / 19 degrees; step 10 is at about 277, just right of
            // straight up.
            double angle = Math.toRadians(START_ANGLE + SWEEP * i / MAX);
            // Dots are inset by two dot radii so they stay inside the view.
            float x = cx + (float) Math.cos(angle) * (radius - dotRadius * 2);
            float y = cy + (float) Math.sin(angle) * (radius - dotRadius * 2);
            canvas.drawCircle(x, y, dotRadius, i <= progress ? secondaryPaint : offPaint);
        }
        // The knob with its pointer at the current step.
        float knobRadius = radius * 0.65f;
        canvas.drawCircle(cx, cy, knobRadius, primaryPaint);
        double angle = Math.toRadians(START_ANGLE + SWEEP * progress / MAX);
        // The pointer runs from 40% to 85% of the knob radius along the progress angle.
        canvas.drawLine(cx + (float) Math.cos(angle) * knobRadius * 0.4f, cy + (float) Math.sin(angle) * knobRadius * 0.4f,
                cx + (float) Math.cos(angle) * knobRadius * 0.85f, cy + (float) Math.sin(angle) * knobRadius * 0.85f, primaryPaint);
        if (hasLabel) {
            canvas.drawText(label, cx, getHeight() - labelPaint.descent(), labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps an enclosing ScrollView from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Uses the same centre as onDraw, so the touch angle matches the drawn arc.
                float cy = getHeight() / 2f;
                if (label != null && label.length() > 0) {
                    cy = (getHeight() - labelPaint.getTextSize() * 1.5f) / 2f;
                }
                double degrees = Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - getWidth() / 2f));
                // Adding 720 keeps the value positive before the modulo; a touch straight up gives
                // atan2 -90, and (-90 - 135 + 720) % 360 = 135 degrees from the start.
                float fromStart = (float) ((degrees - START_ANGLE + 720) % 360);
                // A touch in the gap below the knob goes to the nearer end of the arc.
                if (fromStart > SWEEP) {
                    // The gap spans 270..360 with its middle at 315: above it snaps to step 0,
                    // otherwise to MAX, so a touch straight down (exactly 315) gives 19.
                    fromStart = fromStart > SWEEP + (360 - SWEEP) / 2 ? 0 : SWEEP;
                }
                // Scales the arc onto steps and rounds: 135 / 270 * 19 = 9.5, which rounds to 10.
                int newProgress = Math.round(fromStart / SWEEP * MAX);
                // Moves that stay within one step report nothing.
                if (newProgress != progress) {
                    progress = newProgress;
                    invalidate();
                    if (listener != null) {
                        listener.onChange(progress);
                    }
                }
                // Returning true keeps the later events of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface AnalogListener {
        void onChange(int progress);
    }
}
