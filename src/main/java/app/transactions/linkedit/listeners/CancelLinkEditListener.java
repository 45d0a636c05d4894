/*
 * Closes the link edit screen when a dialog button is pressed; the button index is ignored, so any
 * button given this listener ends the activity.
 */
package app.transactions.linkedit.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionLinkEdit.ui.MyTransDocumentLinkEditActivity;

/**
 * Dialog click listener that finishes the link edit screen.
 */
public final class CancelLinkEditListener implements DialogInterface.OnClickListener {
    public final MyTransDocumentLinkEditActivity activity;

    public CancelLinkEditListener(MyTransDocumentLinkEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int swichIndex) {
        activity.finish();
    }
}
