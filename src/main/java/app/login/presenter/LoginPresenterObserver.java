/*
 * Single observer that resets the login form whatever the outcome, after success and after failure
 * alike.
 */
package app.login.presenter;

import io.reactivex.observers.DisposableSingleObserver;
import okhttp3.ResponseBody;

public class LoginPresenterObserver extends DisposableSingleObserver<Object> {
    public final LoginPresenter presenter;

    @Override
    public void onError(final Throwable t) {
        this.presenter.view.resetForm();
    }

    @Override
    public void onSuccess(final Object o) {

        final ResponseBody responseBody = (ResponseBody) o;
        this.presenter.view.resetForm();
    }

    public LoginPresenterObserver(final LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
