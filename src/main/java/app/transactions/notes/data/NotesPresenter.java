/*
 * Loads and deletes the notes of one transaction for the notes list view. Both calls show
 * progress, keep the subscription in the presenter's disposables, deliver results on the Android
 * main thread and drop successes once the view detaches; the handlers keep the LookupCache copy of
 * the notes in step with the server.
 */
package app.transactions.notes.data;

import app.account.ledger.AccountNote;
import app.auth.flow.BasePresenter;
import app.transactions.notes.list.view.NotesView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NotesPresenter extends BasePresenter<NotesView> {
   public NotesPresenter(NotesView view) {
      this.view = view;
   }

   public void deleteNote(AccountNote note, String text, int position) {
      view.showProgress();
      // The request identifies the note only by its line number; the list position is passed on to
      // the handlers alone.
      disposables.add(getApiService().deleteNote("Transaction", text, note.getNtLineNo(), "Dated").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new NoteDeleteActivePredicate(this))
            .subscribe(new NoteDeleteSuccessHandler(this, note, position), new NoteDeleteErrorHandler(this, note, text, position)));
   }

   public void loadNotes(String text) {
      view.showProgress();
      disposables.add(getApiService().getNotes("Transaction", text, "Dated", true).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new NotesLoadActivePredicate(this))
            .subscribe(new NotesLoadSuccessHandler(this), new NotesLoadErrorHandler(this, text)));
   }
}
