package app.auth.flow;

import android.content.Context;

/**
 * A helper interface to ensure that the View (Activity, Fragment, etc) implements basic needs.
 */
public interface MvpView {
    void showProgress();
    void showFileChooser(String title, String message, String path, String[] extensions);
    void hideProgress();
    void showAlert(String title, String message);
    void showError(String message);
    void showNoNetwork();
    void showNullError();
    void hideDialog();
    void setRetryAction(BasePresenter.RetryAction retryAction);
    void openFile(String filePath);
    /**
     * BasePresenter.getMainScheduler dereferences this without a null check, so it must not return
     * null while attached.
     */
    Context getContext();
    void openUrl(String url);
}
