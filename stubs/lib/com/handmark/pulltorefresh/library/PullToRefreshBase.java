// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), which no registry
// serves: a small working replacement of PullToRefreshBase, written from the project's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout around one refreshable view. Pulling down while that view is at its top, and
 * letting go once the pull has passed {@link #getPullThreshold()}, starts a refresh: the
 * {@link OnRefreshListener} is called and the view stays "refreshing" until
 * {@link #onRefreshComplete()}. {@link #setRefreshing()} starts the same refresh without a gesture.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Called when the user has pulled far enough and let go, or on {@link #setRefreshing()}. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mShowIndicator = true;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final int mPullThreshold;
    private boolean mPulling;
    private float mInitialY;
    private float mInitialX;
    private int mPullDistance;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release point is a fixed 64 dp here, where the library takes it from the size of its
        // header layout.
        mPullThreshold = Math.round(64 * context.getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(0xFF888888);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the view that is wrapped and refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first row at its top edge, so a pull may start. */
    protected abstract boolean isReadyForPull();

    /** Shows the pull progress (distance in pixels, 0 to hide) above the content. */
    protected abstract void onPullChanged(int distance, boolean releaseWillRefresh);

    /** Shows or hides the "refreshing" state above the content. */
    protected abstract void onRefreshingChanged(boolean refreshing);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Whether the small pull indicator is drawn at the top edge. */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
        invalidate();
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts a refresh as a completed pull does: shows the refreshing state and calls the listener.
     * Nothing happens while a refresh is already running.
     */
    public final void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        onPullChanged(0, false);
        onRefreshingChanged(true);
        invalidate();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** Ends the refresh: hides the refreshing state so the next pull can start. */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            // The header is hidden at once here, where the library scrolls it back into place
            // smoothly.
            mRefreshing = false;
            onRefreshingChanged(false);
            invalidate();
        }
    }

    /** The pull distance in pixels past which letting go refreshes. */
    public final int getPullThreshold() {
        return mPullThreshold;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mInitialX = event.getX();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                float dx = event.getX() - mInitialX;
                // Only a downward pull from the top starts here: this stub has no Mode, so the
                // library's pull from the end, or from both ends, is absent.
                if (!mPulling && dy > mTouchSlop && dy > Math.abs(dx) && isReadyForPull()) {
                    mPulling = true;
                    mInitialY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRefreshing || !mPulling) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, as a pull offers resistance.
                mPullDistance = Math.max(0, Math.round((event.getY() - mInitialY) / 2));
                onPullChanged(mPullDistance, mPullDistance >= mPullThreshold);
                return true;
            case MotionEvent.ACTION_UP:
                mPulling = false;
                boolean refresh = mPullDistance >= mPullThreshold;
                mPullDistance = 0;
                onPullChanged(0, false);
                if (refresh) {
                    setRefreshing();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                mPullDistance = 0;
                onPullChanged(0, false);
                return true;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowIndicator && !mRefreshing && isReadyForPull()) {
            // A small downward arrow at the top right: "pull here".
            float size = 8 * getResources().getDisplayMetrics().density;
            float right = getWidth() - getPaddingRight() - size;
            float top = getPaddingTop() + size / 2;
            Path arrow = new Path();
            arrow.moveTo(right - size, top);
            arrow.lineTo(right, top);
            arrow.lineTo(right - size / 2, top + size);
            arrow.close();
            canvas.drawPath(arrow, mIndicatorPaint);
        }
    }
}
