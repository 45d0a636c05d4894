/*
 * Error callback for the batch note creation request: it hides the progress indicator and reports
 * the failure with the note creation error message.
 */
package app.transactions.notes.create;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class NoteBulkCreateErrorHandler implements Consumer {
   public final NotesCreatePresenter presenter;
   public final String text;
   public final List notes;

   public NoteBulkCreateErrorHandler(NotesCreatePresenter presenter, String text, List notes) {
      this.presenter = presenter;
      this.text = text;
      this.notes = notes;
   }

   @Override
   public final void accept(Object o) {
      Throwable error = (Throwable) o;
      presenter.view.hideProgress();
      // The lambda repeats createNotes with the same text and list, so a retry resends the whole
      // batch.
      presenter.handleError(error, R.string.note_create_error, () -> presenter.createNotes(text, notes));
   }
}
