/*
 * Success callback for a transaction record. It stores the record in the shared LookupCache
 * singleton, copies the record's header values into the edited document and its settings into the
 * company config, and replaces the cached currency list with the header's currency. It then hides
 * progress and shows the validation result.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.tax.Currency;
import app.approval.TransactionRecord;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;
import java.util.TreeMap;

public final class CurrencyListSuccessHandler implements Consumer {
    public final DocumentPresenter presenter;
    public CurrencyListSuccessHandler(DocumentPresenter presenter) { this.presenter = presenter; }
    @Override
    public void accept(final Object value) {
        final TransactionRecord transactionRecord = (TransactionRecord) value;
        LookupCache.INSTANCE.setMyTransactionHeaderObj(transactionRecord);
        // the document is taken from the edit object, so the header values below are copied into
        // that instance.
        final DravolinDocument.TransactionHeader document = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();

        if (transactionRecord.getHeaderValues() != null)
            AppUtils.copyFields(transactionRecord.getHeaderValues(), document);

        if (transactionRecord.getSettings() != null)
            AppUtils.copyFields(transactionRecord.getSettings(), LookupCache.INSTANCE.getCompanyConfig());

        // the cached currency list is replaced by the header's currency alone
        TreeMap<Integer, Currency> lastCurrencies = new TreeMap<>();

        // with no header values the map stays empty and the cache is set to an empty list; a
        // header currency code of 5 gives one entry keyed 5.
        if (transactionRecord.getHeaderValues() != null)
            lastCurrencies.put(transactionRecord.getHeaderValues().getThCurrency(),
                    new Currency(
                            transactionRecord.getHeaderValues().getThCurrency(),
                            transactionRecord.getHeaderValues().getThCurrencyDescription(),
                            transactionRecord.getHeaderValues().getThCurrencyPrintSymbol(),
                            transactionRecord.getHeaderValues().getThCurrencyScreenSymbol(),
                            transactionRecord.getHeaderValues().getThDailyRate()));

        LookupCache.INSTANCE.setCurrencyList(lastCurrencies);
        presenter.view.hideProgress();

        // true fills the same argument that TransactionLoadHandler fills from its refresh field.
        presenter.view.showValidationResult(transactionRecord, true);
    }
}
