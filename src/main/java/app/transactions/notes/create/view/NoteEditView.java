/*
 * Callbacks for NotesCreatePresenter: onNoteSaved follows updateNote, onNotesChanged follows
 * createNotes.
 */
package app.transactions.notes.create.view;

import app.auth.flow.MvpView;

public interface NoteEditView extends MvpView {
   void onNoteSaved();

   void onNotesChanged();
}
