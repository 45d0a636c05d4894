/*
 * Dialog button listener for the line edit screen. The which value is ignored, so any button
 * closes the activity, with no save or confirmation step here.
 */
package app.transaction.line.listener;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;

/**
 * Finishes current activity.
 */
public final class LineDialogFinishListener implements DialogInterface.OnClickListener {

    public final MyTransDocumentLineActivity activity;

    public LineDialogFinishListener(MyTransDocumentLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
