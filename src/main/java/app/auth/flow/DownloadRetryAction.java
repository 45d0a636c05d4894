package app.auth.flow;

/**
 * Retry action that replays one downloadBlob call with the exact blob id, type, ref and e-mail
 * flag captured at construction.
 */
public final class DownloadRetryAction implements BasePresenter.RetryAction {
  public final BasePresenter.BlobCallback owner;
  public final int blobId;
  public final String type;
  public final String ref;
  public final boolean email;

  @Override
  public final void retry() {
    this.owner.presenter.downloadBlob(this.blobId, this.type, this.ref, this.email);
  }

  public DownloadRetryAction(BasePresenter.BlobCallback downloader, int blobId, String type, String ref, boolean email) {
    this.owner = downloader;
    this.blobId = blobId;
    this.type = type;
    this.ref = ref;
    this.email = email;
  }
}
