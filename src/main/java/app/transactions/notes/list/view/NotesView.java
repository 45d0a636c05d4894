/*
 * View callbacks of the notes screen: loadNotes hands over the whole list to display, and
 * refreshNotes passes the position of the note removed by a delete.
 */
package app.transactions.notes.list.view;

import app.account.ledger.AccountNote;
import app.auth.flow.MvpView;

import java.util.List;

/**
 * View contract of the transaction notes tab: the loaded notes, and the list after a delete.
 */
public interface NotesView extends MvpView {

    void loadNotes(List<AccountNote> notes);

    void refreshNotes(int position);
}
