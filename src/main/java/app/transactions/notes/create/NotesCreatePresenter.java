/*
 * Sends note create and update requests for a transaction and routes the results to the edit view.
 * Each call shows progress, keeps the subscription in the presenter's disposables and handles
 * results on the Android main thread, where successes are dropped once the view has detached.
 */
package app.transactions.notes.create;

import app.account.ledger.AccountNote;
import app.api.payload.NoteEntryRecord;
import app.api.payload.NoteRecord;
import app.auth.flow.BasePresenter;
import app.transactions.notes.create.view.NoteEditView;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NotesCreatePresenter extends BasePresenter<NoteEditView> {
   public NotesCreatePresenter(NoteEditView view) {
      this.view = view;
   }

   public void createNotes(String text, List<AccountNote> notes) {
      // Each AccountNote becomes one line copying its date, line number, operator and text, with
      // time inclusion always switched on; an empty list sends a record with no lines.
      ArrayList<NoteRecord.NoteLine> lines = new ArrayList<>();
      for (AccountNote note : notes) {
         NoteRecord.NoteLine line = new NoteRecord.NoteLine();
         line.setNtDate(note.getNtDate());
         line.setNtIncludeTime(true);
         line.setNtLineNo(note.getNtLineNo());
         line.setNtOperator(note.getNtOperator());
         line.setNtText(note.getNtText());
         lines.add(line);
      }

      NoteRecord record = new NoteRecord("Transaction", text, "Dated", lines);
      view.showProgress();
      // The filter only sees success values, so an error still reaches the error handler after the
      // view detaches.
      disposables.add(getApiService().createNote(AppUtils.newId(), record).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new NoteBulkCreateActivePredicate(this))
            .subscribe(new NoteCreateFinishHandler(this), new NoteBulkCreateErrorHandler(this, text, notes)));
   }

   public void updateNote(AccountNote note, String text) {
      view.showProgress();
      disposables.add(getApiService().updateNote(AppUtils.newId(), new NoteEntryRecord("Transaction", text, "Dated", note.getNtLineNo(), note.getNtText(), note.getNtDate())).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(getMainScheduler()).filter(new NoteCreateActivePredicate(this)).subscribe(new NoteCreateSuccessHandler(this), new NoteCreateErrorHandler(this, note, text)));
   }
}
