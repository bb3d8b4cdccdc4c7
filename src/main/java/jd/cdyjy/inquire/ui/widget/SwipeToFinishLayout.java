/*
 * A FrameLayout that lets the user drag its content to the right starting near the left edge. When
 * the finger is released past half the width, or after a fast rightward fling, the content
 * animates off screen and an OnSwipeListener is notified. onInterceptTouchEvent takes a gesture
 * only when no child under the finger can scroll in the drag direction. onTouchEvent then moves
 * the content with scrollTo at negative scrollX. On release, smoothScrollContentToLocation starts
 * the scroller. computeScroll advances that animation each frame and, when it ends off screen,
 * calls onSwipe. mState is shared by all three paths, and a shadow drawable is painted just left
 * of the content.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.jd.yz.R;

public class SwipeToFinishLayout extends FrameLayout {
    /**
     * Quintic ease-out: t=0 gives 0, t=0.5 gives about 0.969 and t=1 gives 1, so most of the
     * travel happens early in the animation.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0F;
            return t * t * t * t * t + 1.0F;
        }
    };
    /**
     * mState holds one of these three values. Both scrolling and flinging make
     * onInterceptTouchEvent claim events, so a running drag or animation keeps the touch stream.
     */
    private static final int STATE_FLINGING = 2;
    private static final int STATE_IDLE = 0;
    private static final int STATE_SCROLLING = 1;
    private AbandonableScroller mScroller;
    /**
     * 触摸状态，0:待命;1:拖动;2:惯性滚动
     */
    private int mState;
    /**
     * 记录touch点的位置
     */
    private int mLastX;
    private int mLastY;
    /**
     * Coordinates of ACTION_DOWN; both the drag distance and the left-edge test are measured from
     * this point.
     */
    private int mPressedX;
    private int mPressedY;
    private float mTouchSlop;
    /**
     * Width of the left-edge strip where a swipe may begin, given in dp and converted to pixels in
     * the constructor; for example, 50dp at density 2 becomes 100px.
     */
    private float mTouchWidth = 50;
    private VelocityTracker mVelocityTracker;
    private boolean mIsSwipeEnable = true;
    private int mWidth;
    private int mHeight;
    private OnSwipeListener mListener;

    /**
     * Shadow width in pixels. It is used for the drawing bounds and is also added to the swipe-out
     * distance, so the shadow leaves the screen too.
     */
    private int mShadowRadius = 20;
    private Drawable mShawdow;

    public SwipeToFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToFinishLayout(Context context) {
        this(context, null);
    }

    public SwipeToFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mScroller = new AbandonableScroller(context, DEFAULT_INTERPOLATOR);
        mVelocityTracker = VelocityTracker.obtain();
        mShawdow = context.getResources().getDrawable(R.drawable.ddtl_swpie_shadow);
        setWillNotDraw(false); // this will call onDraw
        mTouchWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,mTouchWidth,context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mIsSwipeEnable) return false;
        if (mState == STATE_SCROLLING || mState == STATE_FLINGING) {
            return true;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean intercept = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mPressedX = x;
                mPressedY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = x - mPressedX;
                int yDiff = y - mPressedY;
                // A child that can scroll vertically wins: once the vertical movement exceeds the
                // slop, the horizontal swipe is not considered.
                boolean canScrollVertically = Math.abs(yDiff) > mTouchSlop && canScrollVertically(this, yDiff, x, y);
                // intercept a rightward drag that starts near the left edge when no child can scroll
                if (!canScrollVertically && Math.abs(xDiff) > mTouchSlop && !canScrollHorizontally(this, xDiff, x, y)
                        && xDiff > 0 && mPressedX <= mTouchWidth) {
                    // Asks the parent not to intercept while this layout owns the drag; the
                    // request is lifted again on up or cancel in onTouchEvent.
                    setStealTouchEventEnable(false);
                    mState = STATE_SCROLLING;
                    intercept = true;
                }
                break;
        }
        // The last position is stored on every event, so the first move handled in onTouchEvent
        // measures its delta from the move that caused the intercept.
        mLastX = x;
        mLastY = y;
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker.addMovement(ev);
                mScroller.abortAnimation();
                mPressedX = x;
                mPressedY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(ev);
                // When events arrive here without an intercept, any drag beyond the slop from the
                // press point starts scrolling, in either direction. Leftward drags are then
                // clamped to 0 by setPositionOfContent.
                if (STATE_SCROLLING != mState) {
                    int dx = x - mPressedX;
                    if (Math.abs(dx) > mTouchSlop) {
                        mState = STATE_SCROLLING;
                    }
                }
                if (STATE_SCROLLING == mState) {
                    // Content follows the finger: moving right by 10px lowers scrollX by 10, and a
                    // negative scrollX shifts the content right.
                    setPositionOfContent(getScrollX() - (x - mLastX));
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mVelocityTracker.addMovement(ev);
                // Units of 1000 make getXVelocity return pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                setStealTouchEventEnable(true);
                float velX = mVelocityTracker.getXVelocity();
                // back to start unless dragged past half the width or flung fast enough
                int border = mWidth / 2;
                // Example with width 1080 and border 540: scrollX -600 swipes out at any velocity;
                // scrollX -300 with velX 300 returns to 0; the same scrollX with velX 500 swipes
                // out. A leftward velocity alone never swipes out.
                if (border >= Math.abs(getScrollX()) && !(400 < velX)) {
                    smoothScrollContentToLocation(0, velX);
                } else {
                    // With the shadow present and width 1080, the target is -1100, which moves
                    // both the content and its shadow past the edge.
                    int newPosition = -mWidth - (mShawdow != null ? mShadowRadius : 0);
                    smoothScrollContentToLocation(newPosition, velX);
                }
                mVelocityTracker.clear();
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShawdow != null) {
            // The bounds lie left of x=0 in content coordinates, so the shadow hugs the left edge
            // of the shifted content.
            mShawdow.setBounds(-mShadowRadius, 0, 0, getHeight());
            mShawdow.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public void setShadowDrawable(Drawable drawable) {
        mShawdow = drawable;
        invalidate();
    }

    public void setShadowRadius(int radius) {
        mShadowRadius = radius;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (STATE_FLINGING == mState) {
            if (mScroller.computeScrollOffset()) {
                int currentX = mScroller.getCurrX();
                setPositionOfContent(currentX);
                invalidate();
            } else {
                // A nonzero final x means the animation was heading off screen. onSwipe fires only
                // when the scroller also reports that it was not abandoned.
                boolean outsideRight = mScroller.getFinalX() != 0 && !mScroller.isAbandoned();
                if (outsideRight && mListener != null)
                    mListener.onSwipe();
                mState = STATE_IDLE;
            }
        }
    }

    public void resetScrollerPosition() {
        setPositionOfContent(0);
        invalidate();
    }

    private void setPositionOfContent(int positionX) {
        // Positive positions are clamped to 0, so the content never moves left of its resting
        // place.
        positionX = Math.min(0, positionX);
        scrollTo(positionX, 0);
        updateContentAlpha();
    }

    // Hook for fading the content while swiping; currently does nothing.
    private void updateContentAlpha() {
    }

    private void smoothScrollContentToLocation(int newPosition, float velocityX) {
        int duration = 400;
        if (velocityX > 0) {
            // The duration is the distance divided by the velocity, in ms, tripled and capped at
            // 500. For example, 300px at 3000px/s gives 100ms times 3, so 300ms; 600px gives
            // 600ms, capped to 500. A velocity of zero or less keeps 400ms.
            duration = Math.round(Math.abs(Math.abs(newPosition - getScrollX()) / velocityX) * 1000) * 3;
        }
        duration = Math.min(duration, 500);
        mState = STATE_FLINGING;
        mScroller.abortAnimation();
        // The scroll also returns scrollY to 0, along with moving x to newPosition.
        mScroller.startScroll(getScrollX(), getScrollY(), newPosition - getScrollX(), 0 - getScrollY(), duration);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mWidth sets both the release threshold and the swipe-out target; it stays 0 until the
        // first layout.
        mWidth = w;
        mHeight = h;
    }

    public void setSwipeEnable(boolean enable) {
        mIsSwipeEnable = enable;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mListener = listener;
    }

    public interface OnSwipeListener {
        void onSwipe();
    }

    private void setStealTouchEventEnable(boolean enable) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!enable);
        }
    }

    /**
     * Hit-tests recursively. For each visible child under the point, it checks ScrollDetectors or
     * recurses with the point translated into the child's coordinates. Otherwise it asks the view
     * itself with -delta, because a rightward finger drag (positive delta) scrolls content toward
     * negative offsets.
     */
    protected final boolean canScrollHorizontally(View view, int delta, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int sx = view.getScrollX();
            int sy = view.getScrollY();
            int count = viewGroup.getChildCount();

            for (int i = 0; i < count; ++i) {
                View child = viewGroup.getChildAt(i);
                int childLeft = child.getLeft();
                int childTop = child.getTop();
                if (x + sx >= childLeft && x + sx < child.getRight() && y + sy >= childTop && y + sy < child.getBottom() && child.getVisibility() == View.VISIBLE && (ScrollDetectors.canScrollHorizontal(child, delta) || this.canScrollHorizontally(child, delta, x + sx - childLeft, y + sy - childTop))) {
                    return true;
                }
            }
        }
        return ViewCompat.canScrollHorizontally(view, -delta);
    }

    /**
     * Same walk as canScrollHorizontally, applied to the vertical axis.
     */
    protected final boolean canScrollVertically(View view, int delta, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int sx = view.getScrollX();
            int sy = view.getScrollY();
            int count = viewGroup.getChildCount();

            for (int i = 0; i < count; ++i) {
                View child = viewGroup.getChildAt(i);
                int childLeft = child.getLeft();
                int childTop = child.getTop();
                if (x + sx >= childLeft && x + sx < child.getRight() && y + sy >= childTop && y + sy < child.getBottom() && child.getVisibility() == View.VISIBLE && (ScrollDetectors.canScrollVertical(child, delta) || this.canScrollVertically(child, delta, x + sx - childLeft, y + sy - childTop))) {
                    return true;
                }
            }
        }
        return ViewCompat.canScrollVertically(view, -delta);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility change first snaps the content back to its resting position, so a layout
        // that is shown again never appears still swiped out.
        resetScrollerPosition();
        super.setVisibility(visibility);
    }
}
