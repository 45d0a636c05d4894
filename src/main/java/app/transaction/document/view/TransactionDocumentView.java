/*
 * MVP view contract for a transaction document screen. The presenter calls it to switch between
 * loading, empty, not-found and content states, to show lines, transaction details, validation,
 * lookup and save results, and a reference's status, and to dismiss an open dialog.
 */
package app.transaction.document.view;

import app.api.model.CodeDescription;
import app.api.payload.DocumentReference;
import app.approval.ApprovalRequest;
import app.approval.TransactionRecord;
import app.auth.flow.MvpView;
import app.model.account.DravolinDocument;

import java.util.ArrayList;

public interface TransactionDocumentView extends MvpView {

    void showNotFound();

    void showLoading();

    void showEmptyView();

    /**
     * The flag passed with the TransactionRecord tells the view whether the values were swapped
     * during validation.
     */
    void showValidationResult(TransactionRecord tlv, boolean swapped);

    void showTransactionDetails(ApprovalRequest approvalRequest);

    void showLines(ArrayList<CodeDescription> creditList);

    void showSaving();

    void showSaved();

    void showLookupError(DravolinDocument document, String message);

    void showLookupResult(DravolinDocument document, String message);

    void showStatus(DocumentReference ref, byte status);

    void dismissDialog();
}
