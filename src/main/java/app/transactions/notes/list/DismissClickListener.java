/*
 * Shared listener for a dialog button; a click only reads the notes activity's default index into
 * a local and calls nothing on the dialog or activity.
 */
package app.transactions.notes.list;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionNotesList.ui.MyTransDocumentNotesActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   public static final DismissClickListener dismissListener = new DismissClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int requestCode = MyTransDocumentNotesActivity.DEFAULT_INDEX;
   }
}
