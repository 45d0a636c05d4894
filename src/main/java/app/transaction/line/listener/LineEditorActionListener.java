/*
 * Editor action listener that hides the soft keyboard when the Next action is pressed. Returning
 * true marks that action as handled. Any other action returns false, so the text view's default
 * handling still runs.
 */
package app.transaction.line.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;

public final class LineEditorActionListener implements TextView.OnEditorActionListener {
    public final MyTransDocumentLineActivity activity;

    public LineEditorActionListener(MyTransDocumentLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId,
                                        KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.hideKeyboard();
            return true;
        }
        return false;
    }
}
