/*
 * Receives a loaded page of purchase quotes. It optionally hides progress, then copies any
 * returned settings into the company config held by LookupCache. Finally it hands the page's
 * quotes to the transaction list view.
 */
package app.transactions.lists.presenter;

import app.api.model.LookupCache;
import app.approval.PurchaseQuoteRequest;
import transactionlist.view.TransactionListView;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class QuotesLoadedConsumer implements Consumer {
    public final DocumentsPresenter presenter;
    public final Boolean hideLoader;
    public final String lastRowKey;

    /**
     * Neither hideLoader nor lastRowKey may be null, since accept() unboxes and dereferences them.
     */
    public QuotesLoadedConsumer(DocumentsPresenter presenter, Boolean hideLoader, String lastRowKey) {
        this.presenter = presenter;
        this.hideLoader = hideLoader;
        this.lastRowKey = lastRowKey;
    }

    @Override
    public final void accept(Object o) {
        PurchaseQuoteRequest result = (PurchaseQuoteRequest) o;
        // presenter.view is cast to TransactionListView, so a view of another type throws a
        // ClassCastException here.
        if (hideLoader) {
            ((TransactionListView) presenter.view).hideProgress();
        }
        // When the result carries no settings, the cached company config keeps its current values
        // untouched.
        if (result.getSettings() != null) {
            AppUtils.copyFields(result.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
        }
        // a non-empty row key means this page continues an earlier one
        ((TransactionListView) presenter.view).showTransactions(result.getFilterParent(), result.getQuotes(), result.getLastRowKey(), !lastRowKey.isEmpty());
    }
}
