package app.transactions.notes.data;

import app.account.ledger.AccountNote;
import app.auth.flow.BasePresenter;
import app.transactions.notes.list.view.NotesView;

public class NotesPresenter extends BasePresenter<NotesView> {
   public NotesPresenter(NotesView view) {
      this.view = view;
   }

   public void deleteNote(AccountNote note, String text, int position) {
      view.showProgress();
      // The note is identified to the server by its line number alone.
      disposables.c(getApiService().deleteNote("Transaction", text, note.getNtLineNo(), "Dated").b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new NoteDeleteActivePredicate(this))
            .c(new NoteDeleteSuccessHandler(this, note, position), new NoteDeleteErrorHandler(this, note, text, position)));
   }

   public void loadNotes(String text) {
      view.showProgress();
      // Each call shows progress; both the success and error handlers hide it.
      disposables.c(getApiService().getNotes("Transaction", text, "Dated", true).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new NotesLoadActivePredicate(this))
            .c(new NotesLoadSuccessHandler(this), new NotesLoadErrorHandler(this, text)));
   }
}
