/*
 * Applies a link type chosen from a dialog list to the link being edited on the link edit screen,
 * showing its label and flagging the screen as modified.
 */
package app.transactions.linkedit.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionLinkEdit.ui.MyTransDocumentLinkEditActivity;

/**
 * Listener for selection of the link type on the link edit screen.
 */
public final class LinkTypeSelectListener implements DialogInterface.OnClickListener {
    public final MyTransDocumentLinkEditActivity activity;

    public LinkTypeSelectListener(MyTransDocumentLinkEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int swichIndex) {
        // Picking the type that is already set does nothing, so the screen is not marked modified
        // without a real change.
        if (swichIndex != activity.link.LinkObjectType) {
            activity.linkTypeView.setText(activity.linkTypes[swichIndex]);
            activity.link.LinkObjectType = (byte) swichIndex;

            activity.markModified();
        }
    }
}
