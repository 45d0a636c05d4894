package app.transactions.lists.presenter;

import app.api.model.LookupCache;
import app.approval.TimesheetSearchResult;
import transactionlist.view.TransactionListView;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

/**
 * Shows one page of timesheet search results. The row key sent with the request tells a first page
 * from a continuation.
 */
public final class OrdersLoadedConsumer implements Consumer {
    public final DocumentsPresenter presenter;
    public final Boolean hideLoader;
    public final String lastRowKey;

    /**
     * hideLoader and lastRowKey must be non-null. accept() unboxes the first and calls isEmpty() on the
     * second.
     */
    public OrdersLoadedConsumer(DocumentsPresenter presenter, Boolean hideLoader, String lastRowKey) {
        this.presenter = presenter;
        this.hideLoader = hideLoader;
        this.lastRowKey = lastRowKey;
    }

    @Override
    public final void accept(Object o) {
        TimesheetSearchResult result = (TimesheetSearchResult) o;
        if (hideLoader) {
            ((TransactionListView) presenter.view).hideProgress();
        }
        // Settings are applied only when the response carries them. Null settings leave the
        // company config untouched.
        if (result.getSettings() != null) {
            AppUtils.copyFields(result.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }
        // a non-empty row key means this page continues an earlier one
        ((TransactionListView) presenter.view).showTransactions(result.getFilterParent(), result.getTimesheets(), result.getLastRowKey(), !lastRowKey.isEmpty());
    }
}
