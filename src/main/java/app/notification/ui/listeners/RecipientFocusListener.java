/*
 * Ignores which view changed focus. On any loss of focus it moves the activity's subject field
 * cursor to the start of the text, leaving nothing selected.
 */
package app.notification.ui.listeners;

import android.view.View;

import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;

/**
 * Clears the subject field's selection when the field loses focus.
 */
public final class RecipientFocusListener implements View.OnFocusChangeListener {
    public final SendNotificationActivity activity;

    public RecipientFocusListener(SendNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.views.subjectEdit.setSelection(0, 0);
        }
    }
}
