/*
 * Per-test Robolectric harness for screen tests against a stub HTTP server. startServer runs
 * before each test: it starts a new StubServer, points Endpoints.BASE_URL at it, clears
 * FileProvider's cached roots and resets the app's static preference fields and LookupCache.
 * stopServer waits for busy io threads before stopping the server. The static helpers drive the UI
 * by stepping the main looper while the app's io threads talk to the server: waitUntil and settle
 * are the core, and nextStarted, launch, the login, tab, dialog and list helpers are built on
 * them. loginAs needs an instance only because it is not static.
 */
package com.belvarix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvarix.android.modules.common.FindAsYouTypeListView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * A new server for each test, created in startServer and stopped in stopServer; subclasses
     * read its store to check what the app sent.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
        // BASE_URL is a static field, so it must be set before any screen is built for every
        // request of this test to reach this server.
        Endpoints.BASE_URL = server.baseUrl();
        // FileProvider keeps its roots in a static map; each test has new app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Runs after the server is up, so the static fields are reset before any test code builds
        // a screen.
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
            // Skips static fields such as INSTANCE and final ones, so only per-instance state of
            // the singleton is touched.
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
            f.setAccessible(true);
            // The store gets this test's preferences instead of null.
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
        // Gives up silently after 5 s, so a hung call slows the teardown but does not fail the
        // test.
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
        // getAllStackTraces lists every live thread; matching is by the name prefixes that
        // RxJava's cached scheduler and OkHttp give their threads.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            // Idle pool threads wait and are not RUNNABLE, so only threads doing work count; a
            // thread blocked reading a socket still reports RUNNABLE.
            if ((name.startsWith("RxCachedThreadScheduler") || name.startsWith("OkHttp"))
                    && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper until the condition holds (the io thread answers in between). */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is checked after each idle, so one that already holds returns with no
        // sleep; after 10 s the AssertionError fails the calling test.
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
                // The sleep leaves the io threads time to answer before the looper is idled again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending io calls finish and idles the main looper. */
    public static void settle() {
        // No condition: a fixed 30 rounds of idle plus 10 ms, about 300 ms, for work whose end
        // cannot be observed.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle delivers anything the io threads posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array because the lambda cannot assign a local; getNextStartedActivity
        // removes the intent it returns, so the value is kept on the call that found it.
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Starts the activity of the given intent, as the system would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the window visible; the idle
        // then runs what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Types into a field as a user does. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Focus first, as a tap would give it, so focus listeners run before setText fires the
        // field's text watchers.
        field.requestFocus();
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Opens the login form with demo mode off and submits the credentials. */
    public static LoginActivity submitLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.demoCheckBox.setChecked(false);
        type(login, R.id.login_et_UserName, user);
        type(login, R.id.login_et_Password, password);
        click(login, R.id.loginLayout);
        return login;
    }

    /** Logs in through the login screen as a user with one company and returns the main menu. */
    public MainActivity loginAs(String user, String password) {
        LoginActivity login = submitLogin(user, password);
        // Waits up to 10 s for the login to start its next screen, which for a one-company user is
        // the intent launched here as MainActivity.
        Intent main = nextStarted(login);
        return launch(MainActivity.class, main);
    }

    /** Logs in as a user with several companies, taps the company in the picker and returns the main menu. */
    public MainActivity loginAs(String user, String password, String companyId) {
        LoginActivity login = submitLogin(user, password);
        RecyclerView companies = companyPicker();
        // Only rows placed within layout's 480x800 exist as child views; if no row's id matches,
        // nothing is tapped and nextStarted fails on its timeout.
        for (int i = 0; i < companies.getChildCount(); i++) {
            View row = companies.getChildAt(i);
            if (companyId.equals(text(row, R.id.tv_company_id))) row.performClick();
        }
        return launch(MainActivity.class, nextStarted(login));
    }

    /** Waits for the company picker the login shows and returns its list, laid out. */
    public static RecyclerView companyPicker() {
        // The latest dialog can exist before its content, so this waits until it shows and
        // contains the list.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        layout(list);
        return list;
    }

    /** Lays the list out so that its rows exist as views. */
    public static void layout(RecyclerView list) {
        // A RecyclerView creates its row views only during measure and layout, which Robolectric
        // does not do on its own for a dialog's list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Starts the activity of the host's current tab from its intent with the host as its parent,
     * as TabHost does on a device (Robolectric's TabHost only records the tabs).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startCurrentTab(TabActivity host) {
        // Two shadows: the TabHost's shadow gives the current TabSpec, and that spec's shadow
        // gives the intent it was set up with.
        Intent intent = Shadows.shadowOf(Shadows.shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        ActivityController<T> child;
        try {
            // The activity class is loaded by the name in the intent's component; the cast to T is
            // unchecked, so a wrong T fails only where the caller uses the result.
            child = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The parent is set before setup, so getParent() already returns the host in the child's
        // onCreate.
        Shadows.shadowOf(child.get()).setParent(host);
        child.setup();
        ((ShadowActivityGroup) Shadow.extract(host)).setCurrentActivity(child.get());
        // The child may start io calls while starting, so settle gives them time to answer.
        settle();
        return child;
    }

    /** Selects tab {@code index} of the host and starts its activity (see startCurrentTab). */
    public static <T extends Activity> ActivityController<T> startTab(TabActivity host, int index) {
        host.getTabHost().setCurrentTab(index);
        return startCurrentTab(host);
    }

    /** Selects tab {@code index} of the host and returns its started activity. */
    public static <T extends Activity> T tab(TabActivity host, int index) {
        // The explicit type argument carries T, which the caller picks through the return type, on
        // to startTab.
        return ServerTestBase.<T>startTab(host, index).get();
    }

    /** Selects the tab of that tag and returns its started activity. */
    public static <T extends Activity> T tab(TabActivity host, String tag) {
        host.getTabHost().setCurrentTabByTag(tag);
        return ServerTestBase.<T>startCurrentTab(host).get();
    }

    /** Waits for the latest alert dialog that is no progress dialog and returns it. */
    public static AlertDialog alert() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits until the latest alert dialog shows with this title. */
    public static void waitForDialog(String title) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    public static String dialogTitle() {
        // Throws NullPointerException if no alert has been shown or it has no title; dialogMessage
        // behaves the same for the message.
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    public static String dialogMessage() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps a button (AlertDialog.BUTTON_...) of the latest alert dialog and lets its work finish. */
    public static void button(int which) {
        // getButton returns null for a button the dialog does not have, and the click then throws
        // NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        settle();
    }

    /** Taps adapter item {@code index} of a list with headers, as a finger does. */
    public static void tapItem(ListView list, int index) {
        // Header views take the first positions of the list, so with one header, index 0 becomes
        // position 1.
        int pos = list.getHeaderViewsCount() + index;
        // The row view passed is null, so an item listener that reads its view argument gets null.
        list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
    }

    /** The user scrolls to the end of the list. */
    public static void scrollToEnd(ListView list) {
        int total = list.getCount();
        // Reports the last 10 positions as visible: with 25 items, first visible 15 and 10 visible
        // end at item 24, the last. With fewer than 10 items the first position is negative, and
        // the call throws NullPointerException when no scroll listener is set.
        Shadows.shadowOf(list).getOnScrollListener().onScroll(list, total - 10, 10, total);
    }

    /** Types into a list screen's search field and presses the keyboard's search key. */
    public static void search(Activity list, String text) {
        type(list, R.id.listviewtemplate_et_SearchText, text);
        ((EditText) list.findViewById(R.id.listviewtemplate_et_SearchText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks {@code code} in the find-as-you-type list the screen opened for a result and hands it back. */
    public static void pick(Activity from, String code) {
        Intent ask = nextStarted(from);
        FindAsYouTypeListView picker = launch(FindAsYouTypeListView.class, ask);
        // idx stays -1 when no item has the code, and with duplicate codes the last match is
        // tapped.
        int idx = -1;
        for (int i = 0; i < picker.adapter.items.size(); i++)
            if (code.equals(picker.adapter.items.get(i).Code)) idx = i;
        tapItem(picker.getListView(), idx);
        // Returns the picker's result intent to the screen under the request that started it, so
        // its onActivityResult runs; settle then lets any follow-up io finish.
        Shadows.shadowOf(from).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        settle();
    }

    /** Taps the view of that tag, as the screens tag their rows. */
    public static void tapTag(Activity activity, String tag) {
        // findViewWithTag compares with equals and returns null when no view has the tag, so the
        // click then throws NullPointerException.
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All text shown in a view tree. */
    public static String shown(View v) {
        // TextView covers subclasses such as EditText and Button; texts come out depth-first, one
        // per line, and a TextView's own children are not searched.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** An e-mail app that takes html, so that the screens' "send" finds one. */
    public static void installMailApp() {
        // Registers a matching activity for a send intent of type text/html, so a query or resolve
        // for that kind of intent finds this entry.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), mailApp);
    }
}
