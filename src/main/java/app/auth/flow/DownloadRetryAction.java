package app.auth.flow;

/**
 * Retry action that replays one downloadBlob call with the exact code, title, message and
 * cancelable flag captured at construction.
 */
public final class DownloadRetryAction implements BasePresenter.RetryAction {
  public final BasePresenter.BlobCallback owner;
  public final int code;
  public final String title;
  public final String message;
  public final boolean cancelable;

  @Override
  public final void retry() {
    BasePresenter.BlobCallback downloader = this.owner;
    int i = this.code;
    String str = this.title;
    String str2 = this.message;
    boolean z = this.cancelable;
    downloader.presenter.downloadBlob(i, str, str2, z);
  }

  public DownloadRetryAction(BasePresenter.BlobCallback downloader, int i, String str, String str2, boolean z) {
    this.owner = downloader;
    this.code = i;
    this.title = str;
    this.message = str2;
    this.cancelable = z;
  }
}
