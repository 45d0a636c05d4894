/*
 * Runs the login screen and acts as the LoginPresenter's view. onCreate binds the widgets and
 * fetches a push token when Play services are available and none is cached. It then creates the
 * presenter, prefills saved credentials and, when the "fromProject" extra is set, switches to a
 * locked re-authentication layout. The presenter answers through the LoginView methods: field
 * errors, push-token registration or direct completion, a searchable company picker, and toggling
 * between the login and password-reset forms. resetForm ends the flow by opening MainActivity or
 * by returning RESULT_OK to the caller in fromProject mode.
 */
package com.belvarix.android.modules.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.mobile.Analysis;
import app.auth.flow.BaseActivity;
import app.auth.flow.BasePresenter;
import app.api.payload.DeviceRegistrationRequest;
import app.model.account.company.CompanyList;
import app.model.account.company.CompanySummary;
import app.login.listeners.CompanyListAdapter;
import app.login.listeners.CompanySelectDialogHolder;
import app.login.listeners.DemoModeCheckListener;
import app.login.listeners.DismissDialogClickListener;
import app.login.listeners.LoginClickListener;
import app.login.listeners.ToggleFlagClickListener;
import app.login.presenter.LoginPresenter;
import app.login.presenter.LoginPresenterObserver;
import app.login.view.LoginView;
import app.util.AppUtils;

import com.belvarix.android.AppController;
import com.belvarix.android.FirebaseMessageService;
import com.belvarix.android.R;
import com.belvarix.android.modules.main.ui.MainActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Created in onCreate with this activity as its view; showLoading also uses it for its API
     * service and as the target of the LoginPresenterObserver.
     */
    public LoginPresenter authService;
    public static final int defaultValue = 0;
    /**
     * Assigned when the activity object is constructed, before onCreate runs; the "username" and
     * "password" keys are read from it in onCreate and again in onResume.
     */
    public SharedPreferences prefs = AppUtils.prefs();

    public EditText usernameField;
    public EditText passwordField;
    public CheckBox demoCheckBox;
    public TextView loginButton;
    public Button forgottenPasswordButton;
    public RelativeLayout loginLayout;
    public TextView versionText;
    /**
     * True shows the login form and false shows the password-reset form; showHome flips it and
     * updateFormMode redraws the widgets from it.
     */
    public boolean loginMode = true; // loginmode entry point
    /**
     * When true, the screen is a re-authentication step: the username is locked and resetForm
     * finishes with a result instead of starting MainActivity.
     */
    public boolean fromProject = false;
    public Button cancelButton;
    public LinearLayout reauthLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        fromProject = getIntent().getBooleanExtra("fromProject", false);

        //Set widgets
        usernameField       = (EditText)    findViewById(R.id.login_et_UserName);
        passwordField       = (EditText)    findViewById(R.id.login_et_Password);
        demoCheckBox        = (CheckBox)    findViewById(R.id.login_cb_demo);
        loginButton          = (TextView)     findViewById(R.id.login_btn_Login);
        forgottenPasswordButton= (Button)     findViewById(R.id.btnForgottenPassword);
        cancelButton        = (Button)      findViewById(R.id.btn_cancel);
        loginLayout         = (RelativeLayout) findViewById(R.id.loginLayout);
        versionText         = (TextView)  findViewById(R.id.versionNameTxt);
        reauthLayout        = (LinearLayout) findViewById(R.id.reauth_layout);

        Context context = AppController.appContext;
        // The token request runs only when Play services report SUCCESS and no registration id is
        // cached yet, so a cached id skips it; the outcome goes to the Analysis completion
        // listener.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS && AppUtils.getGcmRegistrationId().isEmpty()){
            // Get push token if it has not already been cached
            int pushType = FirebaseMessageService.pushType;
            Task<String> task = FirebaseMessaging.getInstance().getToken();
            task.addOnCompleteListener(new Analysis());
        }

        //Initialize Login service
        authService = new LoginPresenter(this);

        //Check for previously saved credentials
        usernameField.setText(prefs.getString("username", ""));
        // The password is restored only when AppUtils.savePassword() allows it; otherwise the
        // field is left blank.
        passwordField.setText(AppUtils.savePassword() ? prefs.getString("password", "") : "");

        // Re-authentication keeps the stored username, disables demo mode and password recovery,
        // and offers a cancel button instead.
        if (fromProject){
            demoCheckBox.setEnabled(false);
            forgottenPasswordButton.setVisibility(View.GONE);
            usernameField.setEnabled(false);
            cancelButton.setVisibility(View.VISIBLE);
            reauthLayout.setVisibility(View.VISIBLE);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The relaunched screen carries no "fromProject" extra, and CLEAR_TASK
                    // together with NEW_TASK drops the current task, so cancelling lands on a
                    // normal login screen.
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    LoginActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.incoming, R.anim.outgoing);
                }
            });
        }

        //Set listeners
        demoCheckBox.setOnCheckedChangeListener(new DemoModeCheckListener(this));
        loginLayout.setOnClickListener(new LoginClickListener(this));
        forgottenPasswordButton.setOnClickListener(new ToggleFlagClickListener(this));

        //Initialize login controls
        versionText.setText("1.1.14");
        // The listener is attached above, so a change from the default unchecked state here also
        // reaches DemoModeCheckListener.
        demoCheckBox.setChecked(authService.isDemoMode());
    }

    @Override
    public void showError(LoginError errorCode){
        // Only the two missing-field codes are handled; any other LoginError leaves the form
        // unchanged.
        switch (errorCode){
            case kUsernameMissing:
                usernameField.setError("Username missing");
                break;

            case kPasswordMissing:
                passwordField.setError("Password missing");
                break;
        }
    }

    /**
     * Must run after every change to loginMode; reset mode hides the password and demo controls
     * and relabels both buttons.
     */
    public final void updateFormMode(){
        if (loginMode){
            passwordField.setVisibility(View.VISIBLE);
            demoCheckBox.setVisibility(View.VISIBLE);
            forgottenPasswordButton.setText(getString(R.string.forgotten_password));
            loginButton.setText(getString(R.string.login));
        } else {
            passwordField.setVisibility(View.GONE);
            demoCheckBox.setVisibility(View.GONE);
            forgottenPasswordButton.setText(getString(R.string.return_to_login));
            loginButton.setText(getString(R.string.reset_password));
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reading it again on every resume picks up a changed save-password setting or stored
        // password from while the screen was paused.
        passwordField.setText(AppUtils.savePassword() ? prefs.getString("password","") : "");
    }

    @Override
    public void showRetryAction(BasePresenter.RetryAction retryAction) {
    }

    @Override
    public void showLoading(){
        // With a cached token, the device id, "Android", the OS release, the token and the package
        // name are registered, and LoginPresenterObserver continues; with no token it goes
        // straight to resetForm.
        if (AppUtils.getGcmRegistrationId().length() > 0){
            LoginPresenter presenter = authService;
            Context context = AppController.appContext;
            String deviceId = AppUtils.getDeviceId(context);
            String packageName = context.getPackageName();
            String pushToken = AppUtils.getGcmRegistrationId();
            Single<ResponseBody> request = presenter.getApiService()
                    .registerPushNotifyToken("12345", new DeviceRegistrationRequest(deviceId, "Android", Build.VERSION.RELEASE, pushToken, packageName));
            // The request runs on the io scheduler and its result arrives on the main thread, so
            // the observer runs there.
            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginPresenterObserver(presenter));
        } else { //Otherwise just login with the cached credentials
            resetForm();
        }

    }

    @Override
    public void showCompanies(CompanyList companies){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.companylist_dialog);

        // The adapter starts with the full list; the search listener below replaces its companies
        // field on every keystroke.
        final CompanyListAdapter adapter = new CompanyListAdapter(new CompanySelectDialogHolder(this, dialog), companies.getCompanyList());

        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        SearchView searchView = dialog.findViewById(R.id.sv_companies);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                CompanyListAdapter listAdapter = adapter;
                List<CompanySummary> companyList = companies.getCompanyList();
                // Matching is a case-insensitive substring test on name or id; for example "ab"
                // keeps a company named "Abbey" and one with id "XAB1", and an empty query keeps
                // every company.
                String query = newText.toLowerCase();
                ArrayList<CompanySummary> filtered = new ArrayList<>();
                // Keep companies whose name or id contains the query
                for (CompanySummary company : companyList) {
                    if (!company.getCompanyName().toLowerCase().contains(query) && !company.getCompanyId().toLowerCase().contains(query)) {
                        continue;
                    }
                    filtered.add(company);
                }
                // Each pass filters the full list from companies rather than the previous result,
                // so deleting characters widens the list again.
                listAdapter.companies = filtered;
                listAdapter.notifyDataSetChanged();
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        // Dismiss company selection dialog on cancel button click
        Button companySelectCancel = dialog.findViewById(R.id.btn_cancel);
        companySelectCancel.setOnClickListener(new DismissDialogClickListener(dialog));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    @Override
    public void showHome(){
        // This toggles rather than sets the mode, so a successful call from the reset form brings
        // back the login form before the inbox message is shown.
        loginMode = !loginMode;
        updateFormMode();
        buildErrorDialog(getString(R.string.check_your_inbox), getString(R.string.new_password_sent_info)).show();
    }

    @Override
    public void resetForm(){
        Intent mainIntent = null;
        // Normal login moves on to MainActivity and keeps this activity; re-authentication hands
        // RESULT_OK back to whoever started it and closes.
        if (!fromProject){
            mainIntent = new Intent(LoginActivity.this,
                    MainActivity.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.incoming, R.anim.outgoing);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
