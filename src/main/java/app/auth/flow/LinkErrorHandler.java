package app.auth.flow;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class LinkErrorHandler implements Consumer {
  public final BasePresenter owner;
  public final String type;
  public final String ref;
  public final String filePath;

  @Override
  public final void accept(Object obj) {
    Throwable error = (Throwable) obj;
    // Progress is hidden before the error is shown; the retry repeats the same email request using
    // the type, ref and file path captured here.
    this.owner.view.hideProgress();
    this.owner.handleError(error, R.string.links_error, () -> this.owner.emailDocument(this.type, this.ref, this.filePath));
  }

  public LinkErrorHandler(BasePresenter basePresenter, String type, String ref, String filePath) {
    this.owner = basePresenter;
    this.type = type;
    this.ref = ref;
    this.filePath = filePath;
  }
}
