/*
 * Click listener for the line edit screen. On any click of the view it is attached to, it hides
 * the soft keyboard and does nothing else.
 */
package app.transaction.line.listener;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;

public final class LineClickListener implements View.OnClickListener {
    public final MyTransDocumentLineActivity activity;

    public LineClickListener(MyTransDocumentLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
    }
}
