package app.auth.flow;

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
  public ProgressDialog progressDialog;

  @Override
  public void showAlert(String str, String str2) {
    hideProgress();
    buildDialog(str, str2).create().show();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Enable the options menu and refresh it if the fragment is visible
    setHasOptionsMenu(true);
  }

  @Override
  public void openUrl(String str) {
    Intent data = new Intent("android.intent.action.VIEW").setData(Uri.parse(str));
    // With no host, opening a URL throws IllegalStateException rather than being silently ignored.
    startActivity(data);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void showProgress() {
    if (this.progressDialog == null) {
      // ProgressDialog.show creates and shows the dialog at once. The check below re-shows the
      // kept instance on later calls.
      this.progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait.", true);
    }
    if (!this.progressDialog.isShowing()) {
      this.progressDialog.show();
    }
  }

  public AlertDialog.Builder buildDialog(String str, String str2) {
    hideProgress();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // An empty title or message is left unset rather than set to an empty string.
    if (!TextUtils.isEmpty(str)) {
      builder = builder.setTitle(str);
    }
    if (!TextUtils.isEmpty(str2)) {
      builder = builder.setMessage(str2);
    }
    builder.setCancelable(true);
    // Unlike the activity bases, no finish flag is passed to the OK listener.
    builder.setPositiveButton(android.R.string.ok, NoOpDismissListener.INSTANCE);
    return builder;
  }

  @Override
  public void showError(String str) {
    // The error dialog is skipped when getActivity() returns null.
    if (getActivity() != null) {
      buildDialog(getString(R.string.api_error_occurred), str).create().show();
    }
  }

  @Override
  public void showFileChooser(String str, String str2, String str3, String[] strArr) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/html");
    intent.putExtra("android.intent.extra.EMAIL", strArr);
    intent.putExtra("android.intent.extra.SUBJECT", str2);
    intent.putExtra("android.intent.extra.TEXT", str3);
    // API 24 and later need a FileProvider content URI to share the file; older versions use the
    // file URI.
    intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getActivity(), "com.belvarix.android.provider", new File(str)) : Uri.fromFile(new File(str)));
    getActivity().startActivity(intent);
  }

  @Override
  public void onActivityResult(int i, int i2, Intent intent) {
    // 123 is the login request; retry the pending action once login succeeded
    if (i == 123 && i2 == -1) {
      BasePresenter.RetryAction retryAction = this.loginCallback;
      if (retryAction != null) {
        retryAction.retry();
        // Cleared after one run, so the action fires once per login.
        this.loginCallback = null;
      }
    }
  }

  @Override
  public void openFile(String str) {
    AppUtils.openFile(str, getActivity());
  }

  @Override
  public void showNoNetwork() {
    // No-network errors reuse the generic API error title.
    buildDialog(getString(R.string.api_error_occurred), getString(R.string.api_internet_no_connection_title)).create().show();
  }

  @Override
  public void hideDialog() {
    AppUtils.showDemoLoginDialog(getActivity());
  }

  @Override
  public void showNullError() {
    buildDialog(getString(R.string.api_empty_response), getString(R.string.api_empty_response)).create().show();
  }

  @Override
  public void hideProgress() {
    ProgressDialog progressDialog2 = this.progressDialog;
    // Dismissed but kept, so showProgress later re-shows this same dialog.
    if (progressDialog2 != null) {
      progressDialog2.dismiss();
    }
  }

  @Override
  public void setRetryAction(BasePresenter.RetryAction retryAction) {
    this.loginCallback = retryAction;
    Intent intent = new Intent(getActivity(), LoginActivity.class);
    intent.putExtra("fromProject", true);
    // Started from the fragment, so the result comes back through onActivityResult with request code 123.
    startActivityForResult(intent, 123);
  }
}
