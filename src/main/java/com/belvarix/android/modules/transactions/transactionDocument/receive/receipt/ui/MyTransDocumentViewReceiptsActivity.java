/*
 * Shows one line of the transaction document held in LookupCache and lets the user enter receive
 * and write-off quantities for it. onCreate loads the line at the intent's position, records its
 * original picked quantities, decides read-only mode and fills the display fields. onResume
 * attaches focus and text listeners once; the ignoreTextChange flag lets text the code sets itself
 * pass without entering edit mode. Saving checks the totals against the outstanding quantity,
 * writes the line back into the document and calls presenter.writeOff2. showOnUiThread and
 * showAlert restore the original picked quantities, and refresh closes the screen.
 */
package com.belvarix.android.modules.transactions.transactionDocument.receive.receipt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.text.StringUtils;
import app.auth.flow.BaseActivity;
import app.auth.flow.ShowErrorDialogRunnable;
import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.approval.DocumentLine;
import app.setup.SystemSetupHolder;
import app.transaction.receipt.listener.ReceiptClickListener;
import app.transaction.receipt.listener.ReceiptCloseListener;
import app.transaction.receipt.listener.ReceiptFocusListener;
import app.transaction.receipt.presenter.ReceiptPresenter;
import app.transaction.receipt.view.ReceiptView;
import app.util.AppUtils;

import com.belvarix.android.R;

public class MyTransDocumentViewReceiptsActivity extends BaseActivity implements View.OnFocusChangeListener, ReceiptView {

    /**
     * Set to true just before the focus handler rewrites a field's text, so that the next
     * afterTextChanged resets it instead of entering edit mode; one flag serves both input fields.
     */
    public boolean ignoreTextChange = false;

    /**
     * Index into the document's lines, read from the "TranLineArrayPos" extra with -1 when absent;
     * onCreate reads the line from it and save writes the line back to it.
     */
    public short linePosition;
    public String receiveStatusCaption = "";
    /**
     * True when a receive status caption was passed or the stock valuation method is 5 or 6; it
     * disables the inputs and the save button.
     */
    public boolean readOnly;
    /**
     * Guards onResume so each EditText gets its listeners only once; without it every resume would
     * add another ValueTextWatcher.
     */
    private boolean fieldListenersAttached = false;

    public LinearLayout contentArea;
    public EditText receiveInput;
    public EditText writeOffInput;
    public TextView osValue;
    public DocumentLine line;
    public int qtyDecimals;
    public TextView saveButton;
    public TextView cancelButton;
    public ImageButton backButton;
    /**
     * Picked quantities as they were in onCreate, restored by showOnUiThread and showAlert.
     */
    public double originalQtyPickedWO;
    public double originalQtyPicked;
    public ReceiptPresenter presenter;
    public DravolinDocument.TransactionHeader document;

    @Override
    public void showOnUiThread(String message) {
        // The dialog is posted to the UI thread, but the line is reset at once on the calling
        // thread.
        this.runOnUiThread(new ShowErrorDialogRunnable(this, message));
        line.setTlQtyPickedWO(originalQtyPickedWO);
        line.setTlQtyPicked(originalQtyPicked);
    }

    @Override
    public void showAlert(String title, String message) {
        // A write-off the server refuses is reported here rather than through showOnUiThread, so
        // the line is reverted here as well.
        super.showAlert(title, message);
        line.setTlQtyPickedWO(originalQtyPickedWO);
        line.setTlQtyPicked(originalQtyPicked);
    }

    /**
     * Commas are stripped before parsing and an empty field counts as 0.0, so "1,250.5" parses as
     * 1250.5; any unparsable text shows an error and nothing is saved.
     */
    public void btnSave_Click(View view) {
        hideKeyboard();
        Double writeVal = 0.0;
        Double pickedVal = 0.0;
        Double osVal = 0.0;

        try {
            if (writeOffInput.getText().toString().length() > 0) {
                writeVal = Double.valueOf(writeOffInput.getText().toString().replaceAll(",", ""));
            }

            if (receiveInput.getText().toString().length() > 0) {
                pickedVal = Double.valueOf(receiveInput.getText().toString().replaceAll(",", ""));
            }

            if (osValue.getText().toString().length() > 0) {
                osVal = Double.valueOf(osValue.getText().toString().replaceAll(",", ""));
            }
        } catch (NumberFormatException nf) {
            AlertDialog dlgAlertMsg = new AlertDialog.Builder(MyTransDocumentViewReceiptsActivity.this).create();
            dlgAlertMsg.setTitle("Error Saving Receive/Write Off Quantities");
            dlgAlertMsg.setMessage("Entered value is not valid numeric value. Please enter valid numeric value.");
            dlgAlertMsg.setButton(-1, "OK", (DialogInterface.OnClickListener) null);
            dlgAlertMsg.setIcon(android.R.drawable.stat_notify_error);
            dlgAlertMsg.show();
            return;
        }

        // The first check compares the new entries with the displayed outstanding value; the
        // second uses the picked quantities already on the line, set before this save.
        Double totAllQty = writeVal + pickedVal;
        Double totAllPicked = AppUtils.nullToZero(line.getTlQtyPickedWO()) + AppUtils.nullToZero(line.getTlQtyPicked());
        Double availQty = AppUtils.nullToZero(line.getTlQty()) - AppUtils.nullToZero(line.getTlQtyDel()) - AppUtils.nullToZero(line.getTlQtyWOFF());

        // For example, ordered 10, delivered 3 and written off 2 leave 5 outstanding, so receive 4
        // plus write-off 2 makes 6 and is refused.
        if (!(totAllQty <= osVal && totAllPicked <= availQty)) {
            // Error - greater than available quantity
            AlertDialog dlgAlertMsg = new AlertDialog.Builder(MyTransDocumentViewReceiptsActivity.this).create();
            dlgAlertMsg.setTitle("Error Saving Receive/Write Off Quantities");
            dlgAlertMsg.setMessage("The total Receive and Write Off quantities cannot exceed the outstanding line quantity.");
            dlgAlertMsg.setButton(-1, "OK", (DialogInterface.OnClickListener) null);
            dlgAlertMsg.setIcon(android.R.drawable.stat_notify_error);
            dlgAlertMsg.show();
        } else {
            // OK - save the values - write off and / or receive
            if (writeOffInput.getText().toString().length() > 0) {
                // The text is parsed again here; it already parsed without error above.
                line.setTlQtyPickedWO(Double.valueOf(writeOffInput.getText().toString().replaceAll(",", "")));
            } else {
                line.setTlQtyPickedWO(0.0);
            }

            if (receiveInput.getText().toString().length() > 0) {
                line.setTlQtyPicked(Double.valueOf(receiveInput.getText().toString().replaceAll(",", "")));
            } else {
                line.setTlQtyPicked(0.0);
            }

            // The line is marked saved and put back at linePosition. The transaction edit object
            // is flagged as in receipting mode with unsaved changes. The presenter is then called
            // with the document's our-ref.
            line.setChangesUnsaved(false);
            document.getThLines().set(linePosition, line);
            LookupCache.INSTANCE.getMyTransactionEditObj().setReceiptingMode(true);
            LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(true);
            document.setLinesNotModified(false);
            presenter.writeOff2(document.getThOurRef());
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // While the save button is enabled, a confirmation is shown and ReceiptCloseListener
        // handles Yes; otherwise the screen simply closes.
        if (saveButton.isEnabled()) {
            AlertDialog dlgAlertMsg = new AlertDialog.Builder(MyTransDocumentViewReceiptsActivity.this).create();
            dlgAlertMsg.setTitle("Cancel Receive/Write Off Changes");
            dlgAlertMsg.setMessage("Are you sure?");
            dlgAlertMsg.setButton(-1, "Yes", new ReceiptCloseListener(this));
            dlgAlertMsg.setButton(-2, "No", (DialogInterface.OnClickListener) null);
            dlgAlertMsg.setIcon(R.drawable.ic_question);
            dlgAlertMsg.show();
        } else {
            finish();
        }
    }

    public final void hideKeyboard() {
        // Moving focus to the content area first makes the focused input lose focus, so
        // onFocusChange formats its value before the keyboard is hidden.
        contentArea.requestFocus();
        AppUtils.hideKeyboard(this);
    }

    public void btnBack_Click(View view) {
        onBackPressed();
    }

    public void btnCancel_Click(View view) {
        onBackPressed();
    }

    @Override
    public void refresh() {
        // Stores the current transaction edit object in LookupCache again, then closes this
        // screen.
        LookupCache.INSTANCE.setMyTransactionEditObj(LookupCache.INSTANCE.getMyTransactionEditObj());
        finish();
    }

    /**
     * Walks the children from last to first and recurses into nested groups. Tagged LinearLayouts
     * lose their click listener. Each EditText either gets this focus listener and its own
     * ValueTextWatcher, or is made fully non-editable when readOnly.
     */
    public final void setupFieldListeners(ViewGroup layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                setupFieldListeners((ViewGroup) child);
                if ((child instanceof LinearLayout) && (child.getTag() != null)) {
                    child.setOnClickListener(null);
                }
            } else if (child != null && (child instanceof EditText)) {
                if (!readOnly) {
                    child.setOnFocusChangeListener(this);
                    ((EditText) child).addTextChangedListener(new ValueTextWatcher((EditText) child));
                } else {
                    // Disable all inputs if view is readonly
                    ((EditText) child).setKeyListener(null);
                    child.setFocusable(false);
                    child.setEnabled(false);
                    child.setClickable(false);
                }
            }
        }
    }

    /**
     * Does nothing once the save button is enabled. Otherwise it swaps the back button for cancel
     * and marks the line unsaved, which lets onResume restore edit mode.
     */
    public final void enterEditMode() {
        if (!saveButton.isEnabled()) {
            saveButton.setEnabled(true);
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            line.setChangesUnsaved(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ReceiptPresenter(this);
        Intent intent = this.getIntent();

        linePosition = intent.getShortExtra("TranLineArrayPos", (short) -1);
        // Height in pixels for the navigation bar, 75 when the extra is missing.
        int navBarHeightPx = intent.getIntExtra("NavBarHeightPx", 75);

        receiveStatusCaption = intent.getStringExtra("ReceiveStatusCaption");
        SystemSetupHolder.SystemSetup systemSetup = LookupCache.INSTANCE.getCompanyConfig();
        document = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
        // The line at linePosition, converted to DocumentLine, becomes LookupCache's line edit
        // object; this screen edits that object, not the document's list entry, until save.
        LookupCache.INSTANCE.setMyTransactionLineEditObj(AppUtils.convertObject(LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines().get(linePosition), DocumentLine.class));
        line = LookupCache.INSTANCE.getMyTransactionLineEditObj();
        // Recorded before any listener exists, so these are the values from before this screen's
        // edits.
        originalQtyPickedWO = line.getTlQtyPickedWO();
        originalQtyPicked = line.getTlQtyPicked();
        readOnly = receiveStatusCaption != null && receiveStatusCaption.length() > 0;

        // Automatically make "batch tracked" items read only.
        if (!readOnly && line.getStock() != null && (line.getStock().getStValuationMethod() == 5 || line.getStock().getStValuationMethod() == 6)) {
            // Shown in the subtitle after the read-only prefix.
            receiveStatusCaption = "Batch Item";
            readOnly = true;
        }

        qtyDecimals = systemSetup.getSsQtyDecimals();
        setContentView(R.layout.mytransdocumentviewreceiptseditview);

        // Get a reference to the objects on the XML Layout to use in the Activity
        RelativeLayout navBar = (RelativeLayout) findViewById(R.id.mytransdocumentviewreceipts_rlt_NavigationBar);
        TextView title = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_ReceiptsTitle);
        TextView subTitle = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_ReceiptsSubtitle);
        backButton = (ImageButton) findViewById(R.id.mytransdocumentviewreceipts_btn_Back);
        cancelButton = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_CancelButton);
        saveButton = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_SaveButton);
        contentArea = (LinearLayout) findViewById(R.id.mytransdocumentviewreceipts_llt_FieldsContentArea);
        TextView orderedValue = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_OrderedValue);
        TextView woValue = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_WOffValue);
        TextView deliveredValue = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_DeliveredValue);
        osValue = (TextView) findViewById(R.id.mytransdocumentviewreceipts_tv_OSValue);
        writeOffInput = (EditText) findViewById(R.id.mytransdocumentviewreceipts_et_WriteOffValue);
        receiveInput = (EditText) findViewById(R.id.mytransdocumentviewreceipts_et_ReceiveValue);
        TextView productCode = (TextView) findViewById(R.id.mytransdocumentviewreceiptsview_tv_ProductCode);
        TextView desc1 = (TextView) findViewById(R.id.mytransdocumentviewreceiptsview_tv_Desc1);
        TextView deschLines = (TextView) findViewById(R.id.mytransdocumentviewreceiptsview_tv_DescLines2To6);
        TextView location = (TextView) findViewById(R.id.mytransdocumentviewreceiptsview_tv_Location);
        // Applies the passed height; width fills the parent.
        navBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navBarHeightPx));

        // If readonly disable saving.
        if (readOnly) {
            // The save button is disabled for read-only views, so onBackPressed always closes them
            // without asking.
            saveButton.setEnabled(false);
        }
        cancelButton.setVisibility(View.GONE);
        navBar.setOnClickListener(new ReceiptClickListener(this));
        contentArea.setOnFocusChangeListener(new ReceiptFocusListener(this));

        if (readOnly) {
            title.setText(getString(R.string.view_receipts));
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(String.format("%s%s", getString(R.string.read_only_), receiveStatusCaption));
        } else {
            title.setText(getString(R.string.receipt));
            subTitle.setVisibility(View.GONE);
        }

        // Hints show zero at the company's quantity precision, so an empty field still displays a
        // formatted zero.
        receiveInput.setHint(AppUtils.formatNumber(0.0D, qtyDecimals));
        writeOffInput.setHint(AppUtils.formatNumber(0.0D, qtyDecimals));

        // Fill fields with relative data to item/line
        orderedValue.setText(AppUtils.formatNumber(line.getTlQty(), qtyDecimals));
        woValue.setText(AppUtils.formatNumber(AppUtils.nullToZero(line.getTlQtyWOFF()), qtyDecimals));
        deliveredValue.setText(AppUtils.formatNumber(AppUtils.nullToZero(line.getTlQtyDel()), qtyDecimals));
        // Same formula as availQty in save; for example, 10 ordered, 3 delivered and 2 written off
        // give 5.
        Double osQty = AppUtils.nullToZero(line.getTlQty()) - AppUtils.nullToZero(line.getTlQtyDel()) - AppUtils.nullToZero(line.getTlQtyWOFF());
        osValue.setText(AppUtils.formatNumber(osQty, qtyDecimals));
        // Only non-zero picked quantities are shown; a zero leaves the field empty with its hint.
        if (line.getTlQtyPickedWO() != 0.0) {
            writeOffInput.setText(AppUtils.formatNumber(line.getTlQtyPickedWO(), qtyDecimals));
        }

        if (line.getTlQtyPicked() != 0.0) {
            receiveInput.setText(AppUtils.formatNumber(line.getTlQtyPicked(), qtyDecimals));
        }

        productCode.setText(line.getTlStockCode());
        location.setText(line.getTlLocation());
        // Element 0 is the first description line; the rest go into the second text view.
        desc1.setText(line.getTlDescr().get(0));

        // Fill all description lines (2-6) (if available)
        if (line.getTlDescr().size() > 1) {
            StringBuilder strDescrLines = new StringBuilder();
            // For a list of size 4, i runs 2 to 4 and reads indices 1 to 3, with a newline between
            // entries but not after the last; null entries become empty lines.
            for (byte i = 2; i <= line.getTlDescr().size(); i++) {
                String descStr = line.getTlDescr().get(i - 1);
                if (descStr == null) {
                    // Set empty string
                    descStr = "";
                }
                strDescrLines.append(descStr);

                if (i < line.getTlDescr().size()) {
                    strDescrLines.append("\n"); // End lines with newline except last line
                }
            }
            deschLines.setText(strDescrLines.toString()); // Assign description lines 2-6
            deschLines.setVisibility(View.VISIBLE);
        } else {
            deschLines.setVisibility(View.GONE); // No description lines to assign
        }
    }

    /**
     * On focus gain the commas are removed and the cursor put at the end, so "1,234.5" becomes
     * "1234.5". On focus loss the text is formatted again at qtyDecimals.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // strip the thousand separator characters when field focused
        if (v instanceof EditText) {
            String value = "";

            if (hasFocus) {
                if ((v == receiveInput) || (v == writeOffInput)) {
                    // The setText below would otherwise count as a user edit and switch the screen
                    // into edit mode.
                    ignoreTextChange = true;
                    EditText editText = (EditText) v;
                    editText.setText(editText.getText().toString().replace(",", ""));
                    int length = editText.length(); // Sets cursor at the far right of the text
                    Selection.setSelection(editText.getText(), length, length);
                }

            }

            if (!hasFocus) {
                value = ((EditText) v).getText().toString();
                if (value == null) {
                    value = "";
                }

                // Auto fill unassigned or invalid inputs with zeros
                if ((value.isEmpty()) || (value.equals(".")) || (value.equals("-"))) {
                    value = "0";
                }

                if (v == receiveInput) {
                    // Set before setDecimalText so its text change is not treated as a user edit.
                    ignoreTextChange = true;
                    StringUtils.setDecimalText(qtyDecimals,
                            Double.valueOf(value), true, receiveInput);
                }
                if (v == writeOffInput) {
                    ignoreTextChange = true;
                    StringUtils.setDecimalText(qtyDecimals,
                            Double.valueOf(value), true, writeOffInput);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hiding the keyboard clears focus from the inputs, so their values are formatted before
        // the line is stored.
        hideKeyboard();

        // Store the line edit object back in LookupCache
        LookupCache.INSTANCE.setMyTransactionLineEditObj(line);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are attached here rather than in onCreate, after onCreate has already put the
        // initial text into the fields.
        if (!fieldListenersAttached) {
            setupFieldListeners(contentArea);
            fieldListenersAttached = true;
        }

        // If line has unsaved changes and view is NOT in edit mode then enter view to edit mode
        if (line.isChangesUnsaved()) {
            // Puts the screen back into edit mode after a resume if edits on the line are still
            // unsaved.
            if (!saveButton.isEnabled()) {
                enterEditMode();
            }
        }
    }

    /**
     * The constructor ignores its EditText and only afterTextChanged acts, so every watcher shares
     * the outer ignoreTextChange flag.
     */
    public class ValueTextWatcher implements TextWatcher {

        private ValueTextWatcher(EditText editText) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // A user edit enters edit mode; a change made by the code itself only clears the flag
            // for the next change.
            if (!ignoreTextChange) {
                enterEditMode();
            } else {
                ignoreTextChange = false;
            }
        }
    }
}
