/*
 * Error path of DocumentPresenter.loadHeaderValues: hides progress and reports the failure through
 * handleError with the header error message.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class HeaderRetryErrorHandler implements Consumer {
    public final DocumentPresenter presenter;
    /**
     * The five fields mirror the original call's arguments. The document number stays untrimmed
     * because loadHeaderValues removes its first three characters itself, and both flags reach the
     * retry so that the success handler it builds gets the same values as the first one.
     */
    public final String documentNumber;
    public final String supplierName;
    public final String invoiceNumber;
    public final boolean isViaOnNextTaken;
    public final boolean avoidTransactionLookUpCall;

    @Override
    public final void accept(Object parent) {
        Throwable it = (Throwable) parent;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.header_error, () -> presenter.loadHeaderValues(documentNumber, supplierName,
                invoiceNumber, isViaOnNextTaken, avoidTransactionLookUpCall));
    }

    public HeaderRetryErrorHandler(DocumentPresenter presenter, String documentNumber, String supplierName,
                                   String invoiceNumber, boolean isViaOnNextTaken, boolean avoidTransactionLookUpCall) {
        this.presenter = presenter;
        this.documentNumber = documentNumber;
        this.supplierName = supplierName;
        this.invoiceNumber = invoiceNumber;
        this.isViaOnNextTaken = isViaOnNextTaken;
        this.avoidTransactionLookUpCall = avoidTransactionLookUpCall;
    }
}
