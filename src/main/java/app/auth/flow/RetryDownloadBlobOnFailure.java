/*
 * A RetryAction built by both paths of BlobCallback. It repeats downloadBlob through that
 * callback's presenter with the captured BLOB id, type, ref and email flag.
 */
package app.auth.flow;

/**
 * Retry logic wrapper for {@link BasePresenter#downloadBlob(int, String, String, boolean)}
 */
public final class RetryDownloadBlobOnFailure implements BasePresenter.RetryAction {
    /**
     * Only its presenter is used. The request arguments come from this object's own fields.
     */
    public final BasePresenter.BlobCallback parent;
    public final int blobId;
    public final String type;
    public final String ref;
    public final boolean email;

    public RetryDownloadBlobOnFailure(BasePresenter.BlobCallback parent, int blobId, String type, String ref, boolean email) {
        this.parent = parent;
        this.blobId = blobId;
        this.type = type;
        this.ref = ref;
        this.email = email;
    }

    @Override
    public final void retry() {
        parent.presenter.downloadBlob(blobId, type, ref, email);
    }
}
