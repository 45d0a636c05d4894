/*
 * Edits a single line of a transaction document held in LookupCache: onCreate reads the document
 * header and the working line from that cache, decides read-only mode from the first three letters
 * of the document reference and the user's company settings, and fills the form. Typed values
 * reach the line only when a field loses focus: onFocusChange parses, rounds and stores them, and
 * LineTextWatcher calls markChanged unless ignoreNextChange or changeTrackingEnabled holds it
 * back. Location, VAT and G/L lookups go through LineEditPresenter, which answers through the
 * LineEditView callbacks; the product and G/L pickers are separate activities that return through
 * onActivityResult with request codes 1 and 2. Save validates the line, and onLineSaved puts it
 * into the document and back into the cache. onPause also parks the working line in the cache, and
 * the next onCreate reuses it.
 */
package com.belvarix.android.modules.transactions.transactionLineEdit.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseActivity;
import app.api.model.CodeDescription;
import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.approval.DocumentLine;
import app.approval.TransactionResponse;
import app.employee.settings.User;
import app.transaction.line.listener.LineClickListener;
import app.transaction.line.listener.LineDialogFinishListener;
import app.transaction.line.listener.LineEditorActionListener;
import app.transaction.line.listener.LineFocusChangeListener;
import app.transaction.line.listener.LocationSelectListener;
import app.transaction.line.listener.VatCodeSelectListener;
import app.transaction.document.load.LineEditPresenter;
import app.transaction.line.view.LineEditView;
import app.util.AppUtils;
import app.mobile.widgets.LineDatePickerDialog;
import app.mobile.widgets.ListPickerDialog;

import com.belvarix.android.R;
import com.belvarix.android.modules.common.FindAsYouTypeListView;
import com.belvarix.android.modules.productList.ui.StockListActivity;
import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Works as the screen, as the click and focus listener for its own rows and fields, and as the
 * LineEditView that LineEditPresenter reports back to; lookups, default values and validation are
 * delegated to the presenter.
 */
public class MyTransDocumentLineActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener, LineEditView {

    /**
     * Created in onCreate with this activity as its view, so the presenter's results come back
     * through the LineEditView overrides below.
     */
    public LineEditPresenter lineController;

    /**
     * The document header taken from the cached transaction; new lines are appended to its line
     * list and edited lines replace their entry in onLineSaved.
     */
    public DravolinDocument.TransactionHeader document;
    /**
     * The working copy of the line being edited; every field edit is written here, and onPause
     * stores it in LookupCache so a re-created screen picks it up again.
     */
    public DocumentLine line;
    public DravolinDocument transactionEditHolder;

    /**
     * True when the screen adds a line rather than editing one; it selects which buttons show, the
     * form title and whether onLineSaved appends or replaces.
     */
    public boolean newLine;
    /**
     * Index of the edited line in the document's line list; it defaults to -1 when the intent
     * carries none, so it is only meaningful when newLine is false.
     */
    public short linePosition;
    public int navBarHeightPx;
    /**
     * Number of decimals for quantity; it is only set for references starting with "S", so for
     * other documents it stays 0, which rounds quantities to whole numbers and gives the quantity
     * field a keyboard without a decimal point.
     */
    public int qtyDecimals;
    public int salesDecimals;
    public boolean useCostCentre;
    public boolean jobCosting;
    public boolean useLocations;
    public User userProfile;

    /**
     * Captions for the location picker, refreshed in onLocationsLoaded before the picker is shown.
     */
    public String[] locationNames;
    public String[] vatCodeNames;
    /**
     * The three picker flags start false so the first tap on a row asks the presenter to load the
     * list; the matching loaded callback sets the flag, and later taps open the picker straight
     * away until the flag is cleared again.
     */
    public boolean locationPickerOpen = false;
    public boolean vatPickerOpen = false;
    public boolean glPickerOpen = false;
    public ArrayList<CodeDescription> glAccountList;
    /**
     * Set in onCreate from the document type and user settings; when true, tapped rows open
     * nothing, fields get an input type of TYPE_NULL and Save is hidden for existing lines.
     */
    public boolean readOnly = false;
    /**
     * Guards bindFieldListeners so the listeners and text watchers are added only once, even
     * though onResume runs many times.
     */
    private boolean fieldListenersAttached = false;

    /**
     * Read by LineTextWatcher; showLineDetails sets it from its mode argument while it fills the
     * fields, so that programmatic text updates can be kept from marking the line as changed.
     */
    public boolean changeTrackingEnabled = true;

    public ImageButton btnBack;
    public TextView btnCancel;
    public TextView btnSave;
    public LinearLayout fieldsContainer;
    public LinearLayout productCodeSection;
    public LinearLayout locationSection;
    public LinearLayout locationSectionRow;
    public TextView productCodeView;
    /**
     * Six description fields; index 0 to 5 match the entries of the line's description list and
     * the tap rows "row2" to "row7".
     */
    public EditText[] descriptionFields = new EditText[6];
    public TextView locationView;
    public EditText quantityField;
    public EditText unitPriceField;
    public LinearLayout discountContainer;
    public EditText discountPercField;
    public EditText discountAmountField;
    public LinearLayout vatCodeContainer;
    public TextView vatCodeView;
    public LinearLayout glCodeContainer;
    public TextView glAccountView;
    public TextView lineDateView;
    /**
     * Maps a field's view id to the input type it had before read-only mode replaced it with
     * TYPE_NULL, so bindFieldListeners can restore it on an editable pass.
     */
    public Map<Integer,Integer> inputTypes;

    /**
     * Holds the analysis code returned by the product picker; it is copied to the line only for
     * purchase documents.
     */
    public String analysisCode = "";

    /** Called when the activity is first created. */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Order matters here: the document, settings and line must be loaded before the layout is
        // filled, and the listeners are bound later in onResume, so the setText calls made during
        // creation reach no text watcher.
        DravolinDocument.TransactionHeader enquiry;

        super.onCreate(savedInstanceState);

        this.lineController = new LineEditPresenter(this);

        Intent intent = getIntent();
        // NavBarHeightPx falls back to 75 pixels when the caller does not pass it; the value sizes
        // the top bar and is passed on to the more details screen.
        newLine = intent.getBooleanExtra("NewTranLine",false);
        linePosition = intent.getShortExtra("TranLineArrayPos",(short)-1);
        navBarHeightPx = intent.getIntExtra("NavBarHeightPx", 75);

        // The header and the holder both come from the same cached transaction object; the holder
        // is written back to the cache in onLineSaved.
        enquiry = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
        document = enquiry;
        transactionEditHolder = LookupCache.INSTANCE.getMyTransactionEditObj();

        // Company switches read once per creation: cost centre and department defaults, job
        // costing (any value above zero turns it on) and stock locations.
        useCostCentre = LookupCache.INSTANCE.getCompanyConfig().ssUseCCDept;
        jobCosting = LookupCache.INSTANCE.getCompanyConfig().rcJobCosting > 0;
        useLocations = LookupCache.INSTANCE.getCompanyConfig().ssUseLocations;
        userProfile = LookupCache.INSTANCE.getUserProfile();
        vatCodeNames = LookupCache.INSTANCE.lookupListArrayForPicker(LookupCache.LookupType.lvVATRates);


        // The first three characters of the reference pick which create/edit permission applies,
        // so the reference must have at least three characters; for example a reference "POR00012"
        // uses the purchase order permission. A prefix that matches no case leaves readOnly false.
        switch (document.getThOurRef().substring(0, 3).toUpperCase()){
            case "SOR": //Sales order
                //Check user is allowed to edit this transaction type
                readOnly = !userProfile.getCompanySettings().getCreateEditSOR();
                break;
            case "POR": //Purchase order
                //Check user is allowed to edit this transaction type
                readOnly = !userProfile.getCompanySettings().getCreateEditPOR();
                break;
            case "SQU": //Sales quote
                //Check user is allowed to edit this transaction type
                readOnly = !userProfile.getCompanySettings().getCreateEditSQU();
                break;
            case "PQU": //Purchase quote
                //Check user is allowed to edit this transaction type
                readOnly = !userProfile.getCompanySettings().getCreateEditPQU();
                break;
            case "EXP":
                //Check user is allowed to edit this transaction type
                readOnly = !userProfile.getCompanySettings().getCreateEditEXP();
                break;
            case "TSH": //Timesheet
                //Check user is allowed to edit this transaction type
                readOnly = !userProfile.getCompanySettings().getCreateEditTSH();
                break;
        }
        // A document whose lines are flagged read-only overrides an edit permission; a null flag
        // counts as not read-only.
        if(!readOnly){
            readOnly = transactionEditHolder.getDocument().getBelvaRix().LinesReadOnly != null && transactionEditHolder.getDocument().getBelvaRix().LinesReadOnly;
        }

        // Only sales-side references (first letter "S") use the configured quantity decimals;
        // sales decimals apply to the unit price on every document.
        if(document.getThOurRef().toUpperCase().startsWith("S")) qtyDecimals = LookupCache.INSTANCE.getCompanyConfig().getSsQtyDecimals();
        salesDecimals = LookupCache.INSTANCE.getCompanyConfig().getSsSalesDecimals();


        // Starts empty; bindFieldListeners fills it only when it runs in read-only mode.
        inputTypes = new HashMap<>();

        setContentView(R.layout.mytransdocumentlineeditview);

        RelativeLayout topNavigationBar = (RelativeLayout) findViewById(R.id.mytransdocumentlineeditview_rlt_NavigationBar);
        TextView formTitle = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_FormTitle);
        btnBack = (ImageButton) findViewById(R.id.mytransdocumentlineeditview_btn_Back);
        btnCancel = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_CancelButton);
        btnSave = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_SaveButton);
        fieldsContainer = (LinearLayout) findViewById(R.id.mytransdocumentlineeditview_llt_FieldsContentArea);
        productCodeSection = (LinearLayout) findViewById(R.id.mytransdocumentlineeditview_llt_ProductCode);
        locationSection = (LinearLayout) findViewById(R.id.mytransdocumentlineeditview_llt_LocationSection);
        locationSectionRow = (LinearLayout) findViewById(R.id.mytransdocumentlineeditview_llt_LocationSectionRow);
        productCodeView = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_ProductCode);
        descriptionFields[0] = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_Desc1);
        descriptionFields[1] = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_Desc2);
        descriptionFields[2] = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_Desc3);
        descriptionFields[3] = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_Desc4);
        descriptionFields[4] = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_Desc5);
        descriptionFields[5] = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_Desc6);
        locationView = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_Location);
        quantityField = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_Quantity);
        unitPriceField = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_UnitPrice);
        discountContainer = (LinearLayout) findViewById(R.id.mytransdocumentlineeditview_llt_DiscountContainer);
        discountPercField = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_DiscPerc);
        discountAmountField = (EditText) findViewById(R.id.mytransdocumentlineeditview_et_DiscAmount);
        vatCodeContainer = (LinearLayout) findViewById(R.id.mytransdocumentlineeditview_llt_VatCode);
        vatCodeView = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_VATCode);
        glCodeContainer = (LinearLayout) findViewById(R.id.mytransdocumentlineeditview_llt_GLCode);
        glAccountView = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_GLAccount);
        lineDateView = (TextView) findViewById(R.id.mytransdocumentlineeditview_tv_LineDate);

        // The top bar takes the height passed by the caller instead of the layout's own height.
        topNavigationBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navBarHeightPx));


        // A new line starts with Cancel and no Back button; an existing line starts with Back, and
        // markChanged swaps Back for Cancel once something is edited. A read-only existing line
        // also loses Save.
        if(newLine){
            btnBack.setVisibility(View.GONE);
        }else{
            btnCancel.setVisibility(View.GONE);
            if(readOnly){
                btnSave.setVisibility(View.GONE);
            }
        }

        // Users without permission to view stock codes do not see the product code row at all.
        if(!userProfile.getCompanySettings().getViewStockCode()){
            productCodeSection.setVisibility(View.GONE);
        }

        //Uses onClick to detect when components are tapped
        topNavigationBar.setOnClickListener(new LineClickListener(this));

        //Uses onFocusChange to detect when editable fields lose focus
        fieldsContainer.setOnFocusChangeListener(new LineFocusChangeListener(this));

        //Need to do this programmatically in order to remove the decimal point key from the software keyboard
        if(qtyDecimals == 0) quantityField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A number without the decimal flag. It is used only when zero decimals are configured.
        if(salesDecimals == 0) unitPriceField.setInputType(InputType.TYPE_CLASS_NUMBER);

        //Handle the editor action on the final field
        discountAmountField.setOnEditorActionListener(new LineEditorActionListener(this));


        //Set form title
        formTitle.setText(newLine ? getString(R.string.new_line) : readOnly ? getString(R.string.view_line) : getString(R.string.edit_line));

        // Three ways to get the working line: reuse one already in the cache (onPause stores it
        // there), create a new line from the header's defaults, or take the stored line at
        // linePosition from the document. The last argument of applyDefaultLine is the page value
        // that showLineDetails also checks; 3 is used here.
        line = LookupCache.INSTANCE.getMyTransactionLineEditObj();
        if(line == null){
            if(newLine){
                // The new line is put into the cache first and then read back, so the activity and
                // the cache refer to the same object.
                LookupCache.INSTANCE.setMyTransactionLineEditObj(new DocumentLine());
                line = LookupCache.INSTANCE.getMyTransactionLineEditObj();

                lineController.applyDefaultLine(document,document.getThOurRef().toUpperCase(), line, true, 3);

                // Header values become the line's starting values; nullToEmpty turns missing
                // header values into empty strings rather than nulls.
                line.setTlLineDate(AppUtils.nullToEmpty(document.getThDueDate()));
                line.setTlJobCode(AppUtils.nullToEmpty(document.getThJobCode()));
                line.setTlDescr(new ArrayList<>());
                line.setTlAnalysisCode(AppUtils.nullToEmpty(document.getThAnalysisCode()));
                line.setTlVATCode(AppUtils.nullToEmpty(document.acVATCode));
                line.setTlInclusiveVATCode(AppUtils.nullToEmpty(document.acInclusiveVATCode));

                // Cost centre and department each prefer the user's default and fall back to the
                // job's value; for example with no user default cost centre and a job cost centre
                // "CC1", the line gets "CC1". With neither, the field is left as it is.
                if(useCostCentre ){
                    if(userProfile.getCompanySettings().getDefaultCostCentre() != null && !userProfile.getCompanySettings().getDefaultCostCentre().isEmpty()) {
                        line.setTlCostCentre(userProfile.getCompanySettings().getDefaultCostCentre());
                    }else if(document.getJob() != null && document.getJob().getJrCostCentre() != null && !document.getJob().getJrCostCentre().isEmpty()){
                        line.setTlCostCentre(document.getJob().getJrCostCentre());
                    }
                    if(userProfile.getCompanySettings().getDefaultDepartment() != null && !userProfile.getCompanySettings().getDefaultDepartment().isEmpty()){
                        line.setTlDepartment(userProfile.getCompanySettings().getDefaultDepartment());
                    }else if(document.getJob() != null && document.getJob().getJrDepartment() != null && !document.getJob().getJrDepartment().isEmpty()) {
                        line.setTlDepartment(document.getJob().getJrDepartment());
                    }
                }
            }else{
                // The line at linePosition is converted into a DocumentLine and cached as the
                // working line; the document entry itself is replaced only in onLineSaved.
                LookupCache.INSTANCE.setMyTransactionLineEditObj(AppUtils.convertObject(document.getThLines().get(linePosition), DocumentLine.class));
                line = LookupCache.INSTANCE.getMyTransactionLineEditObj();
                if(line.getTlDescr() == null) line.setTlDescr(new ArrayList<>());
            }
        }else{
            // A line reused from the cache also gets a description list if it lacks one, and
            // defaults are requested again with page 3.
            if(line.getTlDescr() == null) line.setTlDescr(new ArrayList<>());
            lineController.applyDefaultLine(document,document.getThOurRef().toUpperCase(), line, true, 3);
        }

        lineController.restoreEditState();

        // Location captions are loaded here for the picker, and onLocationsLoaded reloads them
        // later.
        locationNames = LookupCache.INSTANCE.lookupListArrayForPicker(LookupCache.LookupType.lvLocations);

        //Populate the GL code list if available
        glAccountList = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvGLAccounts);

        // Lines with a stock code use different hints and pass the opposite flag to
        // formatNumberWithScale than lines without one.
        boolean hasStockCode = (line.getTlStockCode() != null && line.getTlStockCode().length() > 0);
        quantityField.setHint(AppUtils.formatNumber(0D,qtyDecimals));
        unitPriceField.setHint(hasStockCode ? "0.0" : AppUtils.formatNumber(0D,salesDecimals));
        if(hasStockCode){
            discountPercField.setHint(AppUtils.formatNumberWithScale(0D,2,false));
            discountAmountField.setHint(AppUtils.formatNumberWithScale(0D,2,false));
        }

        //Set the standard fields
        productCodeView.setText(line.getTlStockCode());
        // Each stored description is appended to the matching field in order; a null entry becomes
        // empty text.
        if(line.getTlDescr() != null){
            for(byte x=0; x<line.getTlDescr().size(); x++){
                descriptionFields[x].append(line.getTlDescr().get(x) != null ? line.getTlDescr().get(x) : "");
            }
        }

        //Set location field
        if(useLocations && line.getTlStockCode() != null && !line.getTlStockCode().isEmpty()){
            // The location row is shown only when locations are in use and the line has a stock
            // code; without the edit-location permission the row is disabled and greyed out but
            // still shows the caption.
            locationView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlLocation(), LookupCache.LookupType.lvLocations));
            if(!userProfile.getCompanySettings().getEditLocation()){
                locationSectionRow.setEnabled(false);
                locationView.setTextColor(Color.GRAY);
            }
        }else{
            locationSection.setVisibility(View.GONE);
        }

        //Set quantity
        quantityField.setText(AppUtils.formatNumberWithScale(line.getTlQty(), qtyDecimals, true));


        // A zero or negative net value leaves the field empty, so only the hint shows.
        if(line.getTlNetValue() > 0D){
            unitPriceField.setText(AppUtils.formatNumberWithScale(line.getTlNetValue(),salesDecimals,!hasStockCode));
        }
        // Without permission the unit price field can neither be edited nor focused, so
        // onFocusChange never stores a value from it.
        if(!userProfile.getCompanySettings().getEditUnitPrice()){
            unitPriceField.setEnabled(false);
            unitPriceField.setFocusable(false);
            unitPriceField.setTextColor(Color.GRAY);
        }


        // A discount flag of "%" means the stored discount is a fraction: 0.125 is shown as 12.5
        // in the percent field. Any other flag means a flat amount shown in the amount field. Only
        // one of the two fields holds text.
        if(line.getTlDiscount() > 0D){
            double d = line.getTlDiscount();
            if(line.getTlDiscFlag() != null && line.getTlDiscFlag().equals("%")) {
                discountPercField.setText(AppUtils.formatNumberWithScale(d * 100D,2,!hasStockCode));
                discountAmountField.setText("");
            }else{
                discountPercField.setText("");
                discountAmountField.setText(AppUtils.formatNumberWithScale(d,2,!hasStockCode));
            }
        }
        // Without the edit-discount permission the whole discount block is hidden.
        if(!userProfile.getCompanySettings().getEditDiscount()){
            discountContainer.setVisibility(View.GONE);
        }

        // The VAT row shows the caption looked up for the line's code; without permission the row
        // is disabled and greyed out.
        vatCodeView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlVATCode(), LookupCache.LookupType.lvVATRates));
        if(!userProfile.getCompanySettings().getEditVATCode()){
            vatCodeContainer.setEnabled(false);
            vatCodeView.setTextColor(Color.GRAY);
        }

        // A G/L code of null or 0 both mean no account, and the row is left blank.
        if(line.getTlGLCode() != null && line.getTlGLCode() != 0){
            glAccountView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlGLCode() + "", LookupCache.LookupType.lvGLAccounts));
        }else{
            glAccountView.setText("");
        }
        if(!userProfile.getCompanySettings().getEditGLAccount()){
            glCodeContainer.setEnabled(false);
            glAccountView.setTextColor(Color.GRAY);
        }


        // With no line date the label shows today plus 30 days, but the line's own date is not
        // changed, so the fallback is only displayed.
        if(line.getTlLineDate() != null && !line.getTlLineDate().isEmpty()){
            lineDateView.setText(AppUtils.toDisplayDate(line.getTlLineDate()));
        }else{
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 30);
            lineDateView.setText(AppUtils.toDisplayDate(AppUtils.toYyyyMMdd(new DateTime(c))));
        }
    }

    /**
     * Back goes through the same confirmation as the hardware back key.
     */
    public void btnBack_Click(View v){
        onBackPressed();
    }
    public void btnCancel_Click(View v){
        hideKeyboard();
        confirmCancel();
    }
    /**
     * Checks run in order and keep the first message found, except that the department check below
     * replaces any earlier message. When nothing is wrong the line goes to the presenter for
     * validation; any message is shown in an info dialog and nothing is saved.
     */
    public void btnSave_Click(View v){

        // Hiding the keyboard moves focus to the fields container, so a field that gives up focus
        // runs the losing-focus branch of onFocusChange and stores its text on the line before the
        // checks read it.
        hideKeyboard();

        String alertTitle;
        String alertMessage = "";

        // A stock line with a positive quantity needs a location when locations are in use; a
        // non-stock line with a nonzero quantity and price needs either a G/L account (not null
        // and not 0) or a job code.
        if(line.getTlStockCode() != null && line.getTlStockCode().length() > 0){
            if(useLocations && (line.getTlLocation() == null || line.getTlLocation().length() == 0) && line.getTlQty() > 0D &&  line.getTlQty() != 0D) {
                alertMessage = "Please select a location code.";
            }
        }else{
            if(line.getTlQty() != 0D && line.getTlNetValue() != 0D){
                if((line.getTlGLCode() == null || line.getTlGLCode() == 0) && (line.getTlJobCode() == null || line.getTlJobCode().length() == 0)) alertMessage = "Please select a G/L account number.";
            }
        }
        // With job costing on, a line with a job code must also carry an analysis code.
        if(alertMessage.isEmpty() && jobCosting && line.getTlJobCode() != null && line.getTlJobCode().length() > 0 && (line.getTlAnalysisCode() == null || line.getTlAnalysisCode().length() == 0)){
            alertMessage = "Must select an analysis code when using job codes.";
        }
        // Cost centre and department are required only for lines with both a nonzero quantity and
        // a nonzero price; here only null counts as missing, so an empty string passes.
        if(line.getTlQty() != 0D && line.getTlNetValue() != 0D && LookupCache.INSTANCE.getCompanyConfig().ssUseCCDept){
            if(line.getTlDepartment() == null){
                alertMessage = "Please choose a department.";
            }
            if(alertMessage.isEmpty() && line.getTlCostCentre() == null){
                alertMessage = "Please select a cost centre.";
            }
        }

        if(alertMessage.isEmpty()){
            lineController.validateLine(line);
        } else{
            alertTitle = "Line details invalid";
            AppUtils.showInfoDialog(alertTitle,alertMessage,this);
        }
    }

    //Store the validated line in the transaction and close the screen
    @Override
    public void onLineSaved(){
        // The line is marked clean before it is stored, while the transaction as a whole is marked
        // as having unsaved changes.
        line.setChangesUnsaved(false);
        if(newLine){
            // A document with no line list gets an empty one before the first line is appended.
            if(document.getThLines() == null){
                document.setThLines(new ArrayList<>());
            }
            document.getThLines().add(line);
        }else{
            // Replaces the entry at linePosition, which must be a valid index for the document's
            // line list.
            document.getThLines().set(linePosition, line);
        }
        transactionEditHolder.setChangesUnsaved(true);
        // Tells the rest of the transaction that the lines have been modified; the updated holder
        // is then written back to LookupCache before the screen closes.
        document.LinesNotModified = false;
        transactionEditHolder.setDocument(document);
        LookupCache.INSTANCE.setMyTransactionEditObj(transactionEditHolder);
        finish();
    }

    /**
     * Requests focus on the container before hiding the keyboard, so the field being edited loses
     * focus and runs its losing-focus handling in onFocusChange.
     */
    public final void hideKeyboard(){
        fieldsContainer.requestFocus();
        AppUtils.hideKeyboard(this);
    }


    /**
     * Within this file this listener is attached only by bindFieldListeners, to LinearLayouts that
     * carry a tag, so getTag is not null here; tags not starting with "row" are ignored.
     */
    @Override
    public void onClick(View view){

        String t = view.getTag().toString();
        Byte viewId;
        EditText f = null;

        if(view instanceof LinearLayout && t.startsWith("row")){
            // The text after "row" is the row number, for example "row15" gives 15, the line date
            // row.
            viewId = Byte.valueOf(t.substring(3));

            // Text rows focus their field and put the cursor at the end; the keyboard is shown
            // after the switch only when a field was chosen, which never happens in read-only
            // mode.
            switch (viewId){
                case 1://Product code
                    hideKeyboard();
                    if(!readOnly) {
                        Intent findStockIntent = new Intent(MyTransDocumentLineActivity.this, StockListActivity.class);
                        findStockIntent.putExtra("LookupMode", true);
                        startActivityForResult(findStockIntent, 1);
                    }
                    break;
                case 2: //Description line
                case 3: //Description line
                case 4: //Description line
                case 5: //Description line
                case 6: //Description line
                case 7: //Description line
                    if(!readOnly) {
                        // Rows 2 to 7 map to description fields 0 to 5, so "row4" focuses the
                        // third field.
                        descriptionFields[viewId - 2].requestFocus();
                        f = descriptionFields[viewId - 2];
                    }
                    break;
                case 8://Location
                    if(!readOnly){
                        if(locationPickerOpen){
                            showLocationPicker();
                        } else {
                            // The first tap asks the presenter to load locations for this document
                            // type; onLocationsLoaded then opens the picker and sets the flag so
                            // later taps open it directly.
                            lineController.lookupStockLocation(document.getThOurRef().toUpperCase());
                        }
                    }
                    break;
                case 9://Quantity
                    if(!readOnly) {
                        quantityField.requestFocus();
                        quantityField.setSelection(quantityField.getText().length());
                        f = quantityField;
                    }
                    break;
                case 10://Unit price
                    if(!readOnly) {
                        unitPriceField.requestFocus();
                        unitPriceField.setSelection(unitPriceField.getText().length());
                        f = unitPriceField;
                    }
                    break;
                case 11://Discount %
                    if(!readOnly) {
                        discountPercField.requestFocus();
                        discountPercField.setSelection(discountPercField.getText().length());
                        f = discountPercField;
                    }
                    break;
                case 12://Discount amount
                    if(!readOnly) {
                        discountAmountField.requestFocus();
                        discountAmountField.setSelection(discountAmountField.getText().length());
                        f = discountAmountField;
                    }
                    break;
                case 13://Vat code
                    if(!readOnly){
                        if(vatPickerOpen){
                            showVatCodePicker();
                        } else {
                            lineController.lookupVatCode(document.getThOurRef().toUpperCase());
                        }
                    }
                    break;
                case 14://G/L Code
                    hideKeyboard();
                    if(!readOnly) {
                        if (glPickerOpen) {
                            openGlAccountSearch();
                        } else {
                            // The G/L list is loaded through the presenter on the first tap;
                            // onGlAccountsLoaded opens the search screen. showLineDetails and a
                            // product change clear glPickerOpen, so the list is loaded again after
                            // either.
                            lineController.lookupGlAccount(document.getThOurRef().toUpperCase());
                        }
                    }
                    break;
                case 15://Line date
                    if(!readOnly) {
                        LineDatePickerDialog dpd;
                        // The dialog needs a zero-based month while Joda months start at 1, hence
                        // the minus one; for a date in March, Joda gives 3 and the dialog gets 2.
                        DateTime jcd = AppUtils.parseYyyyMMdd(line.getTlLineDate());
                        if (jcd != null) {
                            dpd = new LineDatePickerDialog(this, new LineDateSetListener(), jcd.getYear(), jcd.getMonthOfYear() - 1, jcd.getDayOfMonth());
                        } else {
                            // With no valid line date the dialog opens at today plus 30 days, the
                            // same date the label falls back to.
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DAY_OF_MONTH, 30);
                            jcd = new DateTime(c);
                            dpd = new LineDatePickerDialog(this, new LineDateSetListener(), jcd.getYear(), jcd.getMonthOfYear() - 1, jcd.getDayOfMonth());
                        }
                        dpd.dialogTitle = "Line Date";
                        dpd.setTitle("Line Date");
                        dpd.show();
                    }
                    break;
                case 16://More Details
                    hideKeyboard();
                    //Move to line more details page
                    Intent intent = new Intent(this, MyTransDocumentOtherDetailsActivity.class);
                    // The more details screen is told that it is not working on the document
                    // header, and gets the same bar height as this screen.
                    intent.putExtra("DocumentHeader", false);
                    intent.putExtra("NavBarHeightPx",navBarHeightPx);
                    startActivity(intent);
                    break;
            }

            if(f != null) AppUtils.showKeyboard(this,f);
        }
    }


    public final void showLocationPicker(){

        // The picker marks the entry whose index matches the line's current location code; the
        // choice is handled by LocationSelectListener.
        int index = LookupCache.INSTANCE.lookupListIndexForCode(line.getTlLocation(), LookupCache.LookupType.lvLocations);
        ListPickerDialog pickerDialog = new ListPickerDialog(this);
        pickerDialog.setTitle("Location");
        pickerDialog.setSingleChoiceItems(locationNames, index, new LocationSelectListener(this));
        pickerDialog.show();
    }


    @Override
    public void onLocationsLoaded() {
        // Sets the flag before opening the picker so later taps skip the presenter, and reloads
        // the captions that the presenter has just filled in the cache.
        locationPickerOpen = true;
        locationNames = LookupCache.INSTANCE.lookupListArrayForPicker(LookupCache.LookupType.lvLocations);
        showLocationPicker();
    }

    @Override
    public void onGlAccountsLoaded() {
        // Same pattern as locations: set the flag, reload the list from the cache, then open the
        // search screen.
        glPickerOpen = true;
        glAccountList = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvGLAccounts);
        openGlAccountSearch();
    }

    @Override
    public void onVatCodesLoaded() {
        vatPickerOpen = true;
        vatCodeNames = LookupCache.INSTANCE.lookupListArrayForPicker(LookupCache.LookupType.lvVATRates);
        showVatCodePicker();
    }

    public final void showVatCodePicker(){

        // Marks the line's current VAT code in the list; the selection is handled by
        // VatCodeSelectListener.
        int index = LookupCache.INSTANCE.lookupListIndexForCode(line.getTlVATCode(), LookupCache.LookupType.lvVATRates);
        ListPickerDialog pickerDialog = new ListPickerDialog(this);
        pickerDialog.setTitle("VAT Code");
        pickerDialog.setSingleChoiceItems(vatCodeNames, index, new VatCodeSelectListener(this));
        pickerDialog.show();
    }

    @Override
    public void showLineDetails(TransactionResponse data ,boolean mode,int page){

        // While mode is false the setText calls below do not mark the line as changed; tracking is
        // turned back on at the end.
        changeTrackingEnabled = mode;
        line.setTlVATCode(data.getLineValues().get(0).getTlVATCode());
            line.setTlVATCodeDescription(data.getLineValues().get(0).getTlVATCodeDescription());
        line.setTlVATCodeRate(data.getLineValues().get(0).getTlVATCodeRate());
        line.setTlLineDate(data.getLineValues().get(0).getTlLineDate());
        line.setTlVATIncValue(data.getLineValues().get(0).getTlVATIncValue());
        line.setTlVATAmount(data.getLineValues().get(0).getTlVATAmount());
        line.setTlInclusiveVATCode(data.getLineValues().get(0).getTlInclusiveVATCode());

        // A G/L code from the response is used only when it is positive, so a line's existing
        // account is not cleared by a response without one.
        if(data.getLineValues().get(0).getTlGLCode() > 0){
                line.setTlGLCode(data.getLineValues().get(0).getTlGLCode());
                line.setTlGLAccountName(data.getLineValues().get(0).getTlGLAccountName());
            }
            if(data.getLineValues().get(0).getTlCostCentre() != null && !data.getLineValues().get(0).getTlCostCentre().isEmpty()) {
                // Outside page 3, a user default cost centre or department wins over the response
                // value; the response only fills the field when the user has no default.
                if (page == 3 || userProfile.getCompanySettings().getDefaultCostCentre() == null || userProfile.getCompanySettings().getDefaultCostCentre().isEmpty()) {
                    line.setTlCostCentre(data.getLineValues().get(0).getTlCostCentre());
                line.setTlCostCentreDescription(data.getLineValues().get(0).getTlCostCentreDescription());
            }
            }
            if(data.getLineValues().get(0).getTlDepartment() != null && !data.getLineValues().get(0).getTlDepartment().isEmpty()) {
                if (page == 3 || userProfile.getCompanySettings().getDefaultDepartment() == null || userProfile.getCompanySettings().getDefaultDepartment().isEmpty()) {
                    line.setTlDepartment(data.getLineValues().get(0).getTlDepartment());
                line.setTlDepartmentDescription(data.getLineValues().get(0).getTlDepartmentDescription());
            }
            }
        // Quantity, quantity multiplier, price and discount come from the response except for page
        // 3.
        if(page != 3){
            line.setTlQty(data.getLineValues().get(0).getTlQty());
            line.setTlQtyMul(data.getLineValues().get(0).getTlQtyMul());
                line.setTlDiscFlag(data.getLineValues().get(0).getTlDiscFlag());
            line.setTlNetValue(data.getLineValues().get(0).getTlNetValue());
            line.setTlDiscount(data.getLineValues().get(0).getTlDiscount());
            line.setTlDiscFlag(data.getLineValues().get(0).getTlDiscFlag());
        }
        if(data.getLineValues().get(0).getTlLocation() != null && !data.getLineValues().get(0).getTlLocation().isEmpty()) {
            if (page == 3 || userProfile.getCompanySettings().getDefaultLocation().isEmpty()) {
                    line.setTlLocation(data.getLineValues().get(0).getTlLocation());
                line.setTlLocationName(data.getLineValues().get(0).getTlLocationName());
            }
         }
        if(page == 1){
            // Clears the fields for the current description entries before the list is replaced,
            // so text from the old list does not stay behind when the new list is shorter.
            if(data.getLineValues().get(0).getTlDescr() != null && !data.getLineValues().get(0).getTlDescr().isEmpty()){
                for(byte x=0; x<line.getTlDescr().size(); x++){
                    descriptionFields[x].setText("");
                }
                line.setTlDescr(data.getLineValues().get(0).getTlDescr());
            }
            if(data.getLineValues().get(0).getTlLocation() != null && !data.getLineValues().get(0).getTlLocation().isEmpty()) {
                if (userProfile.getCompanySettings().getDefaultLocation().isEmpty()) {
                    line.setTlLocation(data.getLineValues().get(0).getTlLocation());
                    line.setTlLocationName(data.getLineValues().get(0).getTlLocationName());
                }
            }

        }
        //Populate fields on the form
        boolean hasStockCode = line.getTlStockCode() != null && line.getTlStockCode().length() > 0;
        // A zero quantity becomes 1, and the field is updated to show it.
        if (line.getTlQty() == 0D) {
            line.setTlQty(1D);
            quantityField.setText(AppUtils.formatNumberWithScale(line.getTlQty(), qtyDecimals, true));
        }

        vatCodeView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlVATCode(), LookupCache.LookupType.lvVATRates));
        //Set location field
        locationView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlLocation(), LookupCache.LookupType.lvLocations));

        // The unit price field is always rewritten here, even with a zero price, unlike in
        // onCreate.
        unitPriceField.setText(AppUtils.formatNumberWithScale(line.getTlNetValue(),salesDecimals,!hasStockCode));

        if(line.getTlLineDate() != null && !line.getTlLineDate().isEmpty()){
            lineDateView.setText(AppUtils.toDisplayDate(line.getTlLineDate()));
        }else{
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 30);
            lineDateView.setText(AppUtils.toDisplayDate(AppUtils.toYyyyMMdd(new DateTime(c))));
        }


        // Same percent/amount display rule as in onCreate; with no positive discount only the
        // percent field is cleared and the amount field keeps its text.
        if(line.getTlDiscount() > 0D){
            double d = line.getTlDiscount();
            if(line.getTlDiscFlag() != null && line.getTlDiscFlag().equals("%")) {
                discountPercField.setText(AppUtils.formatNumberWithScale(d * 100D,2,!hasStockCode));
                discountAmountField.setText("");
            }else{
                discountPercField.setText("");
                discountAmountField.setText(AppUtils.formatNumberWithScale(d,2,!hasStockCode));
            }
        }else{
            discountPercField.setText("");
        }

        if(line.getTlGLCode() != null && line.getTlGLCode() != 0){
            glAccountView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlGLCode() + "", LookupCache.LookupType.lvGLAccounts));
        }else{
            glAccountView.setText("");
        }

        // Forces the G/L list to be reloaded on the next tap of the G/L row.
        glPickerOpen = false;

        // Writes each description entry back to its field, with null entries shown as empty text.
        if(line.getTlDescr() != null){
            for(byte x=0; x<line.getTlDescr().size(); x++){
                descriptionFields[x].setText(line.getTlDescr().get(x) != null ? line.getTlDescr().get(x) : "");
            }
        }

        //Enable change tracking now that fields are populated
        changeTrackingEnabled = true;
    }
    /**
     * Treats an enabled Save button as the sign of unsaved edits, since markChanged is what
     * enables it here; with changes the user must confirm through LineDialogFinishListener,
     * otherwise the screen closes at once.
     */
    public final void confirmCancel(){

        if(btnSave.isEnabled()){
            AlertDialog alertDialog = new AlertDialog.Builder(MyTransDocumentLineActivity.this).create();
            alertDialog.setTitle("Cancel Changes To Line Record");
            alertDialog.setMessage("Are you sure?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new LineDialogFinishListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener)null);
            alertDialog.setIcon(R.drawable.ic_question);
            alertDialog.show();
        }else{
            finish();
        }
    }

    //Flag line as needing saved and show/hide navigation buttons
    public final void markChanged(){
        // Runs its body only the first time, while Save is still disabled: it enables Save, swaps
        // Back for Cancel and flags the line as unsaved so onResume can restore this state.
        if(!btnSave.isEnabled()){
            btnSave.setEnabled(true);
            btnBack.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            line.setChangesUnsaved(true);
        }
    }

    /**
     * For a stock line, price and discount are cleared so the values from the next
     * applyDefaultLine replace them. Non-stock lines only get their hints reset.
     */
    public final void resetPricingHints(){
        // Does nothing in read-only mode. For a stock line the stored price and discount are
        // zeroed and the fields emptied, so the hints show; a non-stock line only gets hints
        // formatted with the configured decimals.
        if(!readOnly){
            if(line.getTlStockCode() != null && !line.getTlStockCode().isEmpty()){
                //Reset some of the values to zero
                line.setTlNetValue(0D);
                line.setTlDiscFlag(null);
                line.setTlDiscount(0D);

                unitPriceField.setText("");
                discountPercField.setText("");
                discountAmountField.setText("");

                unitPriceField.setHint("0.00");
                discountPercField.setHint("0.00");
                discountAmountField.setHint("0.00");
            }
            else{
                unitPriceField.setHint(AppUtils.formatNumber(0D,salesDecimals));
                discountAmountField.setHint(AppUtils.formatNumberWithScale(0D,2,false));
                discountPercField.setHint(AppUtils.formatNumberWithScale(0D,2,false));
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus){


        // previousText and ignoreNextChange are shared by all fields, which works because only one
        // field holds focus at a time.
        if(view instanceof EditText){

            String value = ((EditText) view).getText().toString();
            boolean hasStockCode = (line.getTlStockCode() != null && line.getTlStockCode().length() > 0);

            //Format the numeric fields when we focus on them (keeping track of what they were on the way in for change tracking later...)
            if(hasFocus){
                // A field tagged "Double" has its grouping commas removed when focused, for
                // example "1,234.50" becomes "1234.50", and the cursor moves to the end.
                // ignoreNextChange stops that rewrite from counting as a user edit.
                if(view.getTag().equals("Double")){
                    ignoreNextChange = true;

                    EditText editText = (EditText) view;
                    editText.setText(editText.getText().toString().replace(",", ""));

                    int position = editText.length();
                    Selection.setSelection(editText.getText(), position, position);
                }
                // The text is read again after the rewrite, so the comparison on losing focus uses
                // the comma-free form.
                value = ((EditText) view).getText().toString();
                previousText = value != null ? value : "";
            }
            else{

                //Store the values for the relevant fields when we lose focus
                if (value == null) value = "";
                // Unchanged text is not stored again; a field the user only visited keeps its line
                // value as it was.
                if(!value.equals(previousText)){
                    if(view == descriptionFields[0]){
                        lineController.setLineDescription(line, (byte)0,value);
                    }else if(view == descriptionFields[1]){
                        lineController.setLineDescription(line, (byte)1,value);
                    }else if(view == descriptionFields[2]){
                        lineController.setLineDescription(line, (byte)2,value);
                    }else if(view == descriptionFields[3]){
                        lineController.setLineDescription(line, (byte)3,value);
                    }else if(view == descriptionFields[4]){
                        lineController.setLineDescription(line, (byte)4,value);
                    }else if(view == descriptionFields[5]){
                        lineController.setLineDescription(line, (byte)5,value);
                    }else if(view == quantityField){
                        // The old quantity is kept so that a real change on a stock line can
                        // trigger a new price lookup; nullToZero treats a missing quantity as 0.
                        double previousQty = AppUtils.nullToZero(line.getTlQty());
                        // An empty field stores 0 and a lone "." is read as 0; otherwise commas
                        // are removed and the number is rounded half-up to qtyDecimals, so
                        // "1,234.5" with 0 decimals is stored as 1235.
                        if(value.length() > 0){
                            if(value.equals(".")){
                                value = "0";
                            }
                            BigDecimal qty = new BigDecimal(Double.valueOf(value.replace(",","")).doubleValue()).setScale(qtyDecimals, RoundingMode.HALF_UP);
                            line.setTlQty(qty.doubleValue());
                        }
                        else{
                            line.setTlQty(0D);
                        }
                        // Only a stock line whose quantity really changed clears its price and
                        // discount and asks for defaults again, with page 2.
                        if(hasStockCode && previousQty != AppUtils.nullToZero(line.getTlQty())){
                            //Update the price
                            resetPricingHints();
                            lineController.applyDefaultLine(document, document.getThOurRef().toUpperCase(), line, true, 2);
                        }
                    }else if(view == unitPriceField){
                        if(value.length() > 0){
                            if(value.equals(".")){
                                value = "0";
                            }
                            // Same parsing as quantity, but rounded to salesDecimals; "7.125" with
                            // 2 decimals is stored as 7.13. An empty field stores a price of 0.
                            BigDecimal price = new BigDecimal(Double.valueOf(value.replace(",","")).doubleValue()).setScale(salesDecimals,RoundingMode.HALF_UP);
                            line.setTlNetValue(price.doubleValue());
                            // For a stock line, setting a price clears both discount fields and
                            // the line discount whenever either discount field is empty.
                            if(hasStockCode && (discountPercField.getText().length() == 0 || discountAmountField.getText().length() == 0)){
                                //Clear discounts
                                discountPercField.setText("");
                                discountAmountField.setText("");
                                line.setTlDiscount(0D);
                                line.setTlDiscFlag(null);
                            }
                        }else{
                            line.setTlNetValue(0D);
                        }
                    }else if(view == discountPercField){
                        // The flat amount currently in the other field is read first, so that
                        // clearing the percent can fall back to it.
                        double discount;
                        double amount = 0D;
                        if(discountAmountField.getText().length() > 0){
                            amount = Double.valueOf(discountAmountField.getText().toString().replace(",",""));
                        }
                        if(value.length() > 0){
                            if(value.equals(".")){
                                value = "0";
                            }
                            // The percent is rounded to 2 decimals and stored as a fraction:
                            // "12.5" becomes 0.125 with flag "%", and the amount field is emptied
                            // because only one kind of discount is kept.
                            BigDecimal perc = new BigDecimal(Double.valueOf(value.replace(",","")).doubleValue()).setScale(2,RoundingMode.HALF_UP);
                            discount = (perc.doubleValue() / 100D);
                            // A percent of 0 empties this field, removes the flag and stores the
                            // amount field's value as the discount instead.
                            if(discount == 0D){
                                discountPercField.setText("");
                                line.setTlDiscFlag(null);
                                line.setTlDiscount(amount);
                                if(hasStockCode && discountAmountField.getText().length() == 0){
                                    discountAmountField.setText("");
                                }
                            }else{
                                discountAmountField.setText("");
                                line.setTlDiscFlag("%");
                                line.setTlDiscount(discount);
                            }
                        }
                        else{
                            // An empty percent clears the whole discount on a stock line; on a
                            // non-stock line the amount field's value becomes the discount without
                            // a flag.
                            if(hasStockCode){
                                discountAmountField.setText("");
                                line.setTlDiscount(0D);
                            }
                            else{
                                line.setTlDiscount(amount);
                            }
                            line.setTlDiscFlag(null);
                        }
                    }else if(view == discountAmountField){
                        double amount;
                        double perc = 0D;
                        // The percent in the other field is read as a fraction, for example "10"
                        // as 0.1, so that clearing the amount can fall back to it.
                        if(discountPercField.getText().length() > 0){
                            perc = (Double.valueOf(discountPercField.getText().toString().replace(",","")) / 100D);
                        }
                        if(value.length() > 0){
                            if(value.equals(".")){
                                value = "0";
                            }
                            // The amount is rounded to 2 decimals and stored as a flat discount
                            // with no flag, and the percent field is emptied; "5" becomes a
                            // discount of 5.00.
                            BigDecimal disc = new BigDecimal(Double.valueOf(value.replace(",", "")).doubleValue()).setScale(2, RoundingMode.HALF_UP);
                            amount = disc.doubleValue();
                            // An amount of 0 empties this field and stores the percent fraction
                            // instead, with flag "%" when that fraction is nonzero.
                            if(amount == 0D){
                                discountAmountField.setText("");
                                if(perc != 0D) line.setTlDiscFlag("%");
                                line.setTlDiscount(perc);
                                if(hasStockCode && discountPercField.getText().length() == 0){
                                    discountPercField.setText("");
                                }
                            }else{
                                discountPercField.setText("");
                                line.setTlDiscFlag(null);
                                line.setTlDiscount(amount);
                            }
                        }
                        else{
                            // An empty amount clears the whole discount on a stock line; on a
                            // non-stock line the percent fraction becomes the discount.
                            if(hasStockCode){
                                discountPercField.setText("");
                                line.setTlDiscFlag(null);
                                line.setTlDiscount(0D);
                            }
                            else{
                                line.setTlDiscount(perc);
                                if(perc != 0D) line.setTlDiscFlag("%");
                            }
                        }
                    }
                }
            }

            //Re-format the numeric fields from the values stored on the line
            if(hasFocus){
                //Values are re-formatted only when focus leaves the field
            }else if(view == quantityField){
                // Quantity and price are always rewritten from the stored values when focus leaves
                // them, even without an edit; ignoreNextChange keeps that rewrite from marking the
                // line as changed.
                ignoreNextChange = true;
                quantityField.setText(AppUtils.formatNumberWithScale(line.getTlQty(),qtyDecimals,true));
            }
            else if(view == unitPriceField){
                ignoreNextChange = true;
                unitPriceField.setText(AppUtils.formatNumberWithScale(line.getTlNetValue(), salesDecimals, !hasStockCode));
            }
            else if(view == discountPercField && discountPercField.getText().length() > 0 && Double.valueOf(discountPercField.getText().toString().replace(",","")) / 100D > 0D){
                // Discount fields are rewritten only when they hold a positive value, using the
                // stored fraction times 100 for the percent and the stored amount otherwise.
                ignoreNextChange = true;
                discountPercField.setText(AppUtils.formatNumberWithScale(line.getTlDiscount() * 100D, 2, !hasStockCode));
            }
            else if(view == discountAmountField && discountAmountField.getText().length() > 0 && Double.valueOf(discountAmountField.getText().toString().replace(",","")) > 0D){
                ignoreNextChange = true;
                discountAmountField.setText(AppUtils.formatNumberWithScale(line.getTlDiscount(), 2, !hasStockCode));
            }
        }
    }

    /**
     * One flag for the whole screen, consumed by the next afterTextChanged call on any field.
     */
    public boolean ignoreNextChange = false;
    /**
     * Text of the focused field as it was when it gained focus.
     */
    public String previousText = "";
    /**
     * A single watcher type added to every editable field; the field passed to the constructor is
     * not kept.
     */
    public class LineTextWatcher implements TextWatcher{

        public LineTextWatcher(EditText field){
        }

        @Override
        public void afterTextChanged(Editable s) {
                // A change marks the line only when it is not flagged as programmatic and tracking
                // is on; otherwise the flag is cleared, so it suppresses exactly one change.
                if(!ignoreNextChange && changeTrackingEnabled){
                    markChanged();
                } else{
                    ignoreNextChange = false;
                }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){}
        @Override
        public void onTextChanged(CharSequence s,int start, int before, int count){}
    }

    /**
     * Called on the first onResume. It walks the view tree, makes tagged LinearLayouts into tap
     * rows, and makes EditTexts editable or blocks them according to readOnly.
     */
    public final void bindFieldListeners(ViewGroup fieldsContainer){

        // Recurses into every nested group before handling the group itself, so a tagged
        // LinearLayout gets the click listener after its children have been processed.
        TextView f;

        //Loop backwards through the views in this container
        for(int x=fieldsContainer.getChildCount()-1; x >= 0; x--){

            View v = fieldsContainer.getChildAt(x);
            if(v instanceof ViewGroup){
                bindFieldListeners((ViewGroup)v);
                // Any LinearLayout with a tag becomes tappable, but onClick only reacts to tags
                // that start with "row".
                if((v instanceof LinearLayout) && v.getTag() != null){
                    v.setOnClickListener(this);
                }
            }else{
                if(v != null) {
                    if (v instanceof EditText) {
                        // Editable mode adds the focus listener and a text watcher, and restores
                        // an input type saved by an earlier read-only pass; fields with no saved
                        // type keep their own.
                        if(!readOnly){
                            v.setOnFocusChangeListener(this);
                            ((EditText)v).addTextChangedListener(new LineTextWatcher((EditText)v));
                            if(inputTypes.get(v.getId()) != null){
                                f = (TextView) v;
                                f.setInputType(inputTypes.get(v.getId()));
                            }else{
                                continue;
                            }
                        }else{
                            // Read-only mode saves the field's input type and sets it to
                            // TYPE_NULL, so tapping the field brings up no keyboard.
                            f = (TextView) v;
                            int n = f.getInputType();
                            if(n != InputType.TYPE_NULL){
                                inputTypes.put(v.getId(), n);
                                // With TYPE_NULL no keyboard appears. Fields already at TYPE_NULL
                                // are skipped so a repeat pass does not overwrite the saved
                                // original with it.
                                f.setInputType(InputType.TYPE_NULL);
                            }else{
                                continue;
                            }
                        }
                    }
                }
            }
        }
    }

    public final void openGlAccountSearch(){
        // The G/L list is passed to a search list screen and its result comes back to
        // onActivityResult with request code 2; the clear button stays visible so the user can
        // remove the account.
        Intent findGlAccountIntent = new Intent(MyTransDocumentLineActivity.this, FindAsYouTypeListView.class);
        findGlAccountIntent.putExtra("ListDataArray", glAccountList);
        findGlAccountIntent.putExtra("ListStyle", (byte) 1);
        findGlAccountIntent.putExtra("ListTitle", "Select G/L Account");
        findGlAccountIntent.putExtra("SearchBarPlaceholder", "Search G/L Accounts");
        findGlAccountIntent.putExtra("HideClearButton", false);
        startActivityForResult(findGlAccountIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results with RESULT_OK are handled; a cancelled picker leaves the line as it is.
        if (resultCode == Activity.RESULT_OK) {
            String code;
            boolean changed;
            switch(requestCode) {
                case 1: //Product selected from product picker
                    // The product picker returns the stock code along with its analysis code, cost
                    // centre, department and VAT codes.
                    String oldCode = line.getTlStockCode();
                    String newCode = intent.getStringExtra("stCode");
                    analysisCode = intent.getStringExtra("stAnalysisCode");
                    String cc = intent.getStringExtra("stCostCentre");
                    String dept = intent.getStringExtra("stDepartment");
                    // A change means the new code differs from the old one: old "A1" and new "A1"
                    // return early without marking anything, while old "A1" and a missing new code
                    // count as a change.
                    changed = (newCode != null ? (!newCode.equals(oldCode)) : oldCode != null);
                    if(!changed) return;
                    if (newCode != null && newCode.length() > 0) {
                        // Only purchase documents (reference starting with "P") take the product's
                        // analysis code, and only when the picker returned one.
                        if(document.getThOurRef().toUpperCase().startsWith("P")){
                            if(analysisCode != null && analysisCode.length() > 0) {
                                line.setTlAnalysisCode(analysisCode);
                            }
                        }
                        //Populate fields with stock values
                        line.setTlStockCode(newCode);
                        productCodeView.setText(newCode);
                        // The description list is rebuilt from the current text of all six fields,
                        // so it holds six entries after a product change.
                        if(line.getTlDescr() != null){
                            line.getTlDescr().clear();
                        }else{
                            line.setTlDescr(new ArrayList<String>());
                        }
                        for (EditText descriptionField : descriptionFields) {
                            line.getTlDescr().add(descriptionField.getText().toString());
                        }
                        //Location if we are using them at all
                        if(useLocations){
                            locationView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlLocation(), LookupCache.LookupType.lvLocations));
                            locationSection.setVisibility(View.VISIBLE);
                        }
                        // A zero quantity becomes 1 so the new product has a quantity to price.
                        if(line.getTlQty() == 0D){
                            line.setTlQty(1D);
                            quantityField.setText(AppUtils.formatNumberWithScale(line.getTlQty(), qtyDecimals, true));
                        }

                        //Check vat code for transaction...
                        String documentVatCode = document.acVATCode != null ? document.acVATCode : "";
                        // When the document's VAT code is contained in the string "EZAD" (for
                        // example "Z", or "ZA" because contains matches substrings), the line
                        // takes the document's VAT and inclusive codes; otherwise it takes the
                        // product's codes from the picker result.
                        if("EZAD".contains(documentVatCode)){
                            line.setTlVATCode(AppUtils.nullToEmpty(documentVatCode));
                            line.setTlInclusiveVATCode(AppUtils.nullToEmpty(document.acInclusiveVATCode));
                        }else{
                            line.setTlVATCode(AppUtils.nullToEmpty(intent.getStringExtra("stVATCode")));
                            line.setTlInclusiveVATCode(AppUtils.nullToEmpty(intent.getStringExtra("stInclusiveVATCode")));
                        }
                        vatCodeView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlVATCode(),  LookupCache.LookupType.lvVATRates));

                        //Reset GL code
                        line.setTlGLCode(null);
                        glPickerOpen = false;
                        glAccountView.setText("");

                        //Populate cost centre and department values if applicable
                        if(useCostCentre) {
                            // As for a new line, the user's default cost centre or department
                            // wins; the product's value is used only when the user has no default.
                            if (userProfile.getCompanySettings().getDefaultCostCentre() != null && userProfile.getCompanySettings().getDefaultCostCentre().length() > 0) {
                                line.setTlCostCentre(AppUtils.nullToEmpty(userProfile.getCompanySettings().getDefaultCostCentre()));
                            } else if (cc != null && cc.length() > 0) {
                                    line.setTlCostCentre(AppUtils.nullToEmpty(cc));
                            }

                            if (userProfile.getCompanySettings().getDefaultDepartment() != null && userProfile.getCompanySettings().getDefaultDepartment().length() > 0) {
                                line.setTlDepartment(AppUtils.nullToEmpty(userProfile.getCompanySettings().getDefaultDepartment()));
                            } else if (dept != null && dept.length() > 0) {
                                line.setTlDepartment(AppUtils.nullToEmpty(dept));
                            }
                        }


                        //Request the line values for the new product
                        lineController.applyDefaultLine(document, document.getThOurRef().toUpperCase(), line, true, 1);

                        //Reset the pricing hints
                        resetPricingHints();

                    } else {
                        //Clear dependent fields
                        productCodeView.setText("");
                        line.setTlStockCode(null);
                        locationView.setText("");
                        line.setTlLocation(null);
                        quantityField.setText("");
                        line.setTlQty(0D);
                        if(line.getTlGLCode() == null || line.getTlGLCode() == 0) glAccountView.setText("");
                        locationSection.setVisibility(View.GONE);
                    }
                    // Every product change reaching this point, set or cleared, marks the line as
                    // changed.
                    markChanged();
                    break;
                case 2: //GL Account selected from GL Account picker
                    // The chosen code is parsed as an integer, for example "4000" gives 4000; an
                    // empty or missing code gives 0, which means clearing the account.
                    code = intent.getStringExtra("Code");
                    int may = 0;
                    if(code != null && code.length() > 0){
                        may = Integer.valueOf(code);
                    }
                    // A positive choice counts as a change when it differs from the current code;
                    // a choice of 0 counts only when the line currently has a positive code.
                    changed = (may > 0 ? (line.getTlGLCode() == null || may != line.getTlGLCode()) : (line.getTlGLCode() != null && line.getTlGLCode() > 0));
                    if(changed){
                        if(may > 0){
                            line.setTlGLCode(may);
                            // The account name is taken from the cache for the chosen code, and
                            // the label shows its caption.
                            line.setTlGLAccountName(LookupCache.INSTANCE.getGl("" + may));
                            glAccountView.setText(LookupCache.INSTANCE.lookupListLabelCaption(line.getTlGLCode() + "", LookupCache.LookupType.lvGLAccounts));
                        }else{
                            // Clearing stores 0 rather than null; both are treated as no account
                            // elsewhere in this screen.
                            line.setTlGLCode(0);
                            if(line.getTlStockCode() != null) line.getTlStockCode().length();
                            glAccountView.setText("");
                        }
                        markChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause(){

        super.onPause();
        // Hiding the keyboard moves focus away from the field being edited so its value is stored,
        // and the working line is then saved in the cache for the next onCreate.
        hideKeyboard();
        LookupCache.INSTANCE.setMyTransactionLineEditObj(line);
        // New lines leave with a downward slide while this screen stays in place.
        if(newLine) overridePendingTransition(R.anim.freezeactivity,R.anim.vertical_down);
    }

    @Override
    public void onBackPressed(){
        // The hardware back key asks for confirmation when there are changes instead of closing
        // straight away.
        hideKeyboard();
        confirmCancel();
    }

    /**
     * Listeners are bound on the first resume. Save and Cancel are restored from the line's unsaved
     * flag, because a re-created screen starts with its initial buttons.
     */
    @Override
    public void onResume(){

        // Listeners are bound here, after onCreate has filled the fields, so filling the form does
        // not trigger the text watchers.
        super.onResume();
        if(!fieldListenersAttached){
            bindFieldListeners(fieldsContainer);
            fieldListenersAttached = true;
        }
        // A line still flagged as unsaved brings back the enabled Save and the Cancel button.
        if(line.isChangesUnsaved() && !btnSave.isEnabled()){
            markChanged();
        }
    }

    /**
     * Receives the date chosen in the line date dialog opened from row 15.
     */
    public class LineDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // The dialog's zero-based month gets one added for Joda; a dialog month of 2 becomes
            // March.
            DateTime jcd = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
            // The line date is changed and marked only when the yyyyMMdd text differs from the
            // stored date, so confirming the same day does nothing.
            if(!AppUtils.toYyyyMMdd(jcd).equals(line.getTlLineDate())){
                line.setTlLineDate(AppUtils.toYyyyMMdd(jcd));
                lineDateView.setText(AppUtils.toDisplayDate(AppUtils.toYyyyMMdd(jcd)));
                markChanged();
            }
        }
    }
}
