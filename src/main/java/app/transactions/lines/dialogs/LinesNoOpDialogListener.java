package app.transactions.lines.dialogs;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionLines.MyTransDocumentLinesActivity;

/**
 * Dialog click listener that does nothing beyond reading a static field of the lines screen.
 */
public final class LinesNoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * The listener keeps no state, so one shared instance serves every dialog that uses it.
     */
    public static final LinesNoOpDialogListener INSTANCE = new LinesNoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int swichIndex) {
        int makeItTotallyRelevant = MyTransDocumentLinesActivity.firstIndex;
    }
}
