/*
 * Locks the login form while demo mode is checked: the forgotten-password button is hidden and the
 * username and password fields are disabled, and unchecking reverses all three.
 */
package app.login.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.belvarix.android.modules.login.ui.LoginActivity;

public final class DemoModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public DemoModeCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the unchecked path reaches the shared enable calls below, where flag is true; the
        // checked path returns after disabling the fields itself.
        boolean flag = false;
        if (isChecked) {
            activity.forgottenPasswordButton.setVisibility(View.GONE);
            activity.passwordField.setEnabled(false);
            activity.usernameField.setEnabled(false);
            return;
        } else {
            flag = true;
            activity.forgottenPasswordButton.setVisibility(View.VISIBLE);
        }
        activity.passwordField.setEnabled(flag);
        activity.usernameField.setEnabled(flag);
    }
}
