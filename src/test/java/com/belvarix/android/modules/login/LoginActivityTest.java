/*
 * Robolectric tests of LoginActivity against the StubServer. They drive the form with
 * ServerTestBase helpers, then check up to three places together: the next activity the form
 * started, the session recorded in server.store(), and what the app keeps in AppUtils.prefs() and
 * LookupCache. The cases cover a user with one company, a user with several companies picked
 * through a searchable dialog, demo login, a forgotten-password reset, and both local and server
 * errors.
 */
package com.belvarix.android.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.login.ui.LoginActivity;
import com.belvarix.android.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.api.model.LookupCache;
import app.util.AppUtils;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

    @Test
    public void launcherOpensTheLoginForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_et_UserName).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_et_Password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_cb_demo).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_Login).getVisibility());
        // The version label is compared with a fixed string, so this assertion must change
        // whenever the app's version name does.
        assertEquals("1.1.14", ((TextView) login.findViewById(R.id.versionNameTxt)).getText().toString());
    }

    @Test
    public void oneCompanyGoesStraightToTheMainMenu() {
        LoginActivity login = submitLogin("sam", "secret");
        // With a single company no picker appears, and the first started intent already targets
        // MainActivity.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Store.Session session = server.store().lastSession();
        assertEquals("sam", session.user.login);
        // The stored token must be the server session's access token, and the company id lands in
        // LookupCache.
        assertEquals(session.accessToken, AppUtils.prefs().getString("token", ""));
        assertEquals("ACME", LookupCache.INSTANCE.getmCompanyID());
        // The default is true, so this only passes if the app actually wrote demo_mode as false.
        assertFalse(AppUtils.prefs().getBoolean("demo_mode", true));
    }

    @Test
    public void severalCompaniesOpenThePickerWithSearch() {
        LoginActivity login = submitLogin("jane", "secret");
        // This user has two companies, so a picker dialog with a SearchView opens instead of the
        // main menu.
        RecyclerView list = companyPicker();
        assertEquals(2, list.getAdapter().getItemCount());
        SearchView search = ShadowDialog.getLatestDialog().findViewById(R.id.sv_companies);
        search.setQuery("northway", false);
        // The count is read right after setQuery with no wait, so the query filters the adapter at
        // once, from 2 rows to 1.
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView hands out view holders only after a layout pass. Without it,
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The picked company id must be in both the server session and LookupCache.
        assertEquals("NTHW", server.store().lastSession().company.id);
        assertEquals("NTHW", LookupCache.INSTANCE.getmCompanyID());
    }

    @Test
    public void demoLoginOpensTheDemoCompany() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The demo box starts checked and locks the user name, so clicking loginLayout with
        // nothing typed signs in.
        assertTrue(login.demoCheckBox.isChecked());
        assertFalse(login.usernameField.isEnabled());
        click(login, R.id.loginLayout);
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("DEMO", server.store().lastSession().company.id);
        // The default is false here, so the value must have been written as true.
        assertTrue(AppUtils.prefs().getBoolean("demo_mode", false));
    }

    @Test
    public void forgottenPasswordAsksTheServerForAReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The demo box is cleared first, so the user name can be typed.
        login.demoCheckBox.setChecked(false);
        type(login, R.id.login_et_UserName, "sam");
        click(login, R.id.btnForgottenPassword);
        // Forgotten-password mode hides the password field. The same loginLayout click then sends
        // a reset request instead of a login.
        assertEquals(View.GONE, login.passwordField.getVisibility());
        click(login, R.id.loginLayout);
        // Waits for two things: the reset reaching the store, and loginMode turning back true. The
        // form then returns to normal, which is why the password field is visible again below.
        waitUntil(() -> !server.store().passwordResets().isEmpty() && login.loginMode);
        assertEquals("sam", server.store().passwordResets().get(0).login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.check_your_inbox), Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals(View.VISIBLE, login.passwordField.getVisibility());
    }

    @Test
    public void emptyFieldsShowBothErrors() {
        LoginActivity login = submitLogin("", "");
        // Both errors are set in one pass, not only the first one found.
        assertEquals("Username missing", login.usernameField.getError().toString());
        assertEquals("Password missing", login.passwordField.getError().toString());
        settle();
        // No session exists after settle(), so the empty fields stopped the request before it
        // reached the server.
        assertEquals(0, server.store().sessions().size());
    }

    @Test
    public void badCredentialsShowTheServerError() {
        LoginActivity login = submitLogin("sam", "wrong");
        AlertDialog dialog = alert();
        assertEquals("Log in error", Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals("You have entered an invalid e-mail or password.", Shadows.shadowOf(dialog).getMessage().toString());
        // The failed login starts no activity.
        assertEquals(null, Shadows.shadowOf(login).getNextStartedActivity());
    }
}
