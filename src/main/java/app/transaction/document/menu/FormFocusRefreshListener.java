/*
 * Focus listener for the transaction document form; only gaining focus triggers anything, and
 * losing focus does nothing.
 */
package app.transaction.document.menu;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

/**
 * Hides the keyboard whenever the attached view gains focus.
 */
public final class FormFocusRefreshListener implements View.OnFocusChangeListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus == true) {
      activity.hideKeyboard();
    }
  }

  public FormFocusRefreshListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
