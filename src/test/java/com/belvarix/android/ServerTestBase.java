package com.belvarix.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvarix.android.modules.login.ui.LoginActivity;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.belvarix.android.modules.notification.details.ui.NotificationFormActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;
import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.api.Endpoints;
import app.api.model.LookupCache;
import app.util.AppUtils;
import stubserver.StubServer;

/**
 * Test helper: starts the server replacement for each test, points the app at it, waits for the
 * io thread and the main looper, and logs in through the login screen.
 */
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
        Endpoints.BASE_URL = server.baseUrl();
        // FileProvider keeps its roots in a static map; each test has new app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        forgetAppStatics();
    }

    @After
    public void stopServer() {
        waitForIoThreads();
        server.stop();
    }

    /**
     * One JVM runs every test and keeps the app's statics: the screens' SharedPreferences fields and
     * the LookupCache singleton would still hold the previous test's (deleted) preferences file and
     * values. Gives them this test's preferences and an empty cache, as a new process has.
     */
    private static void forgetAppStatics() throws Exception {
        TransactionListActivity.sharedPrefs = AppUtils.prefs();
        TimesheetHeaderActivity.preferences = AppUtils.prefs();
        MyTransDocumentFormActivity.prefs = AppUtils.prefs();
        SendNotificationActivity.demoPrefs = AppUtils.prefs();
        NotificationFormActivity.preferences = AppUtils.prefs();
        for (Field f : LookupCache.class.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
            f.setAccessible(true);
            if (f.getName().equals("sharedDataStore")) {
                f.set(LookupCache.INSTANCE, AppUtils.prefs());
            } else if (f.getName().matches("m[A-Z].*")) {
                f.set(LookupCache.INSTANCE, null);
            }
        }
    }

    /**
     * Waits (at most 5 s) until no io thread of the app is still working on a request, so that a
     * late answer of this test is not delivered into the next one.
     */
    private static void waitForIoThreads() {
        long end = System.currentTimeMillis() + 5000;
        while (ioBusy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean ioBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if ((name.startsWith("RxCachedThreadScheduler") || name.startsWith("OkHttp"))
                    && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper until the condition holds (the io thread answers in between). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending io calls finish and idles the main looper. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Starts the activity of the given intent, as the system would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Types into a field as a user does. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Logs in through the login screen as a user with one company and returns the main menu. */
    public MainActivity loginAs(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.demoCheckBox.setChecked(false);
        type(login, R.id.login_et_UserName, user);
        type(login, R.id.login_et_Password, password);
        click(login, R.id.loginLayout);
        Intent main = nextStarted(login);
        return launch(MainActivity.class, main);
    }
}
