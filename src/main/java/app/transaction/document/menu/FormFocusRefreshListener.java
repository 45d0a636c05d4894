package app.transaction.document.menu;

import android.view.View;

import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;

/**
 * Reloads the document form whenever the attached view gains focus.
 */
public final class FormFocusRefreshListener implements View.OnFocusChangeListener {
  public final MyTransDocumentFormActivity activity;

  public @Override
  final void onFocusChange(View v, boolean hasFocus) {
    MyTransDocumentFormActivity activity = this.activity;
    // Losing focus does nothing. Only gaining focus triggers refresh.
    if (hasFocus == true) {
      activity.refresh();
    }
  }

  public FormFocusRefreshListener(MyTransDocumentFormActivity activity) {
    this.activity = activity;
  }
}
