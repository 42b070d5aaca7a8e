/*
 * Draws a fast-scroll index beside a RecyclerView: touches on the handle move the handle and
 * bubble, and the letter under the handle is posted to the bubble. Touch positions flow from
 * onTouchEvent through setBubbleAndHandlePosition and letterForPosition, while list scrolling
 * reaches syncWithScroll through the scroll listener registered in setRecyclerView.
 * setRecyclerView must be called before scrolling or section jumps do anything. The bubble, handle
 * and childContainer fields are assigned outside this class and must be set before touch handling
 * runs.
 */
package com.media.music.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecyclerViewFastScroller extends FrameLayout {

    /**
     * Created once per view, so the same instance can be both added and removed from whichever
     * RecyclerView is attached.
     */
    private final RecyclerView.OnScrollListener scrollListener =
            new FastScrollListener(this);

    /**
     * The initialized flag makes repeated calls do nothing. Disabling child clipping lets the
     * bubble and handle draw outside this view's bounds.
     */
    protected void init(Context context) {
        if (initialized) {
            return;
        }

        initialized = true;
        setClipChildren(false);
    }

    public RecyclerViewFastScroller(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    KoreanSearchAdapter adapter;

    /**
     * Holds 27 entries, "&" followed by A to Z, indexed by child position when the full index is
     * shown.
     */
    static String[] alphabetLabels = new String[]{"&", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds 16 entries in which the odd-numbered letters alternate with "." placeholders; it is
     * used when extendedIndex is true.
     */
    static final String[] shortAlphabetLabels = new String[]{"&", "A", ".", "E", ".", "I", ".", "M", ".", "Q", ".", "T", ".", "W", ".", "Z"};

    TextView bubble;
    View handle;
    LinearLayout childContainer;
    private RecyclerView recyclerView;
    private int viewHeight;


    boolean dragging = false;

    private static float[] tempFloats = new float[2];
    private static Matrix tempMatrix = new Matrix();

    ObjectAnimator bubbleAnimator = null;
    ObjectAnimator handleAnimator = null;

    private boolean initialized = false;


    /**
     * targetY is not used. The adapter is read lazily from the RecyclerView and cached until
     * setRecyclerView clears it. A position of -1 means no item matches the section, and then
     * nothing scrolls. A LinearLayoutManager is required, and the match is placed at the top with
     * zero offset.
     */
    final void scrollToSection(float targetY, String sectionName) {
        if (recyclerView != null) {
            if (adapter == null)
                adapter = (KoreanSearchAdapter) recyclerView.getAdapter();
            int pos = adapter.getPosition(sectionName, 0);
            if (pos != -1) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            }
        }
    }


    /**
     * Centres the handle and bubble on y, then clamps them inside the view. For example, with
     * viewHeight 1000 and handleHeight 100, y = 20 gives -30, which clamps to 0, and y = 990 gives
     * 940, which clamps to 900.
     */
    private void setBubbleAndHandlePosition(float y) {
        final int handleHeight = handle.getHeight();
        handle.setTranslationY(clamp(0, viewHeight - handleHeight, (int)(y - handleHeight / 2)));
        if (bubble != null) {
            final int bubbleHeight = bubble.getHeight();
            bubble.setTranslationY(clamp(0, viewHeight - bubbleHeight, (int)(y - bubbleHeight / 2)));
        }
    }

    /**
     * Besides returning 1 (portrait) or 2 (landscape), this sets the bottom margin to 30 or 15 and
     * reapplies the layout params. The context must be an Activity and the params must be
     * RelativeLayout.LayoutParams, or the casts throw. A square display counts as landscape.
     */
    public int getOrientation(){
        int orientation; // holds the orientation for views. 1 is Portrait, 2 is Landscape.

        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        if (size.x < size.y) {
            // The device is in portrait mode.
            orientation = 1;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
            lp.bottomMargin = 30;
            setLayoutParams(lp);
        } else {
            // The device is in landscape mode.
            orientation = 2;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
            lp.bottomMargin = 15;
            setLayoutParams(lp);
        }

        return orientation;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the listener and the reference, so setRecyclerView must be called again after
        // reattaching.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // viewHeight is the range that handle and bubble positions are clamped to.
        viewHeight = h;

        syncWithScroll();
    }

    /**
     * Looks up the index letter under the handle's current position.
     *
     * @param y The y position of the touch (not used; the handle's position decides).
     * @return The letter to display, or null if no index entry lies under the handle.
     */
    public String letterForPosition(float y) {
        int numChildren = childContainer.getChildCount();

        final int handleHeight = handle.getHeight();
        double hY = handle.getY();
        // The loop runs bottom-up, and the first child whose top lies within half a handle height
        // of the handle's top wins.
        if (!extendedIndex) {
            for (int i = numChildren - 1; i >= 0; --i) {
                View child = childContainer.getChildAt(i);
                if (child.getY() < (hY + handleHeight / 2) && child.getY() > (hY - handleHeight / 2))
                    return alphabetLabels[i];
            }
        } else {
            for (int i = numChildren - 1; i >= 0; --i) {
                boolean shortVersion = false;
                // Offsets 2 to 14 from the end are the "." slots when the container holds one
                // child per short label (16 children). Each slot stands for two or three hidden
                // letters.
                if (i == numChildren - 2 || i == numChildren - 4 || i == numChildren - 6
                        || i == numChildren - 8 || i == numChildren - 10
                        || i == numChildren - 12 || i == numChildren - 14) {
                    shortVersion = true;
                }

                View child = childContainer.getChildAt(i);
                boolean inRange = child.getY() < (hY + handleHeight / 2) && child.getY() > (hY - handleHeight / 2);
                if (!inRange) {
                    continue;
                }

                if (shortVersion) {
                    double childH = child.getHeight();
                    // dist is how far the handle's top lies from the dot's top, and it chooses
                    // which hidden letter is returned.
                    double dist = Math.abs(Math.abs(hY) - Math.abs(child.getY()));

                    // These dots stand for two letters each and are split in halves. For example,
                    // with 27 labels, offset 2 returns Y (index 25) in the near half and X (index
                    // 24) otherwise. Offset 4 returns V or U, and offset 6 returns S or R.
                    if (i == numChildren - 2 || i == numChildren - 4 || i == numChildren - 6) {
                        if (dist <= childH / 2) {
                            if (i == numChildren - 2) {
                                return alphabetLabels[alphabetLabels.length - 2];
                            } else if (i == numChildren - 4) {
                                return alphabetLabels[alphabetLabels.length - 5];
                            } else {
                                return alphabetLabels[alphabetLabels.length - 8];
                            }
                        } else {
                            if (i == numChildren - 2) {
                                return alphabetLabels[alphabetLabels.length - 3];
                            } else if (i == numChildren - 4) {
                                return alphabetLabels[alphabetLabels.length - 6];
                            } else {
                                return alphabetLabels[alphabetLabels.length - 9];
                            }
                        }
                    } else {
                        // These dots stand for three letters each and are split in thirds. For
                        // example, offset 8 returns P, O or N as dist grows. Offset 10 gives L, K,
                        // J, offset 12 gives H, G, F, and offset 14 gives D, C, B.
                        if (dist <= childH / 3) {
                            if (i == numChildren - 8) {
                                return alphabetLabels[alphabetLabels.length - 11];
                            } else if (i == numChildren - 10) {
                                return alphabetLabels[alphabetLabels.length - 15];
                            } else if (i == numChildren - 12) {
                                return alphabetLabels[alphabetLabels.length - 19];
                            } else {
                                return alphabetLabels[alphabetLabels.length - 23];
                            }
                        } else if (dist > childH / 3 && dist <= 2 * childH / 3) {
                            if (i == numChildren - 8) {
                                return alphabetLabels[alphabetLabels.length - 12];
                            } else if (i == numChildren - 10) {
                                return alphabetLabels[alphabetLabels.length - 16];
                            } else if (i == numChildren - 12) {
                                return alphabetLabels[alphabetLabels.length - 20];
                            } else {
                                return alphabetLabels[alphabetLabels.length - 24];
                            }
                        } else {
                            if (i == numChildren - 8) {
                                return alphabetLabels[alphabetLabels.length - 13];
                            } else if (i == numChildren - 10) {
                                return alphabetLabels[alphabetLabels.length - 17];
                            } else if (i == numChildren - 12) {
                                return alphabetLabels[alphabetLabels.length - 21];
                            } else {
                                return alphabetLabels[alphabetLabels.length - 25];
                            }
                        }
                    }
                } else
                    return shortAlphabetLabels[i];
            }
        }

        return null;
    }

    /**
     * Shows the bubble.
     * This function is always called from the GUI thread.
     */
    private void showBubble() {
        if (bubble == null)
            return;

        bubble.setVisibility(VISIBLE);
        // Cancels any running fade so a fade-out in progress cannot finish after this fade-in. The
        // new animator replaces it in the field.
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
        }

        bubbleAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f).setDuration(100);
        bubbleAnimator.start();
    }

    private void showHandle() {
        if (handle == null)
            return;

        handle.setVisibility(VISIBLE);
        if (handleAnimator != null) {
            handleAnimator.cancel();
        }
        handleAnimator = ObjectAnimator.ofFloat(handle, "alpha", 0f, 1f).setDuration(100);
        handleAnimator.start();
    }

    /**
     * Hides the bubble.
     * This function is always called from the GUI thread.
     */
    private void hideBubble() {
        if (bubble == null)
            return;

        if (bubbleAnimator != null)
            bubbleAnimator.cancel();

        bubbleAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f).setDuration(100);
        // Attached after the fade-out animator is built and before it starts; HideBubbleListener
        // is given this view.
        bubbleAnimator.addListener(new HideBubbleListener(this));
        bubbleAnimator.start();
    }

    private void hideHandle() {
        if (handle == null)
            return;

        if (handleAnimator != null)
            handleAnimator.cancel();

        handleAnimator = ObjectAnimator.ofFloat(handle, "alpha", 1f, 0f).setDuration(100);
        handleAnimator.addListener(new HideHandleListener(this));
        handleAnimator.start();
    }

    /**
     * Whether the index uses the shortened label set.
     */
    boolean extendedIndex = false;

    /**
     * Moves the handle and bubble with the touch and updates the bubble's letter.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If the down is not on the handle, disallow it.
                if (event.getX() < (handle.getX()-ViewCompat.getPaddingStart(handle)))
                    return false;
                if (bubble != null && bubble.getVisibility() == View.INVISIBLE) {
                    showBubble();
                }
                if (handle != null && handle.getVisibility() == View.INVISIBLE) {
                    showHandle();
                }
                break;
            // Down and move both break out to the positioning code below. Up and cancel only fade
            // out and return without moving anything.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                hideHandle();
                hideBubble();
                return true;
            case MotionEvent.ACTION_CANCEL:
                hideHandle();
                hideBubble();
                return true;
            default:
                return super.onTouchEvent(event);
        }

        setBubbleAndHandlePosition(event.getY());
        String newLetter = letterForPosition(event.getY());
        if (newLetter != null && bubble != null) {
            // The letter update is posted to the bubble rather than applied immediately.
            bubble.post(new BubbleTextUpdater(this, newLetter, event.getY()));
        }

        return true;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Re-registering the same view would add the listener twice.
        if (this.recyclerView == recyclerView)
            return;

        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }

        this.recyclerView = recyclerView;
        // Cleared so that scrollToSection reads the adapter of the new view.
        adapter = null;

        if (this.recyclerView == null) {
            return;
        }

        this.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Applies min first and then max, so if max is below min the result is max. That happens when
     * the view is shorter than the handle.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    final void syncWithScroll() {
        // Skips updates while the handle is selected.
        if (bubble == null || handle.isSelected())
            return;

        // extent actually holds the full scroll range.
        final int offset = recyclerView.computeVerticalScrollOffset();
        final int extent = recyclerView.computeVerticalScrollRange();

        // Maps the scroll offset onto the view height. For example, viewHeight 1000, offset 500
        // and range 3000 give 1000 × 500 / 2000 = 250.
        float y = viewHeight * (offset / (extent - (float)viewHeight));
        setBubbleAndHandlePosition(y);
    }
}
