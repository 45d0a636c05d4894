/*
 * Success handler that moves the login view to the home screen once a response body arrives; the
 * body's content is not examined.
 */
package app.login.presenter;

import okhttp3.ResponseBody;

import io.reactivex.functions.Consumer;

public final class ResponseLoadHandler implements Consumer {

    private final LoginPresenter presenter;

    public ResponseLoadHandler(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object obj) {
        final ResponseBody tokenResponse = (ResponseBody) obj;
        presenter.view.showHome();
    }
}
