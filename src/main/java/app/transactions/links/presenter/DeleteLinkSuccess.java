/*
 * Success handler for a link delete. It hides progress, drops the link from the cached
 * transaction's associated links and removes the row at the stored position from the view.
 */
package app.transactions.links.presenter;

import app.api.model.Link;
import app.api.model.LookupCache;
import io.reactivex.functions.Consumer;

public final class DeleteLinkSuccess implements Consumer {
    public final TransactionLinksPresenter presenter;
    public final Link link;
    public final int position;

    public DeleteLinkSuccess(
            TransactionLinksPresenter transactionLinksPresenter, Link link, int position) {
        this.presenter = transactionLinksPresenter;
        this.link = link;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) {
        // position is the list view position, which is one above the link's adapter index.
        presenter.view.hideProgress();
        // List.remove drops the first element equal to link; with no match the cached list stays
        // as it is, but the view row is still removed below.
        LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks().remove(link);
        presenter.view.removeLinkAt(position);
    }
}
