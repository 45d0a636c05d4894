/*
 * Dialog confirm listener that deletes the note shown by a given list row, passing the document's
 * getThOurRef value as the text argument.
 */
package app.transactions.notes.list;

import android.content.DialogInterface;
import android.view.View;

import com.belvarix.android.modules.transactions.transactionNotesList.ui.MyTransDocumentNotesActivity;

public final class NoteDeleteClickListener implements DialogInterface.OnClickListener {
   public final MyTransDocumentNotesActivity activity;
   public final View view;

   public NoteDeleteClickListener(MyTransDocumentNotesActivity activity, View view) {
      this.activity = activity;
      this.view = view;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int positionForView = activity.listView.getPositionForView(view);
      // Adapter indexes run one below list positions: row 3 maps to item 2, while the raw position
      // 3 goes on to refreshNotes.
      activity.presenter.deleteNote(activity.notesAdapter.getItem(positionForView - 1), activity.document.getThOurRef(), positionForView);
   }
}
