/*
 * Handles a choice from a two-item dialog by asking the host activity's presenter for a "Customer"
 * statement for the current recordKey. The second item first checks AppUtils.canShareHtml; if that
 * fails, it shows a long toast and starts no download.
 */
package app.customer.general.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexDetails.general.ui.PrivaDexGeneralActivity;

public final class EmailDialogClickListener implements DialogInterface.OnClickListener {
    public final PrivaDexGeneralActivity activity;

    public EmailDialogClickListener(PrivaDexGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Items 0 and 1 differ only in the last flag passed to downloadCustomerStatement; any
        // other index does nothing.
        if (which == 0) {
            activity.presenter.downloadCustomerStatement("Customer", activity.recordKey, false);
        } else if (which == 1) {
            // Checked before the download call, so on failure the presenter is not called at all.
            if (!AppUtils.canShareHtml(activity)) {
                Toast.makeText(activity, "Email app not found in your device that can handle this action.", Toast.LENGTH_LONG).show();
                return;
            }
            activity.presenter.downloadCustomerStatement("Customer", activity.recordKey, true);
        }
    }
}
