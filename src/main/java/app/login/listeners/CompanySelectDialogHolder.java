/*
 * Pairs the login activity with the open company-selection dialog, so that both can travel through
 * CompanyListAdapter as its listener and be read back on a row click.
 */
package app.login.listeners;

import android.app.Dialog;

import com.belvarix.android.modules.login.ui.LoginActivity;

public final class CompanySelectDialogHolder implements CompanyListAdapter.CompanySelectListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    public CompanySelectDialogHolder(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
