/*
 * Handles a choice from the claim-type dialog on the transaction document form. The dialog
 * position maps to claim type 1 or 2. Choosing the current type does nothing. A type whose
 * supplier account in the user's company settings is empty is refused with an info dialog.
 * Otherwise the header's account code and company are copied from the document's matching expense
 * fields, the account label is rebuilt and the form is refreshed.
 */
package app.transaction.document.menu;

import android.content.DialogInterface;

import app.util.AppUtils;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

public final class FormClaimTypeListener implements DialogInterface.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override final void onClick(DialogInterface dialog, int which) {
    MyTransDocumentFormActivity form = this.activity;

    dialog.dismiss();
    // The claim type enum is stored as an int; look up the one at the chosen position
    int selectedClaimType = which + 1;
    // Choosing the type already in force returns after the dialog is dismissed, so the header and
    // form stay untouched.
    if (selectedClaimType == form.claimTypeIndex) {
      return;
    }

    // && binds tighter than ||, so this reads as (type 1 with no personal expense account) or
    // (type 2 with no credit card expense account); which 0 therefore checks the personal account.
    if (selectedClaimType == 1 && form.user.getCompanySettings().getPersonalExpenseAccount().isEmpty() || selectedClaimType == 2 && form.user.getCompanySettings().getCreditCardExpenseAccount().isEmpty()) {
      AppUtils.showInfoDialog("Cannot Change Claim Type",
          String.format("Your user has not been allocated a supplier account code for '%s' expenses.",
              form.claimTypes[selectedClaimType - 1]) , form);
      return;
    }

    form.claimTypeIndex = selectedClaimType;
    form.claimTypeView.setText(form.claimTypes[selectedClaimType - 1]);
    String acCode;
    String acComp;

    // Any type other than 1 takes the credit card fields; claimTypeIndex was set above, so it
    // equals selectedClaimType here.
    if (form.claimTypeIndex == 1) {
      form.header.setThAcCode(form.document.getDocument().getBelvaRix().expPersonalAcCode);
      form.header.getAccount().setAcCompany(form.document.getDocument().getBelvaRix().expPersonalAcCompany);
    } else {
      form.header.setThAcCode(form.document.getDocument().getBelvaRix().expCreditCardAcCode);
      form.header.getAccount().setAcCompany(form.document.getDocument().getBelvaRix().expCreditCardAcCompany);
    }

    // The label shows whichever parts are non-empty: code C100 with company X gives "C100, X",
    // company alone gives "X", code alone gives "C100", and neither gives an empty label.
    if (!form.header.getThAcCode().isEmpty() && !form.header.getAccount().getAcCompany().isEmpty()) {
      acCode = form.header.getThAcCode();
      acComp = form.header.getAccount().getAcCompany();
      acCode = String.format("%s, %s", acCode, acComp);
      form.accountCodeView.setText(acCode);
    } else {
      if (form.header.getThAcCode().isEmpty() && !form.header.getAccount().getAcCompany().isEmpty()) {
        acCode = form.header.getAccount().getAcCompany();
        form.accountCodeView.setText(acCode);
      } else {
        if (!form.header.getThAcCode().isEmpty() && form.header.getAccount().getAcCompany().isEmpty()) {
          acCode = form.header.getThAcCode();
          form.accountCodeView.setText(acCode);
        } else {
          form.accountCodeView.setText("");
        }
      }
    }

    form.refreshForm();
  }

  public FormClaimTypeListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
