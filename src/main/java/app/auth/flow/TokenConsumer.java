/*
 * Stores the access token from a UserProfile through AppUtils, then runs the optional retry action
 * if one was given; the token is saved before the retry starts.
 */
package app.auth.flow;

import app.model.account.UserProfile;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;

public final class TokenConsumer implements Consumer {
  public final BasePresenter.RetryAction callback;

  @Override
  public final void accept(Object obj) {
    BasePresenter.RetryAction retryAction = this.callback;
    AppUtils.saveToken(((UserProfile) obj).getAccessToken());
    if (retryAction != null) {
      retryAction.retry();
    }
  }

  public TokenConsumer(BasePresenter.RetryAction retryAction) {
    this.callback = retryAction;
  }
}
