/*
 * Scroll view that always returns an empty list from getFocusables, so focus searches through it
 * find no views inside.
 */
package com.belvarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

public class KonScrollView extends ScrollView {

    public KonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ArrayList<View> getFocusables(int dir) {
        return new ArrayList<View>();
    }
}
