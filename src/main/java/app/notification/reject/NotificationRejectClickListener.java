package app.notification.reject;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.notification.details.NotificationRejectDelegateActivity;

/**
 * Hides the keyboard when the navigation bar of the owning activity is clicked; it keeps no
 * state beyond that activity reference.
 */
public final class NotificationRejectClickListener implements View.OnClickListener {
    public final NotificationRejectDelegateActivity activity;

    public NotificationRejectClickListener(NotificationRejectDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.hideKeyboard(activity);
    }
}
