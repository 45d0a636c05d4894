/*
 * Click counterpart of FormFocusRefreshListener: the clicked view is not read, so one instance can
 * serve any number of views on the form.
 */
package app.transaction.document.menu;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

/**
 * Hides the keyboard when the attached view is clicked.
 */
public final class FormRefreshClickListener implements View.OnClickListener {
  public final MyTransDocumentFormActivity activity;

  public @Override final void onClick(View view) {

    activity.hideKeyboard();
  }

  public FormRefreshClickListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
