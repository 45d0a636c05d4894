/*
 * Classifies each finished touch on ACTION_UP, using the position and time saved on ACTION_DOWN,
 * and fires one family of callbacks: swipe, long press or tap. The raw down, move and up hooks
 * fire as well, and onRelease ends every sequence, including a cancelled one. Every callback is
 * empty, so a subclass overrides only the ones it needs.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for list views that turns a touch sequence into a row gesture (tap, double tap,
 * long press, swipe) and reports it to the overridable callbacks with the coordinates where the
 * touch started, which callers map to a row with {@code pointToPosition(x, y)}. The touch is not
 * consumed, so the list still scrolls.
 */
public abstract class GestureListener implements View.OnTouchListener {

	private int downX;
	private int downY;
	private long downTime;
	/**
	 * Release time of the previous tap. It starts at 0, so in practice the first tap counts as a
	 * single tap.
	 */
	private long lastTapTime;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				downTime = event.getEventTime();
				onTouchDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				onTouchUp(x, y);
				int dx = x - downX;
				int dy = y - downY;
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				// Movement beyond the touch slop on either axis makes a swipe, and the larger axis
				// decides the direction; ties count as horizontal. Example: dx -40, dy 10 and slop
				// 16 give a left swipe.
				if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
					if (Math.abs(dx) >= Math.abs(dy)) {
						if (dx < 0) onSwipeLeft(downX, downY);
						else onSwipeRight(downX, downY);
						onHorizontalSwipe(downX, downY);
						onSwipe(downX, downY);
					} else if (dy < 0) {
						onSwipeUp(downX, downY);
					} else {
						onSwipeDown(downX, downY);
					}
				} else if (event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
					onLongPress(downX, downY);
				} else {
					// The gap is measured from the previous tap's release to this tap's press. A
					// quick second tap therefore fires onDoubleTap and onTap but not onSingleTap.
					boolean doubleTap = downTime - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
					if (doubleTap) {
						onDoubleTap(downX, downY);
					}
					// This is updated on every tap, so a third quick tap is also measured from the
					// second one and counts as a double tap.
					lastTapTime = event.getEventTime();
					onTap(downX, downY);
					if (!doubleTap) onSingleTap(downX, downY);
				}
				onRelease(x, y);
				break;
			case MotionEvent.ACTION_CANCEL:
				onRelease(x, y);
				break;
		}
		return false;
	}

	public void onTap(int x, int y) {}

	public void onSingleTap(int x, int y) {}

	public void onDoubleTap(int x, int y) {}

	public void onLongPress(int x, int y) {}

	public void onSwipeLeft(int x, int y) {}

	public void onSwipeRight(int x, int y) {}

	public void onSwipeUp(int x, int y) {}

	public void onSwipeDown(int x, int y) {}

	public void onSwipe(int x, int y) {}

	public void onHorizontalSwipe(int x, int y) {}

	public void onTouchDown(int x, int y) {}

	public void onTouchMove(int x, int y) {}

	public void onTouchUp(int x, int y) {}

	public void onRelease(int x, int y) {}
}
