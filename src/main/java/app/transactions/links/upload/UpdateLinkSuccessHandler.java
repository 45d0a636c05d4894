/*
 * Applies the server's copy of an updated link to the edited transaction's cached links and then
 * refreshes the view. A cached link matches when its line number equals the returned one and its
 * file name equals the returned name ignoring case; every match is overwritten field by field.
 */
package app.transactions.links.upload;

import dravolin.documents.LinkReference;
import app.api.model.Link;
import app.api.model.LookupCache;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the update-link request: copies the returned values onto the matching
 * links of the edited transaction.
 */
public final class UpdateLinkSuccessHandler implements Consumer {
    public final LinkUploadPresenter presenter;

    public UpdateLinkSuccessHandler(LinkUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        LinkReference doc = (LinkReference) o;

        for (Link link : LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks()) {
            if (link.LinkLineNo == doc.getLink().getLinkLineNo() &&
                    link.LinkFileName.equalsIgnoreCase(doc.getLink().getLkFileName())) {
                link.LinkType = doc.getLink().getObjectTypeName();
                link.LinkLineNo = doc.getLink().getLinkLineNo();
                link.Description = doc.getLink().getLkDescription();
                link.User = doc.getLink().getLkUser();
                link.Date = doc.getLink().getLkDate();
                link.LinkObjectType = doc.getLink().getLkObjectType();
                link.LinkFileName = doc.getLink().getLkFileName();
                link.Time = doc.getLink().getLkTime();
            }
        }

        // The view is refreshed even if no cached link matched, and progress is hidden only after
        // the cache is updated.
        presenter.view.onRefresh();
        presenter.view.hideProgress();
    }
}
