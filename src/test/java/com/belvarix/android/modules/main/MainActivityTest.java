/*
 * Robolectric tests of MainActivity after a real login against the StubServer. They cover menu
 * buttons enabled from company settings, logout returning to a login form that still exists, and
 * an action's recovery when the stored access token is expired or unknown to the server. The token
 * tests let the login settle, read the token from AppUtils.prefs(), change its state in
 * server.store(), click a menu item, and check which activity the retried action starts.
 */
package com.belvarix.android.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.login.ui.LoginActivity;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.transactions.MyTransTabMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void modulesFollowTheCompanySettings() {
        // NTHW has ReportsModule off
        MainActivity main = loginAs("jane", "secret", "NTHW");
        // Only the reports button is disabled. The other modules stay enabled, so the setting
        // works per module and not on the whole menu.
        assertFalse(main.findViewById(R.id.mainmenu_btn_MyReports).isEnabled());
        assertTrue(main.findViewById(R.id.mainmenu_btn_Customers).isEnabled());
        assertTrue(main.findViewById(R.id.mainmenu_btn_MyTransactions).isEnabled());
    }

    @Test
    public void logoutReturnsToTheLoginForm() {
        // The controller is kept so the form can be stopped and later restarted, like an activity
        // covered by the main screen.
        ActivityController<LoginActivity> form = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = form.get();
        login.demoCheckBox.setChecked(false);
        type(login, R.id.login_et_UserName, "sam");
        type(login, R.id.login_et_Password, "secret");
        click(login, R.id.loginLayout);
        MainActivity main = launch(MainActivity.class, nextStarted(login));
        // Pause and stop the form as if the main screen had covered it, so restart().resume()
        // below follows the path of returning to it.
        form.pause().stop();
        click(main, R.id.mainmenu_btn_Logout);
        assertTrue(main.isFinishing());
        form.restart().resume();
        assertEquals("sam", login.usernameField.getText().toString());
        // After logout the form is shown again with the typed user name still in place.
        assertTrue(login.loginLayout.isShown());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheActionRetried() {
        MainActivity main = loginAs("sam", "secret");
        settle();
        String old = AppUtils.prefs().getString("token", "");
        // The server now refuses the current token. The same click must refresh it and retry, so
        // the transactions screen still opens and the stored token becomes the new session's
        // token.
        server.store().expireToken(old);
        click(main, R.id.mainmenu_btn_MyTransactions);
        Intent next = nextStarted(main);
        assertEquals(MyTransTabMenu.class.getName(), next.getComponent().getClassName());
        assertNotEquals(old, AppUtils.prefs().getString("token", ""));
        assertEquals(server.store().lastSession().accessToken, AppUtils.prefs().getString("token", ""));
    }

    @Test
    public void failedRefreshAsksForLoginThenRetries() {
        MainActivity main = loginAs("sam", "secret");
        settle();
        // With the token unknown, the refresh itself fails, and the click starts LoginActivity
        // instead of the transactions screen.
        server.store().forgetToken(AppUtils.prefs().getString("token", ""));
        click(main, R.id.mainmenu_btn_MyTransactions);
        Intent relogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, relogin);
        // The re-login form arrives with the user name filled in and locked, so only the password
        // is typed.
        assertFalse(login.usernameField.isEnabled());
        assertEquals("sam", login.usernameField.getText().toString());
        type(login, R.id.login_et_Password, "secret");
        click(login, R.id.loginLayout);
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        // The login's result is handed to main by hand through the shadow. Only after that does
        // main retry the blocked action and start the transactions screen.
        Shadows.shadowOf(main).receiveResult(relogin, Activity.RESULT_OK, Shadows.shadowOf(login).getResultIntent());
        Intent next = nextStarted(main);
        assertEquals(MyTransTabMenu.class.getName(), next.getComponent().getClassName());
    }
}
