/*
 * Robolectric tests of ChangePasswordActivity against the StubServer. Each test logs in through
 * ServerTestBase and opens the screen from the main menu with open(). It then either enters
 * passwords with fill() or only toggles the save choice, reads the alert through message(), and
 * compares the user and session data in server.store() with the token kept in AppUtils.prefs().
 * The demo test signs in through the checked demo box rather than loginAs.
 */
package com.belvarix.android.modules.changePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.changePassword.ui.ChangePasswordActivity;
import com.belvarix.android.modules.login.ui.LoginActivity;
import com.belvarix.android.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends ServerTestBase {

    /** Opens Change Password from the main menu. */
    static ChangePasswordActivity open(MainActivity main) {
        // settle() runs before the menu click. The screen is then built from the intent that the
        // click started on main.
        settle();
        click(main, R.id.mainmenu_btn_ChangePassword);
        return launch(ChangePasswordActivity.class, nextStarted(main));
    }

    /**
     * Enters all three fields and then presses Save, so each call is one full submission. The
     * mismatch test shows that the new password and its confirmation must be equal for a request
     * to reach the server.
     */
    static void fill(ChangePasswordActivity screen, String current, String password, String confirmation) {
        type(screen, R.id.changepassword_et_CurrentPassword, current);
        type(screen, R.id.changepassword_et_NewPassword, password);
        type(screen, R.id.changepassword_et_ConfirmPassword, confirmation);
        click(screen, R.id.changepassword_btn_Save);
    }

    /**
     * Reads the text through Robolectric's shadow, because AlertDialog has no public getter for
     * its message.
     */
    static String message(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void changesThePasswordOnTheServer() {
        ChangePasswordActivity screen = open(loginAs("sam", "secret"));
        assertEquals("SAM", screen.userNameView.getText().toString());
        // The token saved at login, kept so the test can show that the change replaced it.
        String old = AppUtils.prefs().getString("token", "");
        fill(screen, "secret", "n3wPass", "n3wPass");
        assertEquals("Password changed successfully.", message(alert()));
        // The server must now hold the new password. The app's token must equal the newest
        // session's access token and differ from the old one, so the change started a new session
        // and the app took its token.
        assertEquals("n3wPass", server.store().user("sam").password);
        assertEquals(server.store().lastSession().accessToken, AppUtils.prefs().getString("token", ""));
        assertFalse(old.equals(AppUtils.prefs().getString("token", "")));
    }

    @Test
    public void withoutPasswordsOnlyTheSaveChoiceIsStored() {
        ChangePasswordActivity screen = open(loginAs("sam", "secret"));
        assertTrue(screen.savePasswordBox.isEnabled());
        assertFalse(screen.savePasswordBox.isChecked());
        screen.savePasswordBox.setChecked(true);
        // All password fields are left empty, so Save only stores the checkbox choice: a different
        // alert text, AppUtils.savePassword() becoming true, and the login password unchanged on
        // the server.
        click(screen, R.id.changepassword_btn_Save);
        assertEquals("Settings updated successfully.", message(alert()));
        assertTrue(AppUtils.savePassword());
        // Confirming this alert is what finishes the screen.
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals("secret", server.store().user("sam").password);
    }

    @Test
    public void wrongCurrentPasswordShowsTheServerError() {
        ChangePasswordActivity screen = open(loginAs("sam", "secret"));
        fill(screen, "wrong", "n3wPass", "n3wPass");
        AlertDialog dialog = alert();
        // The server's error is shown under the screen's own title, and the stored password is
        // left as it was.
        assertEquals("Change password", Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals("The current password you entered is incorrect.", message(dialog));
        assertEquals("secret", server.store().user("sam").password);
    }

    @Test
    public void newPasswordMustMatchItsConfirmation() {
        ChangePasswordActivity screen = open(loginAs("sam", "secret"));
        fill(screen, "secret", "n3wPass", "other");
        // The mismatch is reported locally. settle() runs before the store is checked, so the
        // unchanged password shows that no change reached the server.
        assertEquals("New password does not match confirmation.", message(alert()));
        settle();
        assertEquals("secret", server.store().user("sam").password);
    }

    @Test
    public void demoModeBlocksTheChange() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The demo box starts checked (see LoginActivityTest), so clicking loginLayout alone signs
        // in as the demo user.
        click(login, R.id.loginLayout);
        ChangePasswordActivity screen = open(launch(MainActivity.class, nextStarted(login)));
        // In demo mode the name field shows the R.string.demo text instead of a login name.
        assertEquals(screen.getString(R.string.demo), screen.userNameView.getText().toString());
        fill(screen, "demo", "n3wPass", "n3wPass");
        AlertDialog dialog = alert();
        assertEquals("Demo Login", Shadows.shadowOf(dialog).getTitle().toString());
        // The demo user's password on the server must stay as it was after the blocked attempt.
        settle();
        assertEquals("demo", server.store().user("demo").password);
    }
}
