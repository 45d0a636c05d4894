/*
 * Handles picking a VAT code from a dialog list, mapping which to a code through the cached VAT
 * rates list. Only a different code updates the text, the line and the changed flag. Unlike a
 * location change, no default line values are requested.
 */
package app.transaction.line.listener;

import android.content.DialogInterface;

import app.api.model.LookupCache;

import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;

public final class VatCodeSelectListener implements DialogInterface.OnClickListener {
    public final MyTransDocumentLineActivity activity;

    public VatCodeSelectListener(MyTransDocumentLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        String newCode = (String) LookupCache.INSTANCE.lookupListCodeForIndex(which, LookupCache.LookupType.lvVATRates);
        if (!newCode.equals(activity.line.getTlVATCode())) {
            //Change confirmed
            activity.vatCodeView.setText(activity.vatCodeNames[which]);
            activity.line.setTlVATCode(newCode);
            activity.markChanged();
        }
    }
}
