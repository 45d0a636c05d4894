/*
 * Lets the user create a new note or edit an existing one on the transaction held in LookupCache,
 * chosen by the NotesArrayIndex extra (-1 means new). Once the text changes, markRecordModified
 * enables save and shows cancel, and cancelChanges uses the enabled save button to decide whether
 * to ask for confirmation. btnSave_Click passes the note to NotesCreatePresenter. The presenter
 * callbacks onNoteSaved and onNotesChanged write the note back into the cached transaction and
 * finish. The modified flag and the note survive recreation through the saved instance state.
 */
package com.belvarix.android.modules.transactions.transactionNoteEdit.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth.flow.BaseActivity;
import app.account.ledger.AccountNote;
import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.transactions.notes.create.NotesCreatePresenter;
import app.transactions.notes.create.view.NoteEditView;
import app.transactions.noteedit.ui.ActivityFinishListener;
import app.util.AppUtils;

import com.belvarix.android.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;

public class MyTransDocumentNoteEditActivity extends BaseActivity implements NoteEditView {

    public static final int NO_INDEX = 0;

    //Local variables used during the run of the activity.
    public AccountNote note;
    /**
     * Index into the cached transaction's notes list; a negative value means a new note.
     */
    public short noteIndex;
    /**
     * Guards markRecordModified so that its UI changes run only the first time.
     */
    public boolean recordModified = false;

    public NotesCreatePresenter notePresenter;
    //Screen controls
    public ImageButton backButton;
    public TextView cancelButton;
    public TextView saveButton;
    public LinearLayout fieldsArea;
    public EditText noteText;


    @Override
    public void onBackPressed() {
        cancelChanges();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Persist these extra values.
        outState.putBoolean("blnRecordModified", recordModified);
        // The whole note is stored as Serializable, so after recreation onCreate takes it from the
        // bundle instead of the cache.
        outState.putSerializable("myTransNote", note);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notePresenter = new NotesCreatePresenter(this);

        //Get the activity's screen and link the code stored in this class to it.
        setContentView(R.layout.mytransdocumentnoteeditview);
        //Find screen controls
        TextView formTitle = (TextView)findViewById(R.id.mytransdocumentnoteeditview_tv_FormTitle);
        backButton = (ImageButton)findViewById(R.id.mytransdocumentnoteeditview_btn_Back);
        cancelButton = (TextView)findViewById(R.id.mytransdocumentnoteeditview_tv_CancelButton);
        saveButton = (TextView)findViewById(R.id.mytransdocumentnoteeditview_tv_SaveButton);
        fieldsArea = (LinearLayout)findViewById(R.id.mytransdocumentnoteeditview_llt_FieldsContentArea);
        TextView noteDate = (TextView)findViewById(R.id.mytransdocumentnoteeditview_tv_NoteDate);
        TextView noteOperator = (TextView)findViewById(R.id.mytransdocumentnoteeditview_tv_NoteUser);
        noteText = (EditText)findViewById(R.id.mytransdocumentnoteeditview_et_NoteText);

        //Is this a new record?
        Intent i = getIntent();
        noteIndex = i.getShortExtra("NotesArrayIndex", (short)-1);
        // For a new note the back button is hidden and cancel is the way out. For an edit, cancel
        // stays hidden until markRecordModified shows it.
        if (noteIndex < 0) {
            formTitle.setText(getString(R.string.new_note));
            //Hide back button
            backButton.setVisibility(View.GONE);
        } else {
            formTitle.setText(getString(R.string.edit_note));
            //Only show cancel button if a new record.
            cancelButton.setVisibility(View.GONE);
        }

        if (savedInstanceState != null) {
            this.recordModified = savedInstanceState.getBoolean("blnRecordModified");
            // The flag is reset before markRecordModified is called, because that method does
            // nothing while recordModified is already true. This way the restored screen shows
            // save enabled and cancel visible again.
            if (recordModified) {
                recordModified = false;
                markRecordModified();
            }
            //Load the note object
            note = (AccountNote)savedInstanceState.getSerializable("myTransNote");

        } else {
            //Is this a new note?
            if (noteIndex < 0) {
                //New note
                note = new AccountNote();
                DateTime now = new DateTime();
                // The date is stored as an eight-digit year-month-day, a space, then a 24-hour
                // time with seconds, and toDisplayDate formats it for display.
                note.setNtDate(DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss").print(now));
                String strOperator = LookupCache.INSTANCE.getUserProfile().getShortUserId();
                note.setNtOperator(strOperator);
            } else {
                //Get from transaction header
                note = AppUtils.convertObject(LookupCache.INSTANCE.getMyTransactionEditObj().getNotes().get(noteIndex), AccountNote.class);
            }
            //Note date
            noteDate.setText(AppUtils.toDisplayDate(note.getNtDate()));
            //Note operator
            noteOperator.setText(note.getNtOperator());
            //Note text
            noteText.setText(note.getNtText());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Close the keyboard and move focus to the fields area.
        fieldsArea.requestFocus();
        AppUtils.hideKeyboard(this);
        //For a new note, finish with a slide down animation.
        if (noteIndex < 0)
            overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);
    }

    public void btnBack_Click(View v) {
        onBackPressed();
    }

    public void btnCancel_Click(View v) {
        cancelChanges();
    }
    public final void cancelChanges() {
        fieldsArea.requestFocus();
        //Close the keyboard and move focus to the field area
        AppUtils.hideKeyboard(this);
        //Only prompt to confirm cancelation of changes if the record has been changed.
        if (saveButton.isEnabled()) {
            AlertDialog pingDialog = new AlertDialog.Builder(this).create();
            pingDialog.setTitle("Cancel Changes To Note Record");
            pingDialog.setMessage("Are you sure?");
            pingDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ActivityFinishListener(this));
            pingDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener)null);
            pingDialog.setIcon(R.drawable.ic_question);
            pingDialog.show();
        } else
            //Exit the record
            finish();
    }

    public void btnSave_Click(View v) {
        note.setNtText(noteText.getText().toString());

        // createNotes takes a list, so the single note is wrapped in a one-element list.
        ArrayList<AccountNote> notes = new ArrayList<>();
        notes.add(note);

        //Create or update the note through the presenter.
        if (noteIndex < 0) {
            notePresenter.createNotes(LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThOurRef(), notes);
        } else {
            notePresenter.updateNote(note, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThOurRef());
        }
    }

    @Override
    public void onNoteSaved() {
        LookupCache lookupCache = LookupCache.INSTANCE;
        DravolinDocument transactionEdit = lookupCache.getMyTransactionEditObj();

        // For an edited note, the entry at noteIndex in the cached list is replaced before
        // finishing.
        if (noteIndex >= 0) {
            transactionEdit.getNotes().set(noteIndex, note);
        }

        lookupCache.setMyTransactionEditObj(transactionEdit);

        // now close the activity
        finish();
    }

    @Override
    public void onNotesChanged() {
        LookupCache lookupCache = LookupCache.INSTANCE;
        DravolinDocument transactionEdit = lookupCache.getMyTransactionEditObj();

        // A new note is appended, and the notes list is created first if the cached transaction
        // has none. An edited note replaces the entry at noteIndex.
        if (noteIndex < 0) {
            if (transactionEdit.getNotes() == null) {
                transactionEdit.setNotes(new ArrayList<AccountNote>());
            }
            transactionEdit.getNotes().add(note);
        } else {
            transactionEdit.getNotes().set(noteIndex, note);
        }

        lookupCache.setMyTransactionEditObj(transactionEdit);

        // close activity
        finish();
    }

    public final void markRecordModified() {
        //Mark the record as having been modified.
        if (!recordModified) {
            recordModified = true;
            //Show cancel button and hide back button
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            //Enable save button
            saveButton.setEnabled(true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();


        // The watcher is added here, after onCreate has filled in the note text, so loading the
        // note does not count as a change and only typing calls markRecordModified.
        noteText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                markRecordModified();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
}
