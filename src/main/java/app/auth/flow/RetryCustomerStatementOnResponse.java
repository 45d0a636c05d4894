/*
 * A RetryAction created when CustomerStatementCallback gets an unsuccessful response. It reissues
 * the customer statement download with the captured type, ref and email flag.
 */
package app.auth.flow;

/**
 * Retries {@link BasePresenter#downloadCustomerStatement(String, String, boolean)}.
 */
public final class RetryCustomerStatementOnResponse implements BasePresenter.RetryAction {
    /**
     * Serves only as the route to the presenter, whose current view receives the new progress and
     * result.
     */
    public final BasePresenter.CustomerStatementCallback parent;
    public final String type;
    public final String ref;
    public final boolean email;

    public RetryCustomerStatementOnResponse(BasePresenter.CustomerStatementCallback parent, String type, String ref, boolean email) {
        this.parent = parent;
        this.type = type;
        this.ref = ref;
        this.email = email;
    }

    @Override
    public final void retry() {
        parent.presenter.downloadCustomerStatement(this.type, this.ref, this.email);
    }
}
