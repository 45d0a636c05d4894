/*
 * Turns touches on a DragSortListView into drag, swipe and tap-to-remove actions. onTouch feeds
 * each event to a GestureDetector whose callbacks are this class. onDown records the touched item
 * positions, and onScroll, onLongPress or onDown itself then call startDrag, depending on
 * dragStartMode. A second detector watches for flings only while a swipe drag is active in
 * removeMode 1. On release, the swipe distance decides whether the drag is stopped.
 */
package drag.touch;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

public class TouchHandler extends DragListBase implements View.OnTouchListener, GestureDetector.OnGestureListener {

	public DragSortListView dragListView;
	public GestureDetector gestureDetector;
	public GestureDetector longPressDetector;

	// drag, tap, and swipe handles
	public int dragHandleId;
	public int tapHandleId;
	public int swipeHandleId;

	/**
	 * 0 starts a drag on touch down, 1 on a vertical move past touchSlop, 2 on long press; other
	 * values still allow horizontal swipes in onScroll.
	 */
	public int dragStartMode = 0;
	/**
	 * 0 enables tap-to-remove through tapHandleId, 1 enables swipe tracking through swipeHandleId
	 * and the fling detector.
	 */
	public int removeMode;
	public boolean removeEnabled = true;
	public boolean sortEnabled = false;

	/**
	 * True once a horizontal move has started a swipe drag; cleared on down, fling, up and cancel.
	 */
	public boolean swiping = false;

	public boolean scrollEnabled;
	/**
	 * Horizontal distance moved since the down event while swiping; its sign gives the direction.
	 */
	public int slideOffset;

	// touch device distance threshold
	public int touchSlop;
	public int downPosition = -1; // down touch position
	public int swipePosition = -1;
	public int tapPosition = -1;
	/**
	 * Left and top of the last item hit by itemPositionAt, subtracted from touch coordinates to
	 * give a point relative to that item.
	 */
	public int touchOffsetX;
	public int touchOffsetY;
	public int downX;
	public int downY;
	// view location
	public int[] screenLocation = new int[2];

	// dragging, or not
	public boolean dragging = false;


	// Interface -------------------------------------------------------------

	public TouchHandler(DragSortListView listView) {
		// Defaults: whole-item handles (id 0), drag on touch down, and removeMode 1.
		this(listView, 0, 0, 1, 0, 0);
	}

	public TouchHandler(DragSortListView dragSortList, int dragHandleId, int dragStartMode, int removeMode, int tapHandleId, int swipeHandleId) {
		super(dragSortList);
		dragListView = dragSortList;
		gestureDetector = new GestureDetector(dragSortList.getContext(), this);
		longPressDetector = new GestureDetector(dragSortList.getContext(), flingListener);
		// Long press is turned off on the second detector so it reports only flings and never a
		// second long press.
		longPressDetector.setIsLongpressEnabled(false);
		touchSlop = ViewConfiguration.get(dragSortList.getContext()).getScaledTouchSlop();

		this.dragHandleId = dragHandleId;
		this.tapHandleId = tapHandleId;
		this.swipeHandleId = swipeHandleId;
		this.removeMode = removeMode;
		this.dragStartMode = dragStartMode;
	}

	/**
	 * pos counts header rows, and the list expects an adapter position, so headers are subtracted:
	 * with one header, pos 3 becomes 2.
	 */
	public boolean startDrag(int pos, int x, int y) {
		int flags = 0;

		if(removeEnabled && !swiping)
			flags |= 12;

		if(sortEnabled && swiping)
			flags |= 1 | 2;

		// The result is kept in dragging, so onScroll does not try to start a second drag during
		// the same gesture.
		dragging = dragListView.startDrag(pos - dragListView.getHeaderViewsCount(), flags, x, y);

		return dragging;
	}

	public int itemPositionAt(MotionEvent e, int subViewId) {
		int x = (int)e.getX();
		int y = (int)e.getY();
		int pos = dragListView.pointToPosition(x, y);
		int headerHeight = dragListView.getHeaderViewsCount();
		int footerHeight = dragListView.getFooterViewsCount();
		int count = dragListView.getCount();

		// Header and footer rows are excluded: with one header, one footer and 10 rows, only
		// positions 1 to 8 pass.
		if(pos == ListView.INVALID_POSITION || pos < headerHeight || pos >= count - footerHeight)
			return ListView.INVALID_POSITION;

		ListView lv = dragListView;
		View item = lv.getChildAt(pos - lv.getFirstVisiblePosition());
		int rawX = (int)e.getRawX();
		int rawY = (int)e.getRawY();
		// Handle id 0 means the whole row is the handle; otherwise the hit must fall inside that
		// child view.
		View subView = (subViewId == 0 ? item : item.findViewById(subViewId));

		if(subView != null) {
			subView.getLocationOnScreen(screenLocation);

			// The bounds test is strict, so a touch exactly on the handle's edge counts as a miss.
			if(rawX > screenLocation[0] && rawY > screenLocation[1] &&
				rawX < screenLocation[0] + subView.getWidth() && rawY < screenLocation[1] + subView.getHeight()) {
					touchOffsetX = item.getLeft();
					touchOffsetY = item.getTop();
					
				return pos;
			}
		}

		return ListView.INVALID_POSITION;
	}

	public GestureDetector.OnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if(!sortEnabled || !swiping)
				return false;

			// Threshold is a fifth of the list width, e.g. 216 on a 1080 px list. A fling right at
			// over 500 px/s stops the drag unless the row has already slid more than 216 px left,
			// and a fling left does the same in mirror.
			int d = dragListView.getWidth() / 5;

			if(velocityX > 500F) {
				if(slideOffset > -d)
					dragListView.stopDrag(true, velocityX);
			} else if(velocityX < -500F) {
				if(slideOffset < d)
					dragListView.stopDrag(true, velocityX);
			}

			swiping = false;
			return false;
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {

		// tapPosition is looked up only in tap-to-remove setups, so onSingleTapUp has a position
		// to remove.
		if(sortEnabled && removeMode == 0)
			tapPosition = itemPositionAt(e, tapHandleId);

		downPosition = itemPositionAt(e, dragHandleId);

		if(downPosition != ListView.INVALID_POSITION && dragStartMode == 0)
			startDrag(downPosition, ((int)e.getX() - touchOffsetX), (int)e.getY() - touchOffsetY);
	
		swiping = false;
		scrollEnabled = true;
		slideOffset = 0;
		// Swipe tracking applies only in removeMode 1; otherwise swipePosition is invalid and
		// onScroll cannot start a swipe.
		swipePosition = (removeMode == 1 ? itemPositionAt(e, swipeHandleId) : ListView.INVALID_POSITION);

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The stored position counts header rows and is reduced by the header count before
		// removal.
		if(sortEnabled && removeMode == 0 && tapPosition != ListView.INVALID_POSITION)
			dragListView.removeItem(tapPosition - dragListView.getHeaderViewsCount());

		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		int ex1 = (int)e1.getX();
		int ey1 = (int)e1.getY();
		int ex2 = (int)e2.getX();
		int ey2 = (int)e2.getY();
		int pos2x = ex2 - touchOffsetX;
		int pos2y = ey2 - touchOffsetY;

		if(scrollEnabled && !dragging) {
			if(downPosition != ListView.INVALID_POSITION || swipePosition != ListView.INVALID_POSITION) {
				int draggablePosition;

				if(downPosition != ListView.INVALID_POSITION) {
					// A vertical move past touchSlop starts an ordinary drag in mode 1; a
					// horizontal move past touchSlop in a non-zero mode starts a swipe of the
					// swipe-handle row instead.
					if(dragStartMode == 1 && Math.abs(ey2 - ey1) > touchSlop && removeEnabled) {
						draggablePosition = downPosition;
					} else if(dragStartMode != 0 && Math.abs(ex2 - ex1) > touchSlop && sortEnabled) {
						swiping = true;
						draggablePosition = swipePosition;
					} else
						return false;
				} else {
					// swipe begin
					if(swipePosition != ListView.INVALID_POSITION) {
						if(Math.abs(ex2 - ex1) > touchSlop && sortEnabled) {
							swiping = true;
							draggablePosition = swipePosition;
						} else {
							// A vertical move with no drag handle hit turns off scrollEnabled, so
							// the rest of this gesture is left to list scrolling.
							if(Math.abs(ey2 - ey1) > touchSlop)
								scrollEnabled = false;

							return false;
						}
					} else
						return false;
				}

				startDrag(draggablePosition, pos2x, pos2y);
			}
		}

		if(swiping)
			slideOffset = ex2 - ex1;

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if(downPosition != ListView.INVALID_POSITION && dragStartMode == 2) {
			dragListView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			// Uses the down point recorded in onTouch, not the long-press event, so the drag
			// starts where the finger first landed.
			startDrag(downPosition, downX - touchOffsetX, downY - touchOffsetY);
		}
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Events reach the detectors only while drag is enabled and the list has not intercepted them.
		if(dragListView.isDragEnabled() && !dragListView.listViewIntercepted()) {
			gestureDetector.onTouchEvent(ev);
		
			// The fling detector only sees events once a swipe drag is under way in removeMode 1.
			if(sortEnabled && dragging && removeMode == 1)
				longPressDetector.onTouchEvent(ev);

			switch(ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					downX = (int)ev.getX();
					downY = (int)ev.getY();
					break;

				case MotionEvent.ACTION_UP:
					if(sortEnabled && swiping) {
						// On release, a swipe slid past half the width triggers stopDrag(true, 0F), e.g.
						// beyond 540 on a 1080 px list.
						int abs = (slideOffset < 0? -slideOffset : slideOffset);

						if(abs > dragListView.getWidth() / 2)
							dragListView.stopDrag(true, 0F);
					}
					// both up and cancel end the gesture
				case MotionEvent.ACTION_CANCEL:
					swiping = false;
					dragging = false;
					break;
			}
		}

		// Always returns false so the list still receives every event for its own handling.
		return false;
	}
	
}
