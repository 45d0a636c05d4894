package com.belvarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;

public class LinearLayoutKeypad extends LinearLayout {

    /**
     * Empty marker. onMeasure casts the listener to MyTransDocumentTabActivity.KeyboardListener,
     * so any other type throws ClassCastException.
     */
    public interface OnSoftKeyboardListener {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(keyboardListener != null) {
            final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
            // The previous pass's height, read before super.onMeasure replaces it. E.g. 1200 to
            // 700 reports shown, 700 to 1200 reports hidden, and no change reports nothing.
            final int actualHeight = getMeasuredHeight();
            if(actualHeight > proposedheight) {
                ((MyTransDocumentTabActivity.KeyboardListener)keyboardListener).keyboardShown();
            }
            if (actualHeight < proposedheight) {
                ((MyTransDocumentTabActivity.KeyboardListener)keyboardListener).keyboardHidden();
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
