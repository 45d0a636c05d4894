/*
 * Success callback for loading a transaction. It stores the record in LookupCache, copies its
 * settings into the company config and syncs the header's currency into the currency cache. It
 * then hides progress and shows the validation result. The refresh field is passed through to the
 * view, and showSummary decides whether the saved message follows.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.tax.Currency;
import app.approval.TransactionRecord;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;
import java.util.TreeMap;

public final class TransactionLoadHandler implements Consumer {
    public final DocumentPresenter presenter;
    public final boolean refresh;
    public final boolean showSummary;

    public TransactionLoadHandler(DocumentPresenter presenter, boolean refresh, boolean showSummary) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.showSummary = showSummary;
    }

    @Override
    public void accept(final Object value) {
        final TransactionRecord transactionRecord = (TransactionRecord) value;
        LookupCache.INSTANCE.setMyTransactionHeaderObj(transactionRecord);

        LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();

        if (transactionRecord.getSettings() != null)
            AppUtils.copyFields(transactionRecord.getSettings(), LookupCache.INSTANCE.getCompanyConfig());

        // the lookup by the header's currency code picks the branch: a miss rebuilds the cache as
        // a one-entry map, and a hit updates the cached object.
        Currency cur = LookupCache.INSTANCE.getCurrency(transactionRecord.getHeaderValues().getThCurrency());

        if (cur == null) {
            // the header's currency is not cached yet: cache it as the only entry
            TreeMap<Integer, Currency> lastCurrencies = new TreeMap<>();

            lastCurrencies.put(transactionRecord.getHeaderValues().getThCurrency(),
                    new Currency(
                            transactionRecord.getHeaderValues().getThCurrency(),
                            transactionRecord.getHeaderValues().getThCurrencyDescription(),
                            transactionRecord.getHeaderValues().getThCurrencyPrintSymbol(),
                            transactionRecord.getHeaderValues().getThCurrencyScreenSymbol(),
                            transactionRecord.getHeaderValues().getThDailyRate()));

            LookupCache.INSTANCE.setCurrencyList(lastCurrencies);
        } else {
            // update the stored currency information from the header
            cur.setScDailyRate(transactionRecord.getHeaderValues().getThDailyRate());
            cur.setScDesc(transactionRecord.getHeaderValues().getThCurrencyDescription());
            cur.setScSymbol(transactionRecord.getHeaderValues().getThCurrencyScreenSymbol());

            // the updated object is written back; this branch does not change the print symbol, so
            // a cached entry keeps its earlier print symbol.
            LookupCache.INSTANCE.setCurrency(cur);
        }
        presenter.view.hideProgress();

        presenter.view.showValidationResult(transactionRecord, refresh);

        // showSaved comes after the validation result, and only when showSummary was set at
        // construction.
        if (showSummary) {
            presenter.view.showSaved();
        }
    }
}
