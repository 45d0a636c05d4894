/*
 * Switches the login screen between sign-in and password-reset behaviour by flipping loginMode,
 * which LoginClickListener reads, then calls updateFormMode so the form can follow the new mode.
 */
package app.login.listeners;

import android.view.View;

import com.belvarix.android.modules.login.ui.LoginActivity;

public final class ToggleFlagClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ToggleFlagClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loginMode = !activity.loginMode;
        activity.updateFormMode();
    }
}
