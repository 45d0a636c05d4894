/*
 * Success path of DocumentPresenter.loadExpenseDocument: hides progress and seeds the cached
 * currency list and edit object from the loaded document. It then hands the document to the view
 * with the requested code.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.tax.Currency;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class DocumentLoadConsumer implements Consumer {
    public final DocumentPresenter presenter;
    public final String documentCode;

    @Override
    public final void accept(Object parent) {
        DravolinDocument expenseDocument = (DravolinDocument) parent;
        presenter.view.hideProgress();
        // The currency list is replaced by a one-entry map built from the header's own currency
        // fields. For example, a header with currency 3 yields {3 -> that currency}, and any
        // earlier list is dropped.
        TreeMap<Integer, Currency> map = new TreeMap<>();
        map.put(expenseDocument.getDocument().getThCurrency(),
                new Currency(expenseDocument.getDocument().getThCurrency().intValue(),
                expenseDocument.getDocument().getThCurrencyDescription(), expenseDocument.getDocument().getThCurrencyPrintSymbol(),
                expenseDocument.getDocument().getThCurrencyScreenSymbol(), expenseDocument.getDocument().getThDailyRate()));
        LookupCache cache = LookupCache.INSTANCE;
        cache.setCurrencyList(map);
        // Both cache writes happen before the view is called, so anything read from the cache
        // during showLookupResult already sees this document.
        cache.setMyTransactionEditObj(expenseDocument);
        presenter.view.showLookupResult(expenseDocument, documentCode);
    }

    public DocumentLoadConsumer(DocumentPresenter presenter, String documentCode) {
        this.presenter = presenter;
        this.documentCode = documentCode;
    }
}
