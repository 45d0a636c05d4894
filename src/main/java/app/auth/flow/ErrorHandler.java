package app.auth.flow;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {
  public final BasePresenter owner;
  public final BasePresenter.RetryAction onRetry;

  @Override
  public final void accept(Object obj) {
    BasePresenter basePresenter = this.owner;
    BasePresenter.RetryAction retryAction = this.onRetry;
    Throwable th = (Throwable) obj;
    // Errors matching this check hand the retry action to the view for the login flow; all others
    // show the generic API error.
    if (BasePresenter.isUnauthorized(th)) {
      basePresenter.view.setRetryAction(retryAction);
    } else {
      basePresenter.handleError(th, R.string.api_error_occurred, retryAction);
    }
  }

  public ErrorHandler(BasePresenter basePresenter, BasePresenter.RetryAction retryAction) {
    this.owner = basePresenter;
    this.onRetry = retryAction;
  }
}
