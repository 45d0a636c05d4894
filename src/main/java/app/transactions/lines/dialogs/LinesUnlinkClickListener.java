/*
 * Deletes the list row that holds a given view when the dialog button is pressed on the
 * transaction lines screen, then clears the screen's record of the swiped row.
 */
package app.transactions.lines.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.belvarix.android.modules.transactions.transactionLines.MyTransDocumentLinesActivity;

/**
 * Dialog click listener acting on the row of the given view on My Transactions Lines screen.
 */
public final class LinesUnlinkClickListener implements DialogInterface.OnClickListener {
    public final MyTransDocumentLinesActivity activity;
    public final View view;

    public LinesUnlinkClickListener(MyTransDocumentLinesActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int swichIndex) {
        int		position = activity.listView.getPositionForView(view);

        // The item index is one below the view's list position, so a view at position 3 removes
        // item 2.
        activity.listView.removeItem(position - 1);

        activity.swipedPosition = -1;
    }
}
