package com.belvarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutKeypad extends LinearLayout {

    /**
     * Told by onMeasure whether the soft keyboard is now shown (true) or hidden (false).
     */
    public interface OnSoftKeyboardListener {
        void OnSoftKeyboard(boolean displaying);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(keyboardListener != null) {
            final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
            // The previous pass's height, read before super.onMeasure replaces it. E.g. 1200 to
            // 700 reports shown, 700 to 1200 reports hidden, and no change reports nothing. The
            // first pass (no previous height) reports nothing either.
            final int actualHeight = getMeasuredHeight();
            if(actualHeight > proposedheight) {
                keyboardListener.OnSoftKeyboard(true);
            }
            if (actualHeight > 0 && actualHeight < proposedheight) {
                keyboardListener.OnSoftKeyboard(false);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public OnSoftKeyboardListener keyboardListener;

    public final void setOnSoftKeyboardListener(final OnSoftKeyboardListener listener) {
        keyboardListener = listener;
    }

    public LinearLayoutKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
