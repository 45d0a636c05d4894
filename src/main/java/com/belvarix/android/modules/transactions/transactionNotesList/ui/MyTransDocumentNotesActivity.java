/*
 * Shows the notes of the transaction being edited inside a tab of MyTransDocumentTabActivity,
 * reading the document and its note list from the shared LookupCache edit object. onCreate wires
 * the views, a header row and a gesture listener. onResume refreshes the title and read-only state
 * and asks NotesPresenter to load notes for documents that are not new. The NotesView callbacks
 * loadNotes and refreshNotes rebuild or refresh the adapter. A long press marks one row as
 * selected to reveal its delete area, while a tap either opens the note editor or clears that
 * selection; scrolling also clears it.
 */
package com.belvarix.android.modules.transactions.transactionNotesList.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.api.model.LookupCache;
import app.account.ledger.AccountNote;
import app.model.account.DravolinDocument;
import app.transactions.notes.data.NotesPresenter;
import app.transactions.notes.list.DismissClickListener;
import app.transactions.notes.list.NoteDeleteClickListener;
import app.transactions.notes.list.view.NotesView;
import app.util.AppUtils;
import app.util.GestureListener;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionNoteEdit.ui.MyTransDocumentNoteEditActivity;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class MyTransDocumentNotesActivity
        extends BaseListActivity
        implements NotesView {

    /**
     * Parent tab host, set in onCreate from getParent; its documentOurRef, isNewDocument and
     * navBarHeightPx drive this screen.
     */
    public MyTransDocumentTabActivity tabActivity;

    public TextView formTitleView;

    public TextView formSubtitleView;

    public DravolinDocument.TransactionHeader document;

    public DragSortListView listView;

    public NotesAdapter notesAdapter;

    /**
     * Adapter index of the row showing its delete area, or -1 when none; list positions are one
     * higher because of the header row.
     */
    public int selectedPosition = -1;

    public ImageButton addButton;

    public NotesPresenter presenter;

    /**
     * Tab index selected on the parent when Back is pressed.
     */
    public static final int DEFAULT_INDEX = 0;

    public String transactionRef;

    public void btnAddNewRecord_Click(View b) {
        // Adding is refused while the document reference is shorter than four characters; a dialog
        // is shown instead of opening the editor.
        if (document.getThOurRef().length() < 4) {
            AlertDialog dialog = buildDialog(
                    "Cannot add notes yet",
                    "Please save the transaction before adding any notes",
                    false
            ).create();

            dialog.show();
            return;
        }

        Intent intent = new Intent(this, MyTransDocumentNoteEditActivity.class);
        // Index -1 asks the editor for a new note.
        intent.putExtra("NotesArrayIndex", (short)-1);
        MyTransDocumentTabActivity tabActivity = (MyTransDocumentTabActivity)this.getParent();
        // The tab host's pendingTransition is set before startActivity, so it is already in place
        // when the editor starts.
        tabActivity.pendingTransition = "VERTICALUP";
        this.startActivity(intent);
    }

    @Override
    public void refreshNotes(int position) {
        // Rebinds the adapter to the cached edit object's current note list and clears any
        // selection.
        LookupCache lookup = LookupCache.INSTANCE;
        notesAdapter.notes = lookup.getMyTransactionEditObj().getNotes();
        notesAdapter.notifyDataSetChanged();
        selectedPosition = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reference and document are read again on every resume, so the screen reflects
        // changes made while another tab or the editor was in front.
        transactionRef = tabActivity.documentOurRef;
        formTitleView.setText(transactionRef);
        selectedPosition = -1;
        LookupCache lookup = LookupCache.INSTANCE;
        document = lookup.getMyTransactionEditObj().getDocument();
        // A null receipting mode counts as off; when it is on, the add button is hidden and a
        // subtitle marks the notes as read-only.
        if (lookup.getMyTransactionEditObj().getReceiptingMode() != null &&
                lookup.getMyTransactionEditObj().getReceiptingMode()) {
            addButton.setVisibility(View.GONE);
            formSubtitleView.setText(getString(R.string.read_only_write_off));
            formSubtitleView.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            formSubtitleView.setVisibility(View.GONE);
        }
        // Notes are fetched only when the tab host marks the document as not new, keyed by the
        // document's reference.
        if (!tabActivity.isNewDocument) {
            presenter.loadNotes(document.getThOurRef());
        }

    }

    @Override
    public void loadNotes(List<AccountNote> notes) {

        // Builds a fresh adapter over the cached edit object's note list, the same list
        // refreshNotes later rebinds to.
        notesAdapter = new NotesAdapter(
                this, R.layout.mytransdocumentnoteslistitem,
                LookupCache.INSTANCE.getMyTransactionEditObj().getNotes()
        );
        setListAdapter(notesAdapter);
    }

    /**
     * Adapter over AccountNote rows that also takes DragSortListView remove callbacks; it reads
     * the activity's selectedPosition to decide each row's layout.
     */
    public class NotesAdapter extends ArrayAdapter<AccountNote> implements DragSortListView.RemoveListener {

        public Context context;

        public List<AccountNote> notes;

        public int layoutResId;

        public class ViewHolder {

            public LinearLayout rowBody;

            public TextView dateView;

            public TextView userView;

            public TextView noteTextView;

            public ImageView arrowView;

            public RelativeLayout swipeDeleteLayout;
        }

        public NotesAdapter(Context ctx,
                     int layout,
                     List<AccountNote> notes) {
            super(ctx, layout, notes);
            this.layoutResId = layout;
            context = ctx;
            this.notes = notes;
        }

        @Override
        public View getView(int index, View cv, ViewGroup parent) {
            ViewHolder holder;

            // Holder pattern: a new row is inflated and its child views are looked up once and
            // kept in the tag, so recycled rows reuse them.
            if (cv == null) {
                LayoutInflater inf = ((Activity)this.context).getLayoutInflater();
                cv = inf.inflate(layoutResId, parent, false);

                holder = new ViewHolder();

                holder.rowBody = (LinearLayout)cv.findViewById(R.id.mytransdocumentnoteslistitem_llt_RowBody);
                holder.dateView = (TextView)cv.findViewById(R.id.mytransdocumentnoteslistitem_tv_Date);
                holder.userView = (TextView)cv.findViewById(R.id.mytransdocumentnoteslistitem_tv_User);
                holder.noteTextView = (TextView)cv.findViewById(R.id.mytransdocumentnoteslistitem_tv_NoteText);
                holder.arrowView = (ImageView)cv.findViewById(R.id.mytransdocumentnoteslistitem_iv_Arrow);
                holder.swipeDeleteLayout = (RelativeLayout)cv.findViewById(R.id.mytransdocumentnoteslistitem_rlt_SwipeDelete);

                cv.setTag(holder);
            } else {
                holder = (ViewHolder)cv.getTag();
            }

            AccountNote note = (AccountNote)notes.get(index);

            holder.dateView.setText(AppUtils.toDisplayDate(note.getNtDate()));
            holder.userView.setText(note.getNtOperator());
            holder.noteTextView.setText(note.getNtText());

            LinearLayout.LayoutParams params;

            // Layout weights split the row width. The selected row gets body 70, the swipe-delete
            // area shown and arrow weight 0, so the arrow takes no width. Other rows get body 94
            // with the delete area gone, and the arrow gets 6 only when the note's line number is
            // below 1, giving a 94 to 6 split.
            if (index == selectedPosition) {
                params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 70);
                holder.rowBody.setLayoutParams(params);
                holder.swipeDeleteLayout.setVisibility(View.VISIBLE);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            } else {
                params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 94);
                holder.rowBody.setLayoutParams(params);
                holder.swipeDeleteLayout.setVisibility(View.GONE);
                if (note.getNtLineNo() < 1) {
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6);
                } else {
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                }
            }
            holder.arrowView.setLayoutParams(params);

            return cv;
        }

        @Override
        public boolean isEnabled(int index) {
            return true;
        }

        @Override
        public void remove(int position) {
            AccountNote noteRow = notesAdapter.getItem(position);
            notesAdapter.remove(noteRow);
        }
    }

    public void btnDeleteRow_Click(View b) {
        // Asks for confirmation first; NoteDeleteClickListener receives this activity and the
        // pressed view, and "No" uses the shared DismissClickListener.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setPositiveButton("Yes",
                new NoteDeleteClickListener(this, b));
        dialog.setNegativeButton("No", DismissClickListener.dismissListener);

        dialog.setTitle("Delete Transaction Note");

        dialog.setMessage("Are you sure?");
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        MyTransDocumentTabActivity parentActivity = (MyTransDocumentTabActivity)this.getParent();
        parentActivity.selectTab(DEFAULT_INDEX);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab host must be read before documentOurRef, and setContentView must come before
        // every findViewById below.
        presenter = new NotesPresenter(this);
        tabActivity = (MyTransDocumentTabActivity)this.getParent();
        transactionRef = tabActivity.documentOurRef;
        setContentView(R.layout.mytransdocumentlinesview);
        document = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
        RelativeLayout navBar = (RelativeLayout)findViewById(R.id.mytransdocumentlinesview_rlt_NavigationBar);
        formTitleView = (TextView)findViewById(R.id.mytransdocumentlinesview_tv_FormTitle);
        formSubtitleView = (TextView)findViewById(R.id.mytransdocumentlinesview_tv_FormSubtitle);
        addButton = (ImageButton)findViewById(R.id.mytransdocumentlinesview_btn_AddNewRecord);
        ImageButton editModeButton = (ImageButton)findViewById(R.id.mytransdocumentlinesview_btn_EditMode);
        // The list is a DragSortListView, but dragging and the edit-mode button are turned off
        // here.
        listView = (DragSortListView)getListView();
        editModeButton.setVisibility(View.GONE);
        listView.setDragEnabled(false);

        navBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tabActivity.navBarHeightPx));

        formTitleView.setText(transactionRef);

        View headerRow = getLayoutInflater().inflate(R.layout.mytransdocumentnoteslistheader, null);
        // The header is added as not selectable and takes list position 0, so every note index is
        // its position minus one.
        listView.addHeaderView(headerRow, null, false);
        GestureListener gestureListener = new GestureListener() {

            @Override
            public void onLongPress(int x, int y) {
                // A long press on the header yields pos 0, so selectedPosition becomes -1 and no
                // row is marked; a long press on the note at position 3 shows the delete area for
                // index 2.
                int pos = listView.pointToPosition(x, y);
                if (pos != AdapterView.INVALID_POSITION) {
                    // list positions are offset by one for the header row
                    selectedPosition = pos - 1;
                    notesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTap(int x, int y) {
                int pos = listView.pointToPosition(x, y);

                // pos > 0 skips the header (0) and INVALID_POSITION (-1); tapping the first note
                // gives pos 1 and opens the editor with index 0. While a row is selected, any tap
                // only clears the selection.
                if (pos > 0 && selectedPosition == -1) {
                    Intent intent = new Intent(
                            MyTransDocumentNotesActivity.this,
                            MyTransDocumentNoteEditActivity.class);

                    intent.putExtra("NotesArrayIndex", (short)(pos - 1));
                    startActivity(intent);
                } else if (selectedPosition != -1) {
                    selectedPosition = -1;
                    notesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTouchDown(int x, int y) {}

            @Override
            public void onTouchMove(int x, int y) {}

            @Override
            public void onTouchUp(int x, int y) {}
        };
        listView.setOnTouchListener(gestureListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll start clears the selection, so a delete area never stays open on a
                // row that moves.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        selectedPosition != -1) {
                    selectedPosition = -1;
                    notesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
        });
    }
}
