/*
 * Hides the soft keyboard when a view on the transaction Other Details screen gains focus.
 */
package app.transactions.otherdetails.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;

/**
 * Focus change listener for "Other Details" fields on My Transactions screen.
 */
public final class OtherDetailsFocusListener implements View.OnFocusChangeListener {
    public final MyTransDocumentOtherDetailsActivity activity;

    public OtherDetailsFocusListener(MyTransDocumentOtherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing, so the keyboard is left as it is when focus moves away.
        if (hasFocus) {
            activity.hideKeyboard();
        }
    }
}
