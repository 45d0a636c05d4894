/*
 * Switches the transaction list between its two filter modes when a radio option is picked. It
 * disables the filter group, hides the keyboard, bolds the chosen button, sets the activity's
 * showAll flag and reloads.
 */
package app.privadex.ui;

import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;

public final class TypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final PrivaDexTransactionActivity activity;

    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public TypeChangeListener(
            PrivaDexTransactionActivity activity,
            RadioButton firstButton,
            RadioButton secondButton) {

        this.activity = activity;

        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        activity.filterGroup.setEnabled(false);

        AppUtils.hideKeyboard(this.activity);

        // Any id other than the first button's, including -1 from a cleared group, is treated as
        // the second option and sets showAll.
        if (firstButton.getId() == checkedId) {
            // NOT ALL
            // Highlight the selected option
            firstButton.setTypeface(null, Typeface.BOLD);
            secondButton.setTypeface(null, Typeface.NORMAL);

            activity.showAll = false;

        } else {
            // ALL
            // Highlight the selected option
            firstButton.setTypeface(null, Typeface.NORMAL);
            secondButton.setTypeface(null, Typeface.BOLD);

            activity.showAll = true;
        }

        // The reload follows the flag change, so the request uses the new showAll value.
        activity.loadTransactions(false, true);
    }
}
