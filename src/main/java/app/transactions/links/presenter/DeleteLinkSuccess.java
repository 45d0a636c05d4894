package app.transactions.links.presenter;

import app.api.model.Link;
import app.api.model.LookupCache;
import app.transactions.links.view.TransactionLinksView;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * On a delete success this drops the link from the cached transaction and its row from the view.
 */
public final class DeleteLinkSuccess implements Consumer {
    public final TransactionLinksPresenter presenter;
    public final Link link;
    public final int lineNo;

    public DeleteLinkSuccess(
            TransactionLinksPresenter transactionLinksPresenter, Link Link, int i) {
        this.presenter = transactionLinksPresenter;
        this.link = Link;
        this.lineNo = i;
    }

    @Override
    public final void accept(Object obj) {
        TransactionLinksPresenter localTransactionLinksPresenter = presenter;
        // i is the list view position, which is one above the link's adapter index.
        int i = this.lineNo;
        ResponseBody responseBody = (ResponseBody) obj;
        ((TransactionLinksView) localTransactionLinksPresenter.view).hideProgress();
        // List.remove(Object) matches by equals. If nothing matches, the cache stays unchanged but
        // the view row is still removed.
        LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks().remove(link);
        ((TransactionLinksView) localTransactionLinksPresenter.view).removeLinkAt(i);
    }
}
