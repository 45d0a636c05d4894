package app.auth.flow;

import app.model.account.UserProfile;
import app.util.AppUtils;
import d.a.m.b_2;

/**
 * Saves the access token from each UserProfile it receives, then runs the callback; with a null
 * callback it only saves the token.
 */
public final class TokenConsumer implements b_2 {
  public final BasePresenter.RetryAction callback;

  @Override
  public final void a(Object obj) {
    BasePresenter.RetryAction retryAction = this.callback;
    AppUtils.saveAccessToken(((UserProfile) obj).getAccessToken());
    if (retryAction != null) {
      retryAction.retry();
    }
  }

  public TokenConsumer(BasePresenter.RetryAction retryAction) {
    this.callback = retryAction;
  }
}
