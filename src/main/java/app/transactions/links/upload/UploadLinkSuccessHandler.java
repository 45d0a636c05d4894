/*
 * Turns the server's response to a new-link upload into a Link and appends it to the links of the
 * transaction held in LookupCache, then refreshes the view and hides progress.
 */
package app.transactions.links.upload;

import dravolin.documents.LinkReference;
import app.api.model.Link;
import app.api.model.LookupCache;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the upload-link request: adds the returned link to the edited transaction.
 */
public final class UploadLinkSuccessHandler implements Consumer {
    public final LinkUploadPresenter presenter;

    public UploadLinkSuccessHandler(LinkUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        LinkReference doc = (LinkReference) o;
        Link newItem = new Link();
        newItem.LinkType = doc.getLink().getObjectTypeName();
        newItem.LinkLineNo = doc.getLink().getLinkLineNo();
        newItem.Description = doc.getLink().getLkDescription();
        newItem.User = doc.getLink().getLkUser();
        newItem.Date = doc.getLink().getLkDate();
        newItem.LinkObjectType = doc.getLink().getLkObjectType();
        newItem.LinkFileName = doc.getLink().getLkFileName();
        newItem.Time = doc.getLink().getLkTime();

        // There is no duplicate check, so each successful upload adds exactly one entry, even if
        // an equal link is already cached.
        LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks().add(newItem);

        presenter.view.onRefresh();
        presenter.view.hideProgress();
    }
}
