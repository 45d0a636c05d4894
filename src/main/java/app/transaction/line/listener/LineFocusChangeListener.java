/*
 * Focus listener that hides the soft keyboard each time the attached view gains focus. Losing
 * focus is ignored, leaving the keyboard as it is.
 */
package app.transaction.line.listener;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;

public final class LineFocusChangeListener implements View.OnFocusChangeListener {
    public final MyTransDocumentLineActivity activity;

    public LineFocusChangeListener(MyTransDocumentLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.hideKeyboard();
        }
    }
}
