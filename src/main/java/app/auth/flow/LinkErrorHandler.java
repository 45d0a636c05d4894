package app.auth.flow;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class LinkErrorHandler implements Consumer {
  public final BasePresenter owner;
  public final String url;
  public final String title;
  public final String type;

  @Override
  public final void accept(Object obj) {
    BasePresenter basePresenter = this.owner;
    String str = this.url;
    String str2 = this.title;
    String str3 = this.type;
    Throwable th = (Throwable) obj;
    // Progress is hidden before the error is shown; the retry repeats the same email request using
    // the type, ref and file path captured here.
    basePresenter.view.hideProgress();
    basePresenter.handleError(th, R.string.links_error, () -> basePresenter.emailDocument(str, str2, str3));
  }

  public LinkErrorHandler(BasePresenter basePresenter, String str, String str2, String str3) {
    this.owner = basePresenter;
    this.url = str;
    this.title = str2;
    this.type = str3;
  }
}
