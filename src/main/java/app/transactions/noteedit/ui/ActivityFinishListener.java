/*
 * Dialog click listener that closes the note edit activity it was built with.
 */
package app.transactions.noteedit.ui;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionNoteEdit.ui.MyTransDocumentNoteEditActivity;

public final class ActivityFinishListener implements DialogInterface.OnClickListener {
   public final MyTransDocumentNoteEditActivity activity;

   public ActivityFinishListener(MyTransDocumentNoteEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog and which arguments are ignored, so any button finishes the activity.
      activity.finish();
   }
}
