/*
 * Implements MvpView for list fragments that presenters drive through progress and message
 * methods. Every alert method except hideDialog builds its dialog with buildDialog, which
 * dismisses progress first and omits an empty title or message. Unlike the activity bases,
 * hideProgress keeps the dialog object, so showProgress reuses one dialog for the fragment's
 * lifetime. setRetryAction stores the action and starts LoginActivity from the fragment itself
 * with request code 123.
 */
package app.auth.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import androidx.fragment.app.ListFragment;

import com.belvarix.android.R;
import com.belvarix.android.modules.login.ui.LoginActivity;

import app.util.AppUtils;

import java.io.File;

/**
 * Fragment base for MvpView. Dialogs and intents take their context from getActivity(), and the pending
 * retry action runs once after login.
 */
public abstract class BaseFragment extends ListFragment implements MvpView {
  public static final int NONE = 0;
  public BasePresenter.RetryAction loginCallback;
  /**
   * Created on the first showProgress; nothing here sets it back to null, so later calls reuse the
   * same dialog.
   */
  public ProgressDialog progressDialog;

  @Override
  public void showAlert(String title, String message) {
    hideProgress();
    buildDialog(title, message).create().show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Enable the options menu and refresh it if the fragment is visible
    setHasOptionsMenu(true);
  }

  @Override
  public void openUrl(String url) {
    Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse(url));
    startActivity(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void showProgress() {
    if (this.progressDialog == null) {
      // ProgressDialog.show creates and displays an indeterminate dialog in one step, so on this
      // first call the isShowing check below finds it already visible.
      this.progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait.", true);
    }
    // Prevents calling show again on a dialog that is already on screen.
    if (!this.progressDialog.isShowing()) {
      this.progressDialog.show();
    }
  }

  /**
   * Builds an alert against the host activity after dismissing progress, and callers create and
   * show it. The OK button gets the shared NoOpDismissListener.INSTANCE, which takes no reference
   * to the fragment.
   */
  public AlertDialog.Builder buildDialog(String title, String message) {
    hideProgress();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // TextUtils.isEmpty treats null and "" alike, so either leaves the title unset; the same holds
    // for the message below.
    if (!TextUtils.isEmpty(title)) {
      builder = builder.setTitle(title);
    }
    if (!TextUtils.isEmpty(message)) {
      builder = builder.setMessage(message);
    }
    builder.setCancelable(true);
    builder.setPositiveButton(android.R.string.ok, NoOpDismissListener.INSTANCE);
    return builder;
  }

  @Override
  public void showError(String message) {
    // The error dialog is skipped when getActivity() returns null.
    if (getActivity() != null) {
      buildDialog(getString(R.string.api_error_occurred), message).create().show();
    }
  }

  @Override
  public void showFileChooser(String filePath, String subject, String body, String[] recipients) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/html");
    intent.putExtra("android.intent.extra.EMAIL", recipients);
    intent.putExtra("android.intent.extra.SUBJECT", subject);
    intent.putExtra("android.intent.extra.TEXT", body);
    // From API 24 the file goes out as a FileProvider content URI under the given authority, and
    // older versions get a plain file URI; the intent is started through the host activity, so
    // getActivity() must be non-null here.
    intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), "com.belvarix.android.provider", new File(filePath)) : Uri.fromFile(new File(filePath)));
    getActivity().startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 123 is the login request; retry the pending action once login succeeded
    if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
      BasePresenter.RetryAction retryAction = this.loginCallback;
      if (retryAction != null) {
        retryAction.retry();
        // Cleared after the retry so a second successful login does not run it again.
        this.loginCallback = null;
      }
    }
  }

  @Override
  public void openFile(String filePath) {
    AppUtils.openFile(filePath, getActivity());
  }

  @Override
  public void showNoNetwork() {
    // Uses the generic API error string as title and the no-connection resource as message, unlike
    // the activity bases.
    buildDialog(getString(R.string.api_error_occurred), getString(R.string.api_internet_no_connection_title)).create().show();
  }

  @Override
  public void hideDialog() {
    // Delegates the demo-login notice to AppUtils with the host activity.
    AppUtils.showDemoLoginDialog(getActivity());
  }

  @Override
  public void showNullError() {
    // The same string resource fills both title and message.
    buildDialog(getString(R.string.api_empty_response), getString(R.string.api_empty_response)).create().show();
  }

  @Override
  public void hideProgress() {
    ProgressDialog dialog = this.progressDialog;
    // Dismisses but keeps the reference, so showProgress can show the same dialog again.
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public void setRetryAction(BasePresenter.RetryAction retryAction) {
    this.loginCallback = retryAction;
    // Unlike BaseActivity, no check skips the login screen: LoginActivity is always launched, with
    // fromProject set to true.
    Intent intent = new Intent(getActivity(), LoginActivity.class);
    intent.putExtra("fromProject", true);
    // Started from the fragment, so the result comes back through onActivityResult with request code 123.
    startActivityForResult(intent, 123);
  }
}
