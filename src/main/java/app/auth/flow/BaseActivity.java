/*
 * Gives plain activities the MvpView behaviour: progress and alert dialogs, error and no-network
 * messages, share and view intents, and a login round trip. When a presenter hits an unauthorized
 * call, it passes a RetryAction to setRetryAction. That method stores the action in loginCallback
 * and starts LoginActivity with request code 123, and onActivityResult runs the action once on
 * RESULT_OK. Alert paths go through buildDialog, which calls hideProgress first, so the loading
 * dialog is gone before an alert appears.
 */
package app.auth.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.belvarix.android.R;
import com.belvarix.android.modules.login.ui.LoginActivity;

import app.util.AppUtils;

import java.io.File;

public class BaseActivity extends Activity implements MvpView {
  /**
   * Created lazily by showProgress and set back to null by hideProgress once dismissed, so each
   * show after a hide builds a fresh dialog.
   */
  public ProgressDialog progressDialog;
  /**
   * Action to replay after a successful login; set by setRetryAction and consumed by
   * onActivityResult.
   */
  public BasePresenter.RetryAction loginCallback;

  @Override
  public void showAlert(String title, String message) {
    hideProgress();
    buildDialog(title, message, false).create().show();
    hideProgress();
  }

  /**
   * Shared alert builder: dismisses any progress dialog, sets title and message, and attaches an
   * ActivityFinishListener built with this activity and finishOnOk to the OK button. Callers
   * create and show the dialog themselves.
   */
  public AlertDialog.Builder buildDialog(String title, String message, boolean finishOnOk) {
    hideProgress();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title).setMessage(message);
    builder.setCancelable(true);
    builder.setPositiveButton(android.R.string.ok, new ActivityFinishListener(this, finishOnOk));
    return builder;
  }

  /**
   * runOnUiThread runs the ShowErrorDialogRunnable at once when already on the UI thread and posts
   * it otherwise, so showError may be called from a worker thread.
   */
  public void showOnUiThread(String message) {
    runOnUiThread(new ShowErrorDialogRunnable(this, message));
  }

  @Override
  public void hideDialog() {
    // Built directly rather than through buildDialog, so it gets an info icon and an OK button
    // with no listener, and any progress dialog is left untouched.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog dialog = builder.create();
    dialog.setTitle("Demo Login");
    dialog.setMessage("This operation is disabled when using the app under 'Demo Login'.");
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
    dialog.setIcon(android.R.drawable.ic_dialog_info);
    // Skipped while the activity is finishing, since its window is going away.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  @Override
  public void showProgress() {
    // A dialog still held here is one hideProgress found not showing; message and cancelable flag
    // are reset on every call either way.
    if (this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this);
    }
    this.progressDialog.setMessage("Loading");
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }

  @Override
  public void showError(String message) {
    hideProgress();
    showOnUiThread(message);
  }

  @Override
  public void showFileChooser(String filePath, String subject, String body, String[] recipients) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/html");
    intent.putExtra("android.intent.extra.EMAIL", recipients);
    intent.putExtra("android.intent.extra.SUBJECT", subject);
    intent.putExtra("android.intent.extra.TEXT", body);
    // From API 24 the file is shared as a FileProvider content URI under the given authority;
    // older versions get a plain file URI.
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
        // Cleared after the retry so a later successful login result does not replay the same
        // action.
        this.loginCallback = null;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void openFile(String filePath) {
    AppUtils.openFile(filePath, this);
  }

  @Override
  public void showNoNetwork() {
    buildErrorDialog(getString(R.string.no_internet_connection), getString(R.string.no_internet_connection_found)).create().show();
  }

  @Override
  public void showNullError() {
    // Only dismisses the progress dialog; no message is shown.
    hideProgress();
  }

  @Override
  public void hideProgress() {
    ProgressDialog dialog = this.progressDialog;
    // A dialog that exists but is not showing stays in the field and is reused by the next
    // showProgress.
    if (dialog != null && dialog.isShowing()) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  public AlertDialog.Builder buildErrorDialog(String title, String message) {
    // Always passes finishOnOk as false.
    return buildDialog(title, message, false);
  }

  @Override
  public void setRetryAction(BasePresenter.RetryAction retryAction) {
    this.loginCallback = retryAction;
    // Inside LoginActivity no new login is started; the action is still stored and runs only if
    // this activity itself receives a RESULT_OK for request 123.
    if (!(this instanceof LoginActivity)) {
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("fromProject", true);
      startActivityForResult(intent, 123);
    }
    hideProgress();
  }
}
