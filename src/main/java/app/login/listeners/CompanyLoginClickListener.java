/*
 * Handles a tap on a company row in the selection dialog by closing the dialog and signing in to
 * that company. The activity and dialog come from the adapter's listener, which must be a
 * CompanySelectDialogHolder. The credentials combine the stored username with the password and
 * demo flag currently on the login form.
 */
package app.login.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.api.payload.LoginRequest;
import app.model.account.company.CompanySummary;
import app.login.presenter.LoginPresenter;
import app.util.AppUtils;

import com.belvarix.android.modules.login.ui.LoginActivity;

public final class CompanyLoginClickListener implements View.OnClickListener {
    public final CompanyListAdapter adapter;
    public final CompanySummary company;

    public CompanyLoginClickListener(CompanyListAdapter adapter, CompanySummary company) {
        this.adapter = adapter;
        this.company = company;
    }

    @Override
    public final void onClick(View v) {
        CompanySelectDialogHolder holder = (CompanySelectDialogHolder) adapter.listener;
        LoginActivity activity = holder.activity;
        Dialog dialog = holder.dialog;
        dialog.dismiss();
        LoginPresenter presenter = activity.authService;
        boolean demoMode = activity.demoCheckBox.isChecked();
        String companyId = company.getCompanyId();
        String password = activity.passwordField.getText().toString();
        // Signs in to the chosen company with the stored username
        SharedPreferences preferences = AppUtils.prefs();
        // The username comes from preferences, defaulting to an empty string, not from the form's
        // username field.
        presenter.authenticate(new LoginRequest(preferences.getString("username", ""), password, companyId,
                demoMode, AppUtils.getDeviceId(presenter.getContext())));
    }
}
