/*
 * A RetryAction created when TransactionStatementCallback gets an unsuccessful response. It
 * repeats downloadTransactionStatement with the captured type, ref and email flag.
 */
package app.auth.flow;

/**
 * Retries {@link BasePresenter#downloadTransactionStatement(String, String, boolean)}.
 */
public final class RetryTransactionStatementOnResponse implements BasePresenter.RetryAction {
    /**
     * Used only to reach the presenter. For a Match link, ref already holds that link's OurRef.
     */
    public final BasePresenter.TransactionStatementCallback parent;
    public final String type;
    public final String ref;
    public final boolean email;

    public RetryTransactionStatementOnResponse(BasePresenter.TransactionStatementCallback parent, String type, String ref, boolean email) {
        this.parent = parent;
        this.type = type;
        this.ref = ref;
        this.email = email;
    }

    @Override
    public final void retry() {
        parent.presenter.downloadTransactionStatement(this.type, this.ref, this.email);
    }
}
