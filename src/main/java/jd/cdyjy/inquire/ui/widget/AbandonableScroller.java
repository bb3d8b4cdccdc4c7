/*
 * Adds one flag to Scroller that tells callers whether the last scroll was cut short.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that remembers whether its last animation was aborted before it reached its end.
 */
public class AbandonableScroller extends Scroller {
    private boolean mAbandoned;

    public AbandonableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Each new scroll clears the flag left by an earlier abort.
        mAbandoned = false;
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void abortAnimation() {
        // Read before super.abortAnimation, which marks the scroller finished, so the flag is true
        // only when an unfinished scroll is stopped.
        mAbandoned = !isFinished();
        super.abortAnimation();
    }

    public boolean isAbandoned() {
        return mAbandoned;
    }
}
