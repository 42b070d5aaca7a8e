// Stand-in for the unserved eu.davidea.flipview library: a two-sided view that shows its front
// (child 0) or its rear (child 1).
package eu.davidea.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

public class FlipView extends ViewAnimator {

    public FlipView(Context context) {
        super(context);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void flip(boolean showRear) {
        setDisplayedChild(showRear ? 1 : 0);
    }
}
