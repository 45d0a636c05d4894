// Stand-in for DragSortListView (com.mobeta.android.dslv), which no registry serves: a small
// working replacement written from the project's callers (drag, drop and remove of list rows).
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place or slid away. A drag is started by the
 * touch controller set as the list's OnTouchListener ({@link #startDrag}); the list then follows
 * the finger and, when it is lifted, calls {@link DropListener#drop(int, int)} with the row's old
 * and new positions. {@link #stopDrag(boolean, float)} with {@code remove} true ends it with
 * {@link RemoveListener#remove(int)} instead. An adapter that implements DropListener or
 * RemoveListener is registered by {@link #setAdapter}. Positions exclude header rows.
 */
public class DragSortListView extends ListView {

    /** Told where a dragged row was dropped (from, to: positions without headers). */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told which row was removed (position without headers). */
    public interface RemoveListener {
        void remove(int which);
    }

    /**
     * Supplies the view that floats under the finger during a drag. Each method has a default, so
     * a manager may leave the float view out (then the list marks the dragged row and the drop
     * place itself).
     */
    public interface FloatViewManager {
        /**
         * The library's FloatViewManager declares these three methods without defaults, so a
         * manager there must implement all of them.
         */
        default View onCreateFloatView(int position) {
            return null;
        }

        default void onDragFloatView(View floatView, Point location, Point touch) {
        }

        default void onDestroyFloatView(View floatView) {
        }
    }

    /** Drag flags for {@link #startDrag}: the directions the row may move in. */
    public static final int DRAG_POS_X = 0x1;
    public static final int DRAG_NEG_X = 0x2;
    public static final int DRAG_POS_Y = 0x4;
    public static final int DRAG_NEG_Y = 0x8;

    private boolean mDragEnabled = true;
    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private FloatViewManager mFloatViewManager;

    private boolean mDragging;
    private boolean mListViewIntercepted;
    private int mSrcPos = INVALID_POSITION;
    private int mFloatPos = INVALID_POSITION;
    private int mDragFlags;
    private int mDragDeltaX;
    private int mDragDeltaY;
    private int mSlideX;
    private int mTouchY;
    private View mFloatView;
    private final Point mFloatLoc = new Point();
    private final Point mTouchLoc = new Point();
    private final Paint mMarkPaint = new Paint();

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkPaint.setColor(0x553399FF);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The library also registers an adapter that implements DragListener; this stub has no
        // DragListener, so moves during a drag are not reported.
        if (adapter instanceof DropListener) {
            setDropListener((DropListener) adapter);
        }
        if (adapter instanceof RemoveListener) {
            setRemoveListener((RemoveListener) adapter);
        }
        super.setAdapter(adapter);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        mFloatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        if (!enabled && mDragging) {
            clearDrag();
        }
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** True once the ListView itself has taken the current gesture (it scrolls). */
    public boolean listViewIntercepted() {
        return mListViewIntercepted;
    }

    private int itemCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    /**
     * Starts dragging the row at {@code position} (headers excluded). deltaX/deltaY are the touch
     * point's offset inside the row. Returns false when dragging is off, a drag is running or the
     * position holds no row.
     */
    public boolean startDrag(int position, int dragFlags, int deltaX, int deltaY) {
        if (!mDragEnabled || mDragging || getAdapter() == null || position < 0 || position >= itemCount()) {
            return false;
        }
        mDragging = true;
        mSrcPos = position;
        mFloatPos = position;
        mDragFlags = dragFlags;
        mDragDeltaX = deltaX;
        mDragDeltaY = deltaY;
        mSlideX = 0;
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        mTouchY = (row != null ? row.getTop() : 0) + deltaY;
        // The library refuses the drag when no FloatViewManager is set or it returns no view; this
        // stub drags without one and marks the rows itself.
        if (mFloatViewManager != null) {
            mFloatView = mFloatViewManager.onCreateFloatView(position);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    /**
     * Ends the running drag as lifting the finger does: with {@code remove} the row goes to the
     * RemoveListener, otherwise it is dropped where it floats. Returns false when no drag runs.
     */
    public boolean stopDrag(boolean remove, float velocityX) {
        // velocityX is ignored here, where the library uses it to animate a removed row sliding
        // off; this stub removes the row at once.
        if (!mDragging) {
            return false;
        }
        int from = mSrcPos;
        int to = mFloatPos;
        clearDrag();
        if (remove) {
            removeItem(from);
        } else {
            moveItem(from, to);
        }
        return true;
    }

    /** Drops the row at {@code from} at {@code to} (headers excluded), as a finished drag does. */
    public void moveItem(int from, int to) {
        if (mDropListener != null) {
            int count = itemCount();
            if (from >= 0 && from < count && to >= 0 && to < count) {
                mDropListener.drop(from, to);
            }
        }
    }

    /** Removes the row at {@code which} (headers excluded) through the RemoveListener. */
    public void removeItem(int which) {
        if (mDragging) {
            clearDrag();
        }
        if (mRemoveListener != null) {
            mRemoveListener.remove(which);
        }
    }

    private void clearDrag() {
        mDragging = false;
        if (mFloatView != null && mFloatViewManager != null) {
            mFloatViewManager.onDestroyFloatView(mFloatView);
        }
        mFloatView = null;
        mSrcPos = INVALID_POSITION;
        mFloatPos = INVALID_POSITION;
        mSlideX = 0;
        invalidate();
    }

    /** The row position (headers excluded) under the y coordinate, kept inside the rows. */
    private int rowAt(int y) {
        int count = itemCount();
        int first = getFirstVisiblePosition();
        int listPos = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (y < child.getBottom() || i == getChildCount() - 1) {
                listPos = first + i;
                break;
            }
        }
        int pos = listPos == INVALID_POSITION ? mFloatPos : listPos - getHeaderViewsCount();
        return Math.max(0, Math.min(count - 1, pos));
    }

    /**
     * Unlike the library, this stub never scrolls the list when the finger nears the top or bottom
     * edge, so the drop place is limited to rows on screen.
     */
    private void follow(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if ((mDragFlags & (DRAG_POS_Y | DRAG_NEG_Y)) != 0) {
            int pos = rowAt(y);
            if ((pos > mSrcPos && (mDragFlags & DRAG_POS_Y) != 0)
                    || (pos < mSrcPos && (mDragFlags & DRAG_NEG_Y) != 0) || pos == mSrcPos) {
                mFloatPos = pos;
            }
            mTouchY = y;
        }
        if ((mDragFlags & (DRAG_POS_X | DRAG_NEG_X)) != 0) {
            int slide = x - mDragDeltaX;
            if ((slide > 0 && (mDragFlags & DRAG_POS_X) != 0) || (slide < 0 && (mDragFlags & DRAG_NEG_X) != 0)) {
                mSlideX = slide;
            } else {
                mSlideX = 0;
            }
        }
        if (mFloatView != null && mFloatViewManager != null) {
            mFloatLoc.set(mSlideX, mTouchY - mDragDeltaY);
            mTouchLoc.set(x, y);
            mFloatViewManager.onDragFloatView(mFloatView, mFloatLoc, mTouchLoc);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mListViewIntercepted = false;
        }
        if (mDragging) {
            return true;
        }
        boolean intercepted = super.onInterceptTouchEvent(event);
        if (intercepted) {
            mListViewIntercepted = true;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                follow(event);
                break;
            case MotionEvent.ACTION_UP:
                follow(event);
                stopDrag(false, 0f);
                break;
            case MotionEvent.ACTION_CANCEL:
                clearDrag();
                break;
        }
        return true;
    }

    /**
     * The library opens a gap by shifting rows during a drag; this stub moves no rows and only
     * tints the source row and draws a line at the drop edge.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mDragging) {
            return;
        }
        int first = getFirstVisiblePosition();
        View src = getChildAt(mSrcPos + getHeaderViewsCount() - first);
        if (src != null) {
            canvas.drawRect(src.getLeft() + mSlideX, src.getTop(), src.getRight() + mSlideX, src.getBottom(), mMarkPaint);
        }
        View target = getChildAt(mFloatPos + getHeaderViewsCount() - first);
        if (target != null && mFloatPos != mSrcPos) {
            float edge = mFloatPos > mSrcPos ? target.getBottom() : target.getTop();
            float half = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(target.getLeft(), edge - half, target.getRight(), edge + half, mMarkPaint);
        }
        if (mFloatView != null) {
            if (mFloatView.getWidth() == 0) {
                mFloatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mFloatView.layout(0, 0, mFloatView.getMeasuredWidth(), mFloatView.getMeasuredHeight());
            }
            canvas.save();
            canvas.translate(mSlideX, mTouchY - mDragDeltaY);
            mFloatView.draw(canvas);
            canvas.restore();
        }
    }
}
