package app.timesheet.lines.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * The listener holds no state, so one shared instance is enough.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog without any further action
    }
}
