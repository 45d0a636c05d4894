/*
 * Implements MvpView for ListActivity screens in the same way as the plain activity base: a lazily
 * built progress dialog, alerts from buildDialog, share and view intents, and a login round trip
 * keyed on request code 123. Alerts dismiss progress first, and showError posts its dialog through
 * a ShowListActivityErrorDialogRunnable on the UI thread. onPause hides the keyboard via AppUtils.
 * setRetryAction stores an action that onActivityResult runs once after a successful login and
 * then clears.
 */
package app.auth.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.belvarix.android.R;
import com.belvarix.android.modules.login.ui.LoginActivity;

import app.util.AppUtils;

import java.io.File;

public class BaseListActivity extends ListActivity implements MvpView {
  /**
   * Pending action for after login; null when none is waiting.
   */
  public BasePresenter.RetryAction loginCallback;
  /**
   * Lazily created, and reset to null when hideProgress dismisses it.
   */
  public ProgressDialog progressDialog;

  @Override
  public void showError(String message) {
    hideProgress();
    // runOnUiThread lets this be called from a worker thread; the runnable runs on the UI thread.
    runOnUiThread(new ShowListActivityErrorDialogRunnable(this, message));
  }

  @Override
  public void showAlert(String title, String message) {
    hideProgress();
    buildDialog(title, message, false).create().show();
  }

  @Override
  public void showProgress() {
    if (this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this);
    }
    this.progressDialog.setMessage("Loading");
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }

  @Override
  public void showFileChooser(String filePath, String subject, String body, String[] recipients) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/html");
    intent.putExtra("android.intent.extra.EMAIL", recipients);
    intent.putExtra("android.intent.extra.SUBJECT", subject);
    intent.putExtra("android.intent.extra.TEXT", body);
    // API 24 and later share a FileProvider content URI, and earlier versions share a plain file
    // URI.
    intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.belvarix.android.provider", new File(filePath)) : Uri.fromFile(new File(filePath)));
    startActivity(intent);
  }

  @Override
  public void openUrl(String url) {
    startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 123 is the login request; retry the pending action once login succeeded
    if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
      BasePresenter.RetryAction retryAction = this.loginCallback;
      if (retryAction != null) {
        retryAction.retry();
        // Cleared after the retry so a later login result does not replay it.
        this.loginCallback = null;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPause() {
    super.onPause();
    AppUtils.hideKeyboard(this);
  }

  public AlertDialog.Builder buildErrorDialog(String title, String message) {
    // finishOnOk is always false for these dialogs.
    return buildDialog(title, message, false);
  }

  @Override
  public void openFile(String filePath) {
    AppUtils.openFile(filePath, this);
  }

  @Override
  public void hideDialog() {
    AppUtils.showDemoLoginDialog(this);
  }

  @Override
  public void showNoNetwork() {
    buildErrorDialog(getString(R.string.no_internet_connection), getString(R.string.no_internet_connection_found)).create().show();
  }

  @Override
  public void showNullError() {
  }

  @Override
  public void hideProgress() {
    ProgressDialog dialog = this.progressDialog;
    // Only a visible dialog is dismissed and dropped; a hidden one stays for reuse.
    if (dialog != null && dialog.isShowing()) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  public AlertDialog.Builder buildDialog(String title, String message, boolean finishOnOk) {
    hideProgress();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title).setMessage(message);
    builder.setCancelable(true);
    // The OK button's ListActivityFinishListener gets this activity and finishOnOk; the builder is
    // returned unshown so callers can add to it.
    builder.setPositiveButton(android.R.string.ok, new ListActivityFinishListener(this, finishOnOk));
    return builder;
  }

  @Override
  public void setRetryAction(BasePresenter.RetryAction retryAction) {
    this.loginCallback = retryAction;
    Intent intent = new Intent(this, LoginActivity.class);
    intent.putExtra("fromProject", true);
    // Always launches login with fromProject set, whichever subclass this is.
    startActivityForResult(intent, 123);
  }
}
