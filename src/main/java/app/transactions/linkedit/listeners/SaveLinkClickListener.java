/*
 * Hides the soft keyboard when the view it is set on is clicked on the link edit screen; it does
 * nothing else with the view or the link.
 */
package app.transactions.linkedit.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionLinkEdit.ui.MyTransDocumentLinkEditActivity;

/**
 * Click listener on the link edit screen.
 */
public final class SaveLinkClickListener implements View.OnClickListener {
    public final MyTransDocumentLinkEditActivity activity;

    public SaveLinkClickListener(MyTransDocumentLinkEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideKeyboard();
    }
}
