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

/**
 * Activity base for MvpView. It keeps at most one progress dialog and one pending retry action,
 * which runs after a successful login.
 */
public class BaseActivity extends Activity implements MvpView {
  public ProgressDialog progressDialog;
  public BasePresenter.RetryAction loginCallback;

  @Override
  public void showAlert(String str, String str2) {
    hideProgress();
    buildDialog(str, str2, false).create().show();
    hideProgress();
  }

  public AlertDialog.Builder buildDialog(String str, String str2, boolean z) {
    hideProgress();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(str).setMessage(str2);
    builder.setCancelable(true);
    // Every caller in this class passes false for the listener flag.
    builder.setPositiveButton(android.R.string.ok, new ActivityFinishListener(this, z));
    return builder;
  }

  public void showOnUiThread(String str) {
    runOnUiThread(new ShowErrorDialogRunnable(this, str));
  }

  @Override
  public void hideDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog create = builder.create();
    create.setTitle("Demo Login");
    create.setMessage("This operation is disabled when using the app under 'Demo Login'.");
    create.setButton(-1, "OK", (DialogInterface.OnClickListener) null);
    create.setIcon(android.R.drawable.ic_dialog_info);
    // Showing a dialog on a finishing activity can fail with a window error, so the dialog is
    // skipped then.
    if (!isFinishing()) {
      create.show();
    }
  }

  @Override
  public void showProgress() {
    // One dialog is reused across calls. hideProgress clears the field, so the next call builds a
    // fresh one.
    if (this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this);
    }
    this.progressDialog.setMessage("Loading");
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }

  @Override
  public void showError(String str) {
    hideProgress();
    // Display is posted to the UI thread, so showError may be called from a background thread.
    showOnUiThread(str);
  }

  @Override
  public void showFileChooser(String str, String str2, String str3, String[] strArr) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/html");
    intent.putExtra("android.intent.extra.EMAIL", strArr);
    intent.putExtra("android.intent.extra.SUBJECT", str2);
    intent.putExtra("android.intent.extra.TEXT", str3);
    // From API 24, file URIs cannot be shared with other apps, so a FileProvider content URI is
    // used there; older versions share the plain file URI.
    intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.belvarix.android.provider", new File(str)) : Uri.fromFile(new File(str)));
    startActivity(intent);
  }

  @Override
  public void openUrl(String str) {
    startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(str)));
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onActivityResult(int i, int i2, Intent intent) {
    // 123 is the login request; retry the pending action once login succeeded
    if (i == 123 && i2 == -1) {
      BasePresenter.RetryAction retryAction = this.loginCallback;
      // Cleared after running, so a later login result does not replay the same action.
      if (retryAction != null) {
        retryAction.retry();
        this.loginCallback = null;
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void openFile(String str) {
    AppUtils.openFile(str, this);
  }

  @Override
  public void showNoNetwork() {
    buildErrorDialog(getString(R.string.no_internet_connection), getString(R.string.no_internet_connection_found)).create().show();
  }

  @Override
  public void showNullError() {
    hideProgress();
  }

  @Override
  public void hideProgress() {
    ProgressDialog progressDialog2 = this.progressDialog;
    // Only a showing dialog is dismissed and dropped; a created but hidden one is kept for reuse.
    if (progressDialog2 != null && progressDialog2.isShowing()) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  public AlertDialog.Builder buildErrorDialog(String str, String str2) {
    return buildDialog(str, str2, false);
  }

  @Override
  public void setRetryAction(BasePresenter.RetryAction retryAction) {
    this.loginCallback = retryAction;
    // Inside LoginActivity itself no second login screen is started; the action is only stored.
    if (!(this instanceof LoginActivity)) {
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("fromProject", true);
      startActivityForResult(intent, 123);
    }
    hideProgress();
  }
}
