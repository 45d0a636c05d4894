/*
 * Applies a currency picked from the currency lookup list to the document header. It copies that
 * currency's daily rate, description and print symbol, then updates the currency label.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import app.api.model.LookupCache;
import app.tax.Currency;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormCurrencyChangeListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onClick(DialogInterface d, int which) {
    LookupCache lookupCache = LookupCache.INSTANCE;
    // The dialog position is turned into the currency code stored in the lookup list, which must
    // be a numeric string; a non-numeric code throws NumberFormatException.
    int selected =
        Integer.valueOf((String) lookupCache.lookupListCodeForIndex(which, LookupCache.LookupType.lvCurrencies));
    // Picking the current currency again leaves the header, rate and change flag as they are.
    if (selected != activity.header.getThCurrency().intValue()) {
      activity.header.setThCurrency(selected);
      Currency currency = lookupCache.getCurrency(selected);
      activity.header.setThDailyRate(currency.getScDailyRate());
      activity.header.setThCurrencyDescription(currency.getScDesc());
      activity.header.setThCurrencyPrintSymbol(currency.getScSymbol());
      activity.currencyView.setText(
          lookupCache.getCurrencyLabelCaption(activity.header.getThCurrency().intValue()));
      // The fields are refreshed and the document marked changed, so Save is enabled.
      activity.refreshForm();
      activity.markChanged();
    }
  }

  public FormCurrencyChangeListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
