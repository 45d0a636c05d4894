/*
 * A RetryAction created by DravolinLinkCallback.onFailure. It repeats downloadDravolinLink through
 * that callback's presenter with the captured type, ref, line number and email flag.
 */
package app.auth.flow;

/**
 * Retries {@link BasePresenter#downloadDravolinLink(String, String, int, boolean)}.
 */
public final class RetryDravolinLinkOnFailure implements BasePresenter.RetryAction {
    public final BasePresenter.DravolinLinkCallback parent;
    public final String type;
    public final String ref;
    /**
     * The line number is sent again unchanged, so the retry fetches the same linked document.
     */
    public final int lineNo;
    public final boolean email;

    public RetryDravolinLinkOnFailure(BasePresenter.DravolinLinkCallback parent, String type, String ref, int lineNo, boolean email) {
        this.parent = parent;
        this.type = type;
        this.ref = ref;
        this.lineNo = lineNo;
        this.email = email;
    }

    @Override
    public final void retry() {
        parent.presenter.downloadDravolinLink(this.type, this.ref, this.lineNo, this.email);
    }
}
