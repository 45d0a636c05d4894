/*
 * Routes a failed request: an unauthorized error sends the retry action into the login flow
 * through setRetryAction, and any other error goes to handleError with the generic API error
 * message and the same retry.
 */
package app.auth.flow;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {
  public final BasePresenter owner;
  public final BasePresenter.RetryAction onRetry;

  @Override
  public final void accept(Object obj) {
    Throwable error = (Throwable) obj;
    if (BasePresenter.isUnauthorized(error)) {
      this.owner.view.setRetryAction(this.onRetry);
    } else {
      this.owner.handleError(error, R.string.api_error_occurred, this.onRetry);
    }
  }

  public ErrorHandler(BasePresenter basePresenter, BasePresenter.RetryAction retryAction) {
    this.owner = basePresenter;
    this.onRetry = retryAction;
  }
}
