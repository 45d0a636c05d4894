/*
 * Hides the soft keyboard whenever the view it is set on is clicked on the transaction Other
 * Details screen; the clicked view itself is not used.
 */
package app.transactions.otherdetails.listeners;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;

/**
 * Click listener for "Other Details" fields on My Transactions screen.
 */
public final class OtherDetailsClickListener implements View.OnClickListener {
    public final MyTransDocumentOtherDetailsActivity activity;

    public OtherDetailsClickListener(MyTransDocumentOtherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideKeyboard();
    }
}
