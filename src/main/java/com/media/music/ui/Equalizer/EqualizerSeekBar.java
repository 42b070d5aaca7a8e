/*
 * Draws a vertical equalizer slider: a rounded track, a highlight running from the thumb down to
 * the bottom, and a thumb bitmap centred on thumbY. thumbY is the only stored position, and
 * getProgress derives the value from it. Touches either drag the thumb, when pressed within its
 * band, or move it to a short, still tap elsewhere in the view; both paths report through
 * EqualizerSeekBarListener. setProgress and setProgressWithAnimation go the other way, turning a
 * value into thumbY. The view must be laid out before progress is set or read, since both mappings
 * use getHeight. onMeasure finds the enclosing EqualizerSeekBarContainer, which invalidate also
 * repaints.
 */
package com.media.music.ui.Equalizer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;

import com.ultimate.music.mp3.musicplayer.R;

public class EqualizerSeekBar extends View {

    /**
     * Indices matter: the constructor reads index 0 as the highlight colour, 1 as the thumb
     * drawable and 2 as the track colour.
     */
    public static final int[] ATTRS = {R.attr.selectColor, R.attr.slidePic,
            R.attr.unSelectColor};
    private int minProgress = 0;
    private int maxProgress = 100;
    private float downX;
    private int lineColor;
    private int highlightColor;
    private Bitmap thumbBitmap;
    private Paint linePaint;
    private Paint highlightPaint;
    /**
     * Vertical centre of the thumb in view pixels; getProgress derives the value from it and
     * nothing else.
     */
    private float thumbY;
    /**
     * Y of the previous touch event; MOVE adds the difference to thumbY, and UP compares against
     * it to decide whether a press was a tap.
     */
    private float lastTouchY;
    private boolean dragging;
    /**
     * Set on DOWN when the press missed the thumb band but hit the view, marking a possible tap
     * that UP checks.
     */
    private boolean pendingClick;
    private float touchSlop;
    private long downTime;
    private float lineWidth;
    private float highlightWidth;
    private EqualizerSeekBarContainer container;
    private EqualizerSeekBarListener listener;
    private float clickTimeout;

    /**
     * Track and highlight are both 5dp wide, and a tap must finish within 1000 ms to count.
     */
    public EqualizerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        lineColor = a.getColor(2, Color.parseColor("#2B445D"));
        highlightColor = a.getColor(0, Color.parseColor("#e6ad0e"));
        Drawable drawable = a.getDrawable(1);
        if (drawable instanceof BitmapDrawable) {
            thumbBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        if (thumbBitmap == null) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slider_equalizer);
            // Used when the attribute is not a bitmap; the 40 by 40 size is in pixels and not
            // scaled for density.
            thumbBitmap = scaleBitmap(thumbBitmap, 40, 40);
        }
        a.recycle();
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        highlightWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        linePaint = new Paint();
        highlightPaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAntiAlias(true);

        // Finger movement below this many pixels still counts as a tap on UP.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        clickTimeout = 1000f;
    }

    /**
     * Accepts points from one thumb width beyond each side, and from one thumb height above the
     * top down to the bottom edge.
     */
    private boolean isInsideView(float x, float y) {
        RectF rect = new RectF(0 - thumbBitmap.getWidth(), 0 - thumbBitmap.getHeight(), getWidth() + thumbBitmap.getWidth(), getHeight());
        return rect.contains(x, y);
    }

    /**
     * Maps a value to thumbY: maxProgress puts the thumb centre half a thumb below the top, and
     * minProgress puts it half a thumb above the bottom. With range 0..100, height 240 and a 40px
     * thumb, 25 gives (1 - 0.25) * 200 + 20 = 170.
     */
    private void setProgress(float progress) {
        thumbY = (1.0f - (progress * 1.0f - minProgress) / (maxProgress - minProgress)) * (getHeight() - thumbBitmap.getHeight()) + ((float) thumbBitmap.getHeight() / 2);
        invalidate();
    }

    /**
     * Returns the horizontal centre and the thumb centre in this view's own coordinates.
     */
    public int[] getCurrentCoordinate() {
        int[] coordinate = new int[2];
        coordinate[0] = getWidth() / 2;
        coordinate[1] = (int) thumbY;
        return coordinate;
    }

    /**
     * Inverse of setProgress, truncated by the int cast. With the numbers above, thumbY 170 gives
     * 1 - 150/200 = 0.25, so 25, while thumbY 171 gives 24.5 and returns 24. No clamping happens
     * here, so callers compare against maxProgress.
     */
    public int getProgress() {
        float height = getHeight() - thumbBitmap.getHeight();
        float percent = 1.0f - ((thumbY - ((float) thumbBitmap.getHeight() / 2)) / height);
        float progress = percent * (maxProgress - minProgress) + minProgress;
        return (int) progress;
    }

    /**
     * Also invalidates the enclosing container found in onMeasure, so the container redraws along
     * with the slider.
     */
    @Override
    public void invalidate() {
        if (container != null) {
            container.invalidate();
            super.invalidate();
        } else {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track spans from half a thumb below the top to half a thumb above the bottom, the
        // same range that thumbY maps onto.
        float lineX = (getWidth() - lineWidth) / 2;
        float lineY = 0 + ((float) thumbBitmap.getHeight() / 2);
        float lineRight = (getWidth() - lineWidth) / 2 + lineWidth;
        float lineBottom = getHeight() - ((float) thumbBitmap.getHeight() / 2);

        float highX = (getWidth() - highlightWidth) / 2;
        // The highlight starts a little above the thumb centre (thumb height / 2.5, so 16px for a
        // 40px thumb) and runs to the track bottom.
        float highY = thumbY - ((float) thumbBitmap.getHeight() / 2.5f);
        float highRight = (getWidth() - highlightWidth) / 2 + highlightWidth;
        float highBottom = getHeight() - ((float) thumbBitmap.getHeight() / 2);

        RectF line = new RectF(lineX, lineY, lineRight, lineBottom);
        RectF progress = new RectF(highX, highY, highRight, highBottom);
        float x = (float) ((getWidth() / 2.0) - (thumbBitmap.getWidth() / 2.0));
        float y = thumbY - ((float) thumbBitmap.getHeight() / 2);

        // Drawing order sets the layering: track, then highlight, then the thumb on top.
        canvas.drawRoundRect(line, lineWidth / 2, lineWidth / 2, linePaint);
        canvas.drawRoundRect(progress, highlightWidth / 2, highlightWidth / 2, highlightPaint);
        canvas.drawBitmap(thumbBitmap, x, y, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always twice the thumb width, whatever the spec; height comes only from an
        // EXACTLY spec and is otherwise 0.
        int width = (int) (thumbBitmap.getWidth() * 2.0f);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        int oldHeight = getMeasuredHeight();
        setMeasuredDimension(width, height);
        // The first measure pass puts the thumb at the bottom limit, which getProgress reads as
        // minProgress. Later passes keep the thumb at the same relative position.
        float half = (float) thumbBitmap.getHeight() / 2;
        if (oldHeight > thumbBitmap.getHeight()) {
            // Rescales thumbY to the new height. With a 40px thumb, old height 240 and thumbY 170
            // become 150 / 200 * 400 + 20 = 320 at height 440.
            thumbY = (thumbY - half) / (oldHeight - thumbBitmap.getHeight()) * (getMeasuredHeight() - thumbBitmap.getHeight()) + half;
        } else {
            thumbY = getMeasuredHeight() - half;
        }
        // Looked up again on every measure so that invalidate reaches the current container, or
        // null when there is none.
        container = findContainer(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider falls back to the default View handling and never moves or notifies.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press inside the thumb band starts a drag; otherwise a press inside the view
                // is held as a possible tap and returns early, without onStartTracking.
                dragging = isInsideThumb(event.getX(), event.getY());
                if (!dragging && (pendingClick = isInsideView(event.getX(), event.getY()))) {
                    lastTouchY = event.getY();
                    downX = event.getX();
                    downTime = System.currentTimeMillis();
                    return true;
                }
                // Reached by drags and by presses outside both areas; both report onStartTracking.
                lastTouchY = event.getY();
                if (listener != null) {
                    listener.onStartTracking(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves the thumb by the finger's delta rather than to the finger, so grabbing
                    // it off-centre does not make it jump.
                    thumbY += (event.getY() - lastTouchY);
                    // Within the bottom limit the new value is reported; a value past maxProgress
                    // is clamped and the thumb is moved back to it.
                    if (thumbY <= getHeight() - (float) thumbBitmap.getHeight() / 2) {
                        if (thumbY < ((float) thumbBitmap.getHeight() / 2)) {
                            thumbBitmap.getHeight();
                        }
                        int progress = getProgress();
                        if (progress > maxProgress) {
                            progress = maxProgress;
                            setProgress(progress);
                        } else {
                            invalidate();
                        }
                        if (listener != null) {
                            listener.onProgressChanged(this, progress);
                        }
                        lastTouchY = event.getY();
                    } else {
                        // Past the bottom limit the thumb snaps to it, which reads as minProgress.
                        thumbY = getHeight() - thumbBitmap.getHeight() / 2;
                        int progress = getProgress();
                        if (progress > maxProgress) {
                            progress = maxProgress;
                            setProgress(progress);
                        } else {
                            invalidate();
                        }
                        if (listener != null) {
                            listener.onProgressChanged(this, getProgress());
                        }
                        lastTouchY = event.getY();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!dragging && pendingClick) {
                    pendingClick = false;
                    // Counts as a tap only if the finger stayed within touchSlop of the DOWN point
                    // on both axes and lifted within clickTimeout. For example, with a slop of 16,
                    // a 10px drift in 300 ms is a tap, while 20px is not.
                    if (Math.abs(event.getX() - downX) < touchSlop
                            && Math.abs(event.getY() - lastTouchY) < touchSlop
                            && System.currentTimeMillis() - downTime < clickTimeout) {
                        // 点击了滑动条
                        thumbY = event.getY();
                        // The thumb centre jumps to the tap; a tap below the bottom limit snaps to
                        // it, as in a drag.
                        if (thumbY <= getHeight() - (float) thumbBitmap.getHeight() / 2) {
                            if (thumbY < ((float) thumbBitmap.getHeight() / 2)) {
                                thumbBitmap.getHeight();
                            }
                            int progress = getProgress();
                            if (progress > maxProgress) {
                                progress = maxProgress;
                                setProgress(progress);
                            } else {
                                invalidate();
                            }
                            if (listener != null) {
                                listener.onProgressChanged(this, progress);
                            }
                            // Returns before onStopTracking, so a tap within range reports only
                            // onProgressChanged.
                            return true;
                        } else {
                            thumbY = getHeight() - (float) thumbBitmap.getHeight() / 2;
                            int progress = getProgress();
                            if (progress > maxProgress) {
                                progress = maxProgress;
                                setProgress(progress);
                            } else {
                                invalidate();
                            }
                            if (listener != null) {
                                listener.onProgressChanged(this, progress);
                            }
                        }
                    }
                }
                // Called for drags, for taps snapped to the bottom and for presses that did not
                // qualify as taps.
                if (listener != null) {
                    listener.onStopTracking(this);
                }
                dragging = false;
                break;
        }
        return true;
    }

    public void setEqualizerSeekBarListener(EqualizerSeekBarListener listener) {
        this.listener = listener;

    }

    /**
     * Scales to exactly newWidth by newHeight, stretching if the aspect ratios differ; an 80x80
     * source gives factors of 0.5 and 0.5. The source is recycled when a new bitmap comes back, so
     * callers must not use bm afterwards.
     */
    public Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        if (newbm != bm) {
            bm.recycle();
        }
        return newbm;
    }

    /**
     * Walks up the parent chain recursively until it finds an EqualizerSeekBarContainer, returning
     * null when it runs out of parents.
     */
    private EqualizerSeekBarContainer findContainer(View view) {
        ViewParent parent = view.getParent();

        if (parent == null) {
            return null; // No parent left, could not find it
        } else if (parent instanceof EqualizerSeekBarContainer) {
            return (EqualizerSeekBarContainer) parent; // Found it!
        } else {
            return findContainer((View) parent); // Keep iterating
        }
    }

    /**
     * A band three thumb heights tall, centred on thumbY and wider than the view by a thumb width
     * on each side. With a 40px thumb at thumbY 170 it covers y 110 to 230.
     */
    private boolean isInsideThumb(float x, float y) {
        RectF rect = new RectF(0 - thumbBitmap.getWidth(), thumbY - thumbBitmap.getHeight() * 1.5f, getWidth() + thumbBitmap.getWidth(), thumbY + ((float) thumbBitmap.getHeight() * 1.5f));
        return rect.contains(x, y);
    }

    /**
     * Changes only the bounds and the animation start value; thumbY stays put, so getProgress
     * reinterprets the current position in the new range.
     */
    public void setRange(int minProgress, int maxProgress) {
        this.minProgress = minProgress;
        this.maxProgress = maxProgress;
        targetProgress = this.minProgress;
    }

    /**
     * Clamps to between 0 and maxProgress. It then either sets the value at once or animates it
     * over 500 ms with acceleration, starting from targetProgress, the last requested value,
     * rather than from the thumb's current position.
     */
    public void setProgressWithAnimation(int progress, boolean animate) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (animate) {
            // set with animation
            ValueAnimator va = ValueAnimator.ofFloat(targetProgress, progress);
            va.addUpdateListener(new ProgressAnimatorListener(this, this));
            va.setInterpolator(new AccelerateInterpolator());
            va.setDuration(500);
            va.start();
        } else {
            setProgress(progress);
        }
        // Updated before the animation ends, so the next call starts from this value.
        targetProgress = progress;
    }

    /**
     * Drags report onStartTracking on press, onProgressChanged on each move and onStopTracking on
     * release. Taps report onProgressChanged, plus onStopTracking only when snapped to the bottom
     * or when not counted as a tap.
     */
    public interface EqualizerSeekBarListener {

        void onProgressChanged(EqualizerSeekBar slider, int progress);

        void onStartTracking(EqualizerSeekBar slider);

        void onStopTracking(EqualizerSeekBar slider);
    }

    /**
     * Feeds each animated float straight to setProgress, so intermediate frames use fractional
     * values.
     */
    public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        final EqualizerSeekBar owner;

        final EqualizerSeekBar slider;

        ProgressAnimatorListener(EqualizerSeekBar owner, EqualizerSeekBar slider) {
            this.owner = owner;
            this.slider = slider;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            slider.setProgress(value);
        }
    }

    /**
     * Last value passed to setProgressWithAnimation, or minProgress after setRange; animations
     * start from it.
     */
    private int targetProgress;
}
