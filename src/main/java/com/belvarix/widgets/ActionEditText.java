/*
 * Keeps the Enter key's action: after the normal input connection is created, the no-enter-action
 * flag is cleared from the editor options, so the keyboard can offer the field's IME action.
 */
package com.belvarix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ActionEditText extends EditText {

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // clear the IME_FLAG_NO_ENTER_ACTION flag from
        // the EditorInfo.imeOptions bitmask
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;

        return connection;
    }

}
