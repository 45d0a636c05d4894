/*
 * Screen that edits a working copy of one expense line (expenseLine) and keeps its amounts
 * consistent. onCreate chooses the starting data: the line saved by onPause, a new line filled
 * from its expense type, or the stored claim line. It then lays out the rows and repaints. Edits
 * go through storeField, recalculate and refreshViews. Pickers either open directly or first ask
 * ExpenseLinePresenter to load their codes, and the results arrive on the view callbacks at the
 * end. Save sends the line to the server for validation, and finishEditing then writes it into the
 * cached claim.
 */
package com.belvarix.android.modules.transactions.expences.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.model.CodeDescription;
import app.api.model.ExpenseLine;
import app.api.model.LookupCache;
import app.approval.DocumentLine;
import app.approval.ExpenseTypeList;
import app.approval.MileageBandList;
import app.approval.TransactionLine;
import app.approval.TransactionResponse;
import app.approval.UdfValueList;
import app.auth.flow.BaseActivity;
import app.employee.settings.User;
import app.mobile.widgets.LineDatePickerDialog;
import app.mobile.widgets.ListPickerDialog;
import app.model.account.DravolinDocument;
import app.tax.UdfFlags;
import app.tax.VatRate;
import app.timesheet.lines.view.TimesheetLinesView;
import app.udf.presenter.ExpenseLinePresenter;
import app.util.AppUtils;
import expense.line.listeners.DialogDismissListener;
import expense.line.listeners.LineClickListener;
import expense.line.listeners.LineFocusListener;
import expense.line.listeners.LineRecreateListener;
import expense.line.listeners.PostCodeChoiceListener;
import expense.line.listeners.VatCodeChoiceListener;

import com.belvarix.android.R;
import com.belvarix.android.modules.common.FindAsYouTypeListView;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Edits one line of the expense claim held in LookupCache. Started from the claim's Lines tab with
 * the extras NewTranLine, NavBarHeightPx and either ExpenseCategoryID (new line) or
 * TranLineArrayPos (existing line). The line is written into the claim's lines only once the
 * server has validated it (finishEditing).
 */
public class MyTransExpenseLineActivity extends BaseActivity implements TimesheetLinesView,
        View.OnClickListener, View.OnFocusChangeListener {

    public ExpenseLinePresenter presenter;
    public ExpenseLine expenseLine;
    /**
     * Filled by showJourneyPicker in the same order as its labels, so index i of both arrays
     * belongs to label i.
     */
    public String[] fromPostCodes;
    public String[] toPostCodes;
    /**
     * VAT codes and their picker labels, loaded in onCreate and again in refreshLines.
     * showVatCodePicker finds the checked row in vatCodes and shows vatCodeLabels, so the two
     * arrays must keep the same order.
     */
    public String[] vatCodes;
    public String[] vatCodeLabels;
    public TextView vatCodeView;

    /**
     * The claim header from LookupCache. finishEditing adds the line to its line list or replaces
     * the line there.
     */
    private DravolinDocument.TransactionHeader document;
    /**
     * The stored claim line being edited, or null for a new line. vatRate falls back to its saved
     * rate.
     */
    private DocumentLine originalLine;
    private ExpenseTypeList.ExpenseType expenseType;
    private boolean newLine;
    /**
     * Position of the edited line in the claim's lines. It is -1 when the extra is missing, as it
     * is for a new line.
     */
    private short linePosition;
    /**
     * Line number that buildLine stamps on every line it builds; 0 for a new line.
     */
    private int lineNo;
    private boolean readOnly;
    /**
     * Set by any edit. While it is true and the line is editable, Back and Cancel ask before
     * closing.
     */
    private boolean changed;
    /**
     * False until the presenter has loaded VAT codes. The first tap on the VAT row requests them,
     * and later taps open the picker straight away.
     */
    private boolean vatCodesLoaded;
    private boolean useCostCentreDept;
    private String docRef;
    /**
     * One flag per line user field. True means the server reports the field as a pick list, so
     * tapping its row loads the allowed values instead of opening the keyboard.
     */
    private final boolean[] udfLookup = new boolean[8];

    private LinearLayout fieldsContainer;
    private TextView lineDateView;
    private EditText[] descriptionFields = new EditText[6];
    private EditText quantityField;
    private EditText milesField;
    private EditText netAmountField;
    private TextView vatAmountView;
    private TextView grossAmountView;
    private CheckBox vatReceiptBox;
    private CheckBox roundTripBox;
    private EditText passengersField;
    private EditText fromPostCodeField;
    private EditText toPostCodeField;
    private TextView projectView;
    private TextView analysisView;
    private TextView glAccountView;
    private TextView costCentreView;
    private TextView departmentView;
    private EditText[] udfFields = new EditText[8];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ExpenseLinePresenter(this);

        Intent intent = getIntent();
        newLine = intent.getBooleanExtra("NewTranLine", false);
        // Read as a short. For a new line the extra is missing, and the value -1 is never used as
        // an index.
        linePosition = intent.getShortExtra("TranLineArrayPos", (short) -1);
        // Height in pixels for this screen's navigation bar; 75 when the caller passes none.
        int navBarHeightPx = intent.getIntExtra("NavBarHeightPx", 75);

        document = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
        // The upper-cased claim reference is sent with every lookup and user-field request.
        docRef = document.getThOurRef().toUpperCase();
        useCostCentreDept = LookupCache.INSTANCE.getCompanyConfig().ssUseCCDept;
        User userProfile = LookupCache.INSTANCE.getUserProfile();

        // As in the other line editors: no edit right for claims, or the claim's lines locked
        // (awaiting approval), makes the line view-only. A null LinesReadOnly counts as editable.
        readOnly = !Boolean.TRUE.equals(userProfile.getCompanySettings().getCreateEditEXP())
                || (document.getBelvaRix() != null && Boolean.TRUE.equals(document.getBelvaRix().LinesReadOnly));

        // A non-null slot holds the line of this screen from before it was re-created.
        DocumentLine savedLine = LookupCache.INSTANCE.getMyTransactionLineEditObj();
        if (newLine) {
            lineNo = 0;
        } else {
            originalLine = document.getThLines().get(linePosition);
            lineNo = originalLine.getTlLineNo();
        }
        // Order of precedence: a line kept by onPause wins over both a fresh new line and the
        // stored claim line, so re-creating the screen keeps unsaved edits.
        if (savedLine != null) {
            expenseLine = new ExpenseLine(savedLine);
            expenseType = LookupCache.INSTANCE.getExpenseType(expenseLine.CategoryID);
        } else if (newLine) {
            expenseLine = new ExpenseLine();
            expenseLine.CategoryID = intent.getIntExtra("ExpenseCategoryID", 0);
            expenseType = LookupCache.INSTANCE.getExpenseType(expenseLine.CategoryID);
            // Only a brand-new line gets the expense type's defaults. Existing and restored lines
            // keep their own values.
            applyExpenseTypeDefaults(userProfile);
        } else {
            expenseLine = new ExpenseLine(document.getThLines().get(linePosition));
            expenseType = LookupCache.INSTANCE.getExpenseType(expenseLine.CategoryID);
        }

        // The views exist only after setContentView; every findViewById below depends on it.
        setContentView(R.layout.mytransexpenselineview);

        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.mytransexpenselineview_rlt_NavigationBar);
        TextView formTitle = (TextView) findViewById(R.id.mytransexpenselineview_tv_FormTitle);
        ImageButton btnBack = (ImageButton) findViewById(R.id.mytransexpenselineview_btn_Back);
        TextView btnCancel = (TextView) findViewById(R.id.mytransexpenselineview_tv_CancelButton);
        TextView btnSave = (TextView) findViewById(R.id.mytransexpenselineview_tv_SaveButton);
        fieldsContainer = (LinearLayout) findViewById(R.id.mytransexpenselineview_llt_FieldsContentArea);
        TextView categoryView = (TextView) findViewById(R.id.mytransexpenselineview_tv_Category);
        lineDateView = (TextView) findViewById(R.id.mytransexpenselineview_tv_LineDate);
        descriptionFields[0] = (EditText) findViewById(R.id.mytransexpenselineview_et_Desc1);
        descriptionFields[1] = (EditText) findViewById(R.id.mytransexpenselineview_et_Desc2);
        descriptionFields[2] = (EditText) findViewById(R.id.mytransexpenselineview_et_Desc3);
        descriptionFields[3] = (EditText) findViewById(R.id.mytransexpenselineview_et_Desc4);
        descriptionFields[4] = (EditText) findViewById(R.id.mytransexpenselineview_et_Desc5);
        descriptionFields[5] = (EditText) findViewById(R.id.mytransexpenselineview_et_Desc6);
        quantityField = (EditText) findViewById(R.id.mytransexpenselineview_et_Quantity);
        milesField = (EditText) findViewById(R.id.mytransexpenselineview_et_Miles);
        netAmountField = (EditText) findViewById(R.id.mytransexpenselineview_et_NetAmount);
        vatCodeView = (TextView) findViewById(R.id.mytransexpenselineview_tv_VATCode);
        vatAmountView = (TextView) findViewById(R.id.mytransexpenselineview_tv_VATAmount);
        grossAmountView = (TextView) findViewById(R.id.mytransexpenselineview_tv_GrossAmount);
        vatReceiptBox = (CheckBox) findViewById(R.id.mytransexpenselineview_cb_VATReceipt);
        roundTripBox = (CheckBox) findViewById(R.id.mytransexpenselineview_cb_RoundTrip);
        passengersField = (EditText) findViewById(R.id.mytransexpenselineview_et_Passengers);
        fromPostCodeField = (EditText) findViewById(R.id.mytransexpenselineview_et_FromPostCode);
        toPostCodeField = (EditText) findViewById(R.id.mytransexpenselineview_et_ToPostCode);
        projectView = (TextView) findViewById(R.id.mytransexpenselineview_tv_Project);
        analysisView = (TextView) findViewById(R.id.mytransexpenselineview_tv_Analysis);
        glAccountView = (TextView) findViewById(R.id.mytransexpenselineview_tv_GLAccount);
        costCentreView = (TextView) findViewById(R.id.mytransexpenselineview_tv_CostCentre);
        departmentView = (TextView) findViewById(R.id.mytransexpenselineview_tv_Department);
        udfFields[0] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF1);
        udfFields[1] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF2);
        udfFields[2] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF3);
        udfFields[3] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF4);
        udfFields[4] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF5);
        udfFields[5] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF6);
        udfFields[6] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF7);
        udfFields[7] = (EditText) findViewById(R.id.mytransexpenselineview_et_UDF8);

        // Forces the bar to the height from the NavBarHeightPx extra.
        navigationBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navBarHeightPx));

        // A new line shows Cancel, an existing one Back; read-only lines cannot be saved.
        if (newLine) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        if (readOnly) btnSave.setVisibility(View.GONE);

        formTitle.setText(newLine ? "New Line" : readOnly ? "View Line" : "Edit Line");
        categoryView.setText(expenseLine.CategoryDescription);

        navigationBar.setOnClickListener(new LineClickListener(this));
        fieldsContainer.setOnFocusChangeListener(new LineFocusListener(this));

        // setupRows needs expenseLine and expenseType set first, because row visibility and labels
        // come from them. It also runs bindFields, which disables every EditText on a read-only
        // line.
        setupRows();

        // Loaded up front so a VAT code can be labelled and picked. refreshLines reloads both
        // arrays once the presenter has fetched the codes.
        vatCodes = LookupCache.INSTANCE.getVATRateCodesArray();
        vatCodeLabels = LookupCache.INSTANCE.lookupListArrayForPicker(LookupCache.LookupType.lvVATRates);

        if (!readOnly) {
            // Which line user fields are pick lists.
            presenter.lookupUserDefinedEnabled(docRef);
            // A new line takes the server's defaults for its GL account, cost centre, department,
            // analysis and VAT code (call 3: the first load).
            if (newLine && savedLine == null) {
                presenter.loadDefaultLineValues(document, "EXP", expenseLine, false, 3, lineNo);
            }
        }

        // Paints the values set in memory so far. The presenter's answers repaint again when they
        // arrive.
        refreshViews();
    }

    /** Fills a new line from its expense type: category, mileage flag and the type's defaults. */
    private void applyExpenseTypeDefaults(User userProfile) {
        // The line date starts as the claim's transaction date, even when the expense type is
        // unknown.
        expenseLine.LineDate = AppUtils.parseYyyyMMdd(document.getThTransDate());
        // Without an expense type only the date is filled in, and the category description stays
        // unset.
        if (expenseType == null) return;

        expenseLine.CategoryDescription = expenseType.getDescription();
        // Entry type 0 is mileage, as the Lines tab treats it.
        expenseLine.Mileage = expenseType.getEntryType() == 0;
        expenseLine.ProjectCode = AppUtils.nullToEmpty(expenseType.getDefProject());
        expenseLine.AnalysisCode = AppUtils.nullToEmpty(expenseType.getDefAnalysis());
        expenseLine.GLAccount = expenseType.getDefGL();
        expenseLine.CostCentre = AppUtils.nullToEmpty(expenseType.getDefCC());
        expenseLine.Department = AppUtils.nullToEmpty(expenseType.getDefDep());
        // The company's default cost centre and department fill only what the type left blank, and
        // only when the company uses cost centres and departments.
        if (useCostCentreDept) {
            if (expenseLine.CostCentre.isEmpty())
                expenseLine.CostCentre = AppUtils.nullToEmpty(userProfile.getCompanySettings().getDefaultCostCentre());
            if (expenseLine.Department.isEmpty())
                expenseLine.Department = AppUtils.nullToEmpty(userProfile.getCompanySettings().getDefaultDepartment());
        }
        // An empty VAT code on the type keeps the line's existing code.
        if (expenseType.getDefVAT() != null && !expenseType.getDefVAT().isEmpty())
            expenseLine.VATCode = expenseType.getDefVAT();
        expenseLine.Quantity = expenseType.getDefQuantity();

        String[] defDesc = {expenseType.DefDesc1, expenseType.DefDesc2, expenseType.DefDesc3,
                expenseType.DefDesc4, expenseType.DefDesc5, expenseType.DefDesc6};
        // set replaces by index, so DescriptionLines must already hold 6 entries and
        // UserDefinedFields 8.
        for (int i = 0; i < 6; i++) expenseLine.DescriptionLines.set(i, AppUtils.nullToEmpty(defDesc[i]));
        String[] defUser = {expenseType.DefUser1, expenseType.DefUser2, expenseType.DefUser3, expenseType.DefUser4,
                expenseType.DefUser5, expenseType.DefUser6, expenseType.DefUser7, expenseType.DefUser8};
        for (int i = 0; i < 8; i++) expenseLine.UserDefinedFields.set(i, AppUtils.nullToEmpty(defUser[i]));

        // On a mileage line, the fuel band's VAT code overrides the type's.
        if (expenseLine.Mileage) {
            MileageBandList.MileageBand band = fuelBand();
            if (band != null && band.getVATCode() != null && !band.getVATCode().isEmpty())
                expenseLine.VATCode = band.getVATCode();
        }
        // Both flags are set, so the amount comes from the default quantity and the VAT from the
        // chosen code. Example: quantity 2 at a unit price of 7.50 and a rate of 20 give net
        // 15.00, VAT 3.00 and gross 18.00.
        recalculate(true, true);
    }

    /** Shows the rows the expense type asks for, with its labels, and hooks up the fields. */
    private void setupRows() {
        boolean mileage = expenseLine.Mileage;
        ExpenseTypeList.ExpenseType t = expenseType;

        // The mileage section and the quantity row exclude each other; either way the miles are
        // stored in Quantity.
        showRow(R.id.mytransexpenselineview_llt_MileageSection, mileage);
        showRow(R.id.mytransexpenselineview_llt_QuantityRow, !mileage);
        showRow(R.id.mytransexpenselineview_llt_UnitPriceRow, !mileage && t != null && t.isDefUnitPriceShow());
        // With no expense type, the line date and G/L rows stay visible and the type-specific rows
        // are hidden.
        showRow(R.id.mytransexpenselineview_llt_LineDateRow, t == null || t.isLineDateShow());
        showRow(R.id.mytransexpenselineview_llt_VATReceiptRow, t != null && t.isVATReceiptShow());
        showRow(R.id.mytransexpenselineview_llt_ProjectRow, t != null && t.isDefProjectShow());
        showRow(R.id.mytransexpenselineview_llt_AnalysisRow, t != null && t.isDefAnalysisShow());
        showRow(R.id.mytransexpenselineview_llt_GLAccountRow, t == null || t.isDefGLShow());
        showRow(R.id.mytransexpenselineview_llt_CostCentreRow, useCostCentreDept);
        showRow(R.id.mytransexpenselineview_llt_DepartmentRow, useCostCentreDept);

        if (t != null) {
            setLabel(R.id.mytransexpenselineview_tv_QuantityLabel, t.getLblQuantity());
            setLabel(R.id.mytransexpenselineview_tv_UnitPriceLabel, t.getLblUnitPrice());
            ((TextView) findViewById(R.id.mytransexpenselineview_tv_UnitPrice))
                    .setText(AppUtils.formatNumberWithScale(t.getDefUnitPrice(), 2, false));
            setLabel(R.id.mytransexpenselineview_tv_LineDateLabel, t.getLblLineDate());
            setLabel(R.id.mytransexpenselineview_tv_VATCodeLabel, t.getLblVAT());
            setLabel(R.id.mytransexpenselineview_tv_ProjectLabel, t.getLblProject());
            setLabel(R.id.mytransexpenselineview_tv_AnalysisLabel, t.getLblAnalysis());
            setLabel(R.id.mytransexpenselineview_tv_GLAccountLabel, t.getLblGL());
            setLabel(R.id.mytransexpenselineview_tv_CostCentreLabel, t.getLblCC());
            setLabel(R.id.mytransexpenselineview_tv_DepartmentLabel, t.getLblDep());
        }

        // Description lines: the first always, the others when the type shows them or they hold text.
        int[] descRows = {R.id.mytransexpenselineview_llt_Desc1, R.id.mytransexpenselineview_llt_Desc2,
                R.id.mytransexpenselineview_llt_Desc3, R.id.mytransexpenselineview_llt_Desc4,
                R.id.mytransexpenselineview_llt_Desc5, R.id.mytransexpenselineview_llt_Desc6};
        // new boolean[6] is all false, so without a type only the first description line and lines
        // that hold text are shown.
        boolean[] descShow = t == null ? new boolean[6] : new boolean[]{t.DefDesc1Show, t.DefDesc2Show,
                t.DefDesc3Show, t.DefDesc4Show, t.DefDesc5Show, t.DefDesc6Show};
        for (int i = 0; i < 6; i++)
            showRow(descRows[i], i == 0 || descShow[i] || !expenseLine.DescriptionLines.get(i).isEmpty());

        // Line user fields 1-8: captions from the claim header; rows without a caption are hidden.
        int[] udfRows = {R.id.mytransexpenselineview_llt_UDF1, R.id.mytransexpenselineview_llt_UDF2,
                R.id.mytransexpenselineview_llt_UDF3, R.id.mytransexpenselineview_llt_UDF4,
                R.id.mytransexpenselineview_llt_UDF5, R.id.mytransexpenselineview_llt_UDF6,
                R.id.mytransexpenselineview_llt_UDF7, R.id.mytransexpenselineview_llt_UDF8};
        int[] udfLabels = {R.id.mytransexpenselineview_tv_UDFLabel1, R.id.mytransexpenselineview_tv_UDFLabel2,
                R.id.mytransexpenselineview_tv_UDFLabel3, R.id.mytransexpenselineview_tv_UDFLabel4,
                R.id.mytransexpenselineview_tv_UDFLabel5, R.id.mytransexpenselineview_tv_UDFLabel6,
                R.id.mytransexpenselineview_tv_UDFLabel7, R.id.mytransexpenselineview_tv_UDFLabel8};
        for (int i = 0; i < 8; i++) {
            // Captions come from the header fields tlUserField1Caption to tlUserField8Caption.
            String caption = (String) AppUtils.getFieldValue(document, String.format(Locale.ENGLISH, "tlUserField%dCaption", i + 1));
            boolean shown = caption != null && !caption.isEmpty();
            showRow(udfRows[i], shown);
            if (shown) ((TextView) findViewById(udfLabels[i])).setText(caption);
        }

        // Runs after visibility is set and walks the whole container, hidden rows included.
        bindFields(fieldsContainer);

        roundTripBox.setOnClickListener(this);
        vatReceiptBox.setOnClickListener(this);
        // On a read-only line the boxes still show their state but cannot be toggled.
        roundTripBox.setEnabled(!readOnly);
        vatReceiptBox.setEnabled(!readOnly);
        // The amount of a mileage line, or of a type with a fixed unit price that may not be
        // edited, is computed.
        if (mileage || (t != null && t.getDefUnitPrice() > 0 && !t.isDefUnitPriceEdit())) netAmountField.setEnabled(false);
    }

    /** Tagged rows become tap targets; EditTexts store their value when they lose focus. */
    private void bindFields(ViewGroup group) {
        // Walks the tree depth-first, so fields and tagged rows at any depth are bound.
        for (int x = 0; x < group.getChildCount(); x++) {
            View v = group.getChildAt(x);
            if (v instanceof ViewGroup) {
                bindFields((ViewGroup) v);
                // Only LinearLayouts that carry a tag become clickable, and onClick ignores tags
                // that do not start with row.
                if (v instanceof LinearLayout && v.getTag() != null) v.setOnClickListener(this);
            } else if (v instanceof EditText) {
                if (readOnly) {
                    v.setEnabled(false);
                } else {
                    // When an editable field loses focus, onFocusChange stores just that field.
                    v.setOnFocusChangeListener(this);
                }
            }
        }
    }

    private void showRow(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLabel(int id, String label) {
        // An empty or missing label keeps the caption from the layout.
        if (label != null && !label.isEmpty()) ((TextView) findViewById(id)).setText(label);
    }

    private MileageBandList.MileageBand fuelBand() {
        // The company's fuel band number is looked up as a string key, so a null number is looked
        // up as the text null. Callers handle a null band.
        Integer band = LookupCache.INSTANCE.getUserProfile().getCompanySettings().getMileageFuelBand();
        return LookupCache.INSTANCE.getFuelBand(String.valueOf(band));
    }

    /**
     * Percentage rate for a VAT code, for example 20 for 20%; recalculate divides by 100 or by 100
     * plus the rate.
     */
    private double vatRate(String code) {
        // Looked up in order: the cached VAT table, then the original line's saved rate while its
        // code is unchanged, then getVATRateForCode.
        VatRate rate = LookupCache.INSTANCE.getVat(code);
        if (rate != null) return rate.getSvRate();
        // An existing line carries the server's rate of its own VAT code.
        if (originalLine != null && code != null && code.equals(originalLine.getTlVATCode())) return originalLine.getTlVATCodeRate();
        return LookupCache.INSTANCE.getVATRateForCode(code);
    }

    private static BigDecimal money(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 is held as slightly less
        // than 2.675 and HALF_UP rounds it to 2.67, not 2.68.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Recomputes the amounts, keeping AmountIncVAT = NettAmount + VATAmount.
     *
     * @param vat    recompute the VAT from the line's VAT code
     * @param amount recompute the amount from the quantity: a mileage line from its miles (twice
     *               for a round trip), passengers and the mileage rates; another line from the
     *               type's unit price when it has one
     */
    public void recalculate(boolean vat, boolean amount) {
        double rate = vatRate(expenseLine.VATCode);
        if (expenseLine.Mileage) {
            // A round trip doubles the miles: 30 entered miles become 60.
            double miles = expenseLine.Quantity * (expenseLine.RoundTrip ? 2 : 1);
            // Without amount recalculation the gross is kept and the net is derived from it, so
            // changing the VAT code on a mileage line moves the net, not the gross.
            BigDecimal gross = expenseLine.AmountIncVAT;
            if (amount) gross = money(mileageAmount(miles));
            if (vat || amount) {
                // Only the fuel element of the mileage rate carries VAT, and it is VAT-inclusive.
                MileageBandList.MileageBand band = fuelBand();
                double fuel = band != null ? miles * band.getFuelElementRate() : 0D;
                // VAT is taken out of a VAT-inclusive figure. Example: 60 miles with a fuel
                // element of 0.15 and a rate of 20 give fuel 9.00 and VAT 9.00 × 20 / 120 = 1.50.
                expenseLine.VATAmount = money(fuel * rate / (100D + rate));
            }
            // The net is whatever remains: a gross of 27.00 minus VAT 1.50 leaves 25.50.
            expenseLine.NettAmount = gross.subtract(expenseLine.VATAmount);
        } else {
            // A type without a unit price keeps the net that the user typed.
            if (amount && expenseType != null && expenseType.getDefUnitPrice() > 0)
                expenseLine.NettAmount = money(expenseLine.Quantity * expenseType.getDefUnitPrice());
            // On other lines VAT is added on top of the net: net 15.00 at 20 gives VAT 3.00.
            if (vat || amount)
                expenseLine.VATAmount = money(expenseLine.NettAmount.doubleValue() * rate / 100D);
        }
        // Runs on every call, even when both flags are false, so the gross always equals net plus
        // VAT.
        expenseLine.AmountIncVAT = expenseLine.NettAmount.add(expenseLine.VATAmount);
    }

    /**
     * The mileage amount: the fuel band's rates (or the type's own when it overrides them) up to
     * 10,000 miles a year, counting the miles claimed so far this year, and the other rate above;
     * miles of this trip beyond the type's tier-2 threshold at its tier-2 rates; plus the
     * passenger rate per mile for each passenger.
     */
    private double mileageAmount(double miles) {
        MileageBandList.MileageBand band = fuelBand();
        ExpenseTypeList.ExpenseType t = expenseType;
        Integer claimed = LookupCache.INSTANCE.getUserProfile().getMileageClaimedYtd();
        // A missing year-to-date figure counts as 0 miles already claimed.
        double ytd = claimed != null ? claimed : 0D;
        // Without a fuel band both system rates are 0, so only the type's override rates or
        // passenger rates add money.
        double upto = band != null ? band.getRateLessThan10K() : 0D;
        double over = band != null ? band.getRateMoreThan10K() : 0D;
        double tier1Miles = miles;
        double amount;
        if (t != null && t.isMileageOverrideSystemRates()) {
            upto = t.getMileageRateUpto10K();
            over = t.getMileageRateOver10K();
            // Only this trip's miles above the threshold move to tier 2, and a threshold of 0
            // means there is no tier 2.
            if (t.getMileageTier2TripThreshold() > 0 && miles > t.getMileageTier2TripThreshold())
                tier1Miles = t.getMileageTier2TripThreshold();
        }
        // Example: 9,950 miles already claimed, a 120-mile trip, rates 0.45 and 0.25 and no tier 2
        // give 50 × 0.45 + 70 × 0.25 = 40.00.
        amount = ratedMiles(tier1Miles, ytd, upto, over);
        // tier1Miles is below miles only when the override branch capped it, so t is known to be
        // non-null here. The tier-2 miles are counted from where tier 1 ended in the yearly total,
        // so they can also cross the 10,000 mark.
        if (tier1Miles < miles)
            amount += ratedMiles(miles - tier1Miles, ytd + tier1Miles, t.getMileageTier2RateUpto10K(), t.getMileageTier2RateOver10K());
        // Passengers are paid per mile of the whole trip: 60 miles with 2 passengers at 0.05 adds
        // 6.00.
        if (t != null) amount += miles * expenseLine.Passengers * t.getMileagePassengerRatePerMile();
        return amount;
    }

    private static double ratedMiles(double miles, double claimedBefore, double upto, double over) {
        // Miles up to 10,000 for the year so far take upto, and the rest take over. When
        // claimedBefore is already 10,000 or more, below is 0 and every mile takes over.
        double below = Math.max(0D, Math.min(miles, 10000D - claimedBefore));
        return below * upto + (miles - below) * over;
    }

    /** Repaints every field from expenseLine. */
    public void refreshViews() {
        // The date is formatted as yyyyMMdd text and then as the display format; a null date shows
        // blank.
        lineDateView.setText(expenseLine.LineDate != null ? AppUtils.toDisplayDate(AppUtils.toYyyyMMdd(expenseLine.LineDate)) : "");
        for (int i = 0; i < 6; i++) descriptionFields[i].setText(expenseLine.DescriptionLines.get(i));
        // The quantity is written to both the quantity and the miles field, and setupRows shows
        // only one of them.
        quantityField.setText(AppUtils.formatNumberWithScale(expenseLine.Quantity, null, false));
        milesField.setText(AppUtils.formatNumberWithScale(expenseLine.Quantity, null, false));
        netAmountField.setText(AppUtils.formatNumberWithScale(expenseLine.NettAmount.doubleValue(), 2, false));
        vatCodeView.setText(LookupCache.INSTANCE.lookupListLabelCaption(expenseLine.VATCode, LookupCache.LookupType.lvVATRates));
        vatAmountView.setText(AppUtils.formatNumberWithScale(expenseLine.VATAmount.doubleValue(), 2, false));
        grossAmountView.setText(AppUtils.formatNumberWithScale(expenseLine.AmountIncVAT.doubleValue(), 2, false));
        vatReceiptBox.setChecked(expenseLine.VATReceipt);
        roundTripBox.setChecked(expenseLine.RoundTrip);
        passengersField.setText(String.valueOf(expenseLine.Passengers));
        fromPostCodeField.setText(AppUtils.nullToEmpty(expenseLine.tlFromPostCode));
        toPostCodeField.setText(AppUtils.nullToEmpty(expenseLine.tlToPostCode));
        // The project shows as code - description when a description is known, otherwise as the
        // bare code.
        projectView.setText(expenseLine.ProjectDescription != null && !expenseLine.ProjectDescription.isEmpty()
                ? String.format("%s - %s", expenseLine.ProjectCode, expenseLine.ProjectDescription)
                : AppUtils.nullToEmpty(expenseLine.ProjectCode));
        analysisView.setText(LookupCache.INSTANCE.lookupListLabelCaption(expenseLine.AnalysisCode, LookupCache.LookupType.lvAnalysisCodes));
        // A G/L account of 0 means none and shows blank.
        glAccountView.setText(expenseLine.GLAccount != 0
                ? LookupCache.INSTANCE.lookupListLabelCaption(expenseLine.GLAccount + "", LookupCache.LookupType.lvGLAccounts) : "");
        costCentreView.setText(LookupCache.INSTANCE.lookupListLabelCaption(expenseLine.CostCentre, LookupCache.LookupType.lvCostCentres));
        departmentView.setText(LookupCache.INSTANCE.lookupListLabelCaption(expenseLine.Department, LookupCache.LookupType.lvDepartments));
        // setText does not move focus, so repainting never sets off onFocusChange to store the
        // values back.
        for (int i = 0; i < 8; i++) udfFields[i].setText(expenseLine.UserDefinedFields.get(i));
    }

    /** Stores the fields, moves focus to the fields container and hides the keyboard. */
    public void onFieldActivated() {
        // Storing comes first. When focus then moves, onFocusChange stores the field that lost
        // focus again, finds nothing new and returns 0.
        storeFields();
        fieldsContainer.requestFocus();
        AppUtils.hideKeyboard(this);
    }

    private static double parseDouble(String text) {
        // Commas are dropped as thousands separators, so 1,234.50 parses as 1234.5. Blank text, a
        // lone dot or unparsable text count as 0.
        String value = text.replace(",", "").trim();
        if (value.isEmpty() || value.equals(".")) return 0D;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    /** Stores a field's text on the line when it loses focus, then recomputes and repaints. */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus stores a value; gaining focus changes nothing.
        if (hasFocus || !(view instanceof EditText)) return;
        applyChanges(storeField((EditText) view));
    }

    /** Stores every field's text on the line, then recomputes and repaints once. */
    private void storeFields() {
        // A read-only line never writes back, because its fields are disabled.
        if (readOnly) return;
        int changes = 0;
        // The flags from every field are ORed together, so one recalculation covers all the
        // changes.
        for (EditText field : descriptionFields) changes |= storeField(field);
        for (EditText field : udfFields) changes |= storeField(field);
        // Quantity and miles both show the line's quantity; only the row on screen is read.
        for (EditText field : new EditText[]{expenseLine.Mileage ? milesField : quantityField, netAmountField,
                passengersField, fromPostCodeField, toPostCodeField})
            changes |= storeField(field);
        applyChanges(changes);
    }

    private void applyChanges(int changes) {
        // Text-only edits return 0 and set changed inside storeField, so they cause no
        // recalculation or repaint.
        if (changes != 0) {
            changed = true;
            // Bit 1 asks for the VAT and bit 2 for the amount. Example: editing the net and the
            // passengers gives 3, so both are recomputed.
            recalculate((changes & 1) != 0, (changes & 2) != 0);
            refreshViews();
        }
    }

    /**
     * Stores one field's text on the line. Returns 1 when the VAT, 2 when the amount is to be
     * recomputed.
     */
    private int storeField(EditText view) {
        String value = view.getText().toString();
        boolean vat = false;
        boolean amount = false;

        for (int i = 0; i < 6; i++) {
            if (view == descriptionFields[i] && !value.equals(expenseLine.DescriptionLines.get(i))) {
                expenseLine.DescriptionLines.set(i, value);
                changed = true;
            }
        }
        for (int i = 0; i < 8; i++) {
            if (view == udfFields[i] && !value.equals(expenseLine.UserDefinedFields.get(i))) {
                expenseLine.UserDefinedFields.set(i, value);
                changed = true;
            }
        }
        // The quantity and miles fields both write Quantity and mark the amount for recalculation,
        // whereas a new net only needs the VAT recomputed.
        if (view == quantityField || view == milesField) {
            double q = parseDouble(value);
            if (q != expenseLine.Quantity) {
                expenseLine.Quantity = q;
                amount = true;
            }
        } else if (view == netAmountField) {
            // Compared after rounding to 2 places, so typing 12.001 over 12.00 is not a change.
            BigDecimal net = money(parseDouble(value));
            if (net.compareTo(expenseLine.NettAmount) != 0) {
                expenseLine.NettAmount = net;
                vat = true;
            }
        } else if (view == passengersField) {
            // Fractional passengers are truncated: 2.9 becomes 2.
            int p = (int) parseDouble(value);
            if (p != expenseLine.Passengers) {
                expenseLine.Passengers = p;
                amount = true;
            }
        } else if (view == fromPostCodeField && !value.equals(AppUtils.nullToEmpty(expenseLine.tlFromPostCode))) {
            expenseLine.tlFromPostCode = value;
            changed = true;
        } else if (view == toPostCodeField && !value.equals(AppUtils.nullToEmpty(expenseLine.tlToPostCode))) {
            expenseLine.tlToPostCode = value;
            changed = true;
        }
        // Amount and VAT edits do not set changed here; applyChanges sets it when the returned
        // flags are non-zero.
        return (vat ? 1 : 0) | (amount ? 2 : 0);
    }

    /**
     * Rows are tagged "rowN": 1 line date, 2 VAT code, 3 project, 4 analysis, 5 G/L account,
     * 6 cost centre, 7 department, 8 earlier journeys, 11-18 user fields 1-8.
     */
    @Override
    public void onClick(View view) {
        // The round trip doubles or halves the miles, so both the VAT and the amount are
        // recomputed.
        if (view == roundTripBox) {
            expenseLine.RoundTrip = roundTripBox.isChecked();
            changed = true;
            recalculate(true, true);
            refreshViews();
            return;
        }
        // The receipt flag affects no amount, so nothing is recomputed or repainted.
        if (view == vatReceiptBox) {
            expenseLine.VATReceipt = vatReceiptBox.isChecked();
            changed = true;
            return;
        }
        String tag = view.getTag() != null ? view.getTag().toString() : "";
        // Only tagged rows continue; taps on views whose tag does not start with row are ignored.
        if (!tag.startsWith("row")) return;
        // Any typing still pending is stored before a picker opens. On a read-only line
        // storeFields does nothing and the tap ends here.
        onFieldActivated();
        if (readOnly) return;
        ExpenseTypeList.ExpenseType t = expenseType;
        // A tag of row12 gives row 12, which is user field 2.
        int row = Integer.parseInt(tag.substring(3));
        switch (row) {
            case 1:
                DateTime date = expenseLine.LineDate != null ? expenseLine.LineDate : new DateTime();
                // The platform picker takes zero-based months, hence the minus 1;
                // LineDateSetListener adds it back.
                LineDatePickerDialog dpd = new LineDatePickerDialog(this, new LineDateSetListener(),
                        date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
                dpd.dialogTitle = "Line Date";
                dpd.setTitle("Line Date");
                dpd.show();
                break;
            case 2:
                // The expense type can lock each of rows 2 to 7; with no type, every row can be
                // edited.
                if (t != null && !t.isDefVATEdit()) break;
                if (vatCodesLoaded) showVatCodePicker();
                else presenter.lookupVatCodes(docRef);
                break;
            case 3:
                if (t != null && !t.isDefProjectEdit()) break;
                Intent projectIntent = new Intent(this, ProjectListActivity.class);
                projectIntent.putExtra("LookupMode", true);
                // Request code 1; onActivityResult reads jrCode and jrDesc for it.
                startActivityForResult(projectIntent, 1);
                break;
            case 4:
                if (t != null && !t.isDefAnalysisEdit()) break;
                // The lookups are asynchronous. The picker opens from the matching view callback
                // below once the codes have loaded, with request codes 2 to 5 for analysis, G/L
                // account, cost centre and department.
                presenter.lookupAnalysisCodes(docRef);
                break;
            case 5:
                if (t != null && !t.isDefGLEdit()) break;
                presenter.lookupGlAccounts(docRef);
                break;
            case 6:
                if (t != null && !t.isDefCCEdit()) break;
                presenter.lookupCostCentres(docRef);
                break;
            case 7:
                if (t != null && !t.isDefDepEdit()) break;
                presenter.lookupDepartments(docRef);
                break;
            case 8:
                showJourneyPicker();
                break;
            default:
                // Rows 11 to 18 are user fields 1 to 8: row - 11 indexes the arrays, and row - 10
                // is the field number the presenter takes.
                if (row >= 11 && row <= 18) {
                    if (udfLookup[row - 11]) {
                        presenter.loadUserDefinedFields(docRef, false, row - 10);
                    } else {
                        // A free-text user field gets focus and the keyboard instead of a list.
                        udfFields[row - 11].requestFocus();
                        AppUtils.showKeyboard(this, udfFields[row - 11]);
                    }
                }
                break;
        }
    }

    private void showVatCodePicker() {
        int index = -1;
        // If no code matches, index stays -1 and the list opens with nothing checked; with
        // duplicate codes, the last match wins.
        for (int i = 0; i < vatCodes.length; i++) if (vatCodes[i].equals(expenseLine.VATCode)) index = i;
        ListPickerDialog pickerDialog = new ListPickerDialog(this);
        pickerDialog.setTitle("VAT Code");
        pickerDialog.setSingleChoiceItems(vatCodeLabels, index, new VatCodeChoiceListener(this));
        pickerDialog.show();
    }

    /** Offers the from/to postcodes of the claim's other lines. */
    private void showJourneyPicker() {
        List<String> from = new ArrayList<>();
        List<String> to = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (document.getThLines() != null) {
            for (DocumentLine l : document.getThLines()) {
                String f = AppUtils.nullToEmpty(l.tlFromPostCode);
                String d = AppUtils.nullToEmpty(l.tlToPostCode);
                String label = f + " - " + d;
                // Lines without a from postcode are skipped, and each from-to pair is offered only
                // once, in the order it first appears among the claim's lines.
                if (f.isEmpty() || labels.contains(label)) continue;
                from.add(f);
                to.add(d);
                labels.add(label);
            }
        }
        // With no journeys to offer, the tap does nothing.
        if (labels.isEmpty()) return;
        fromPostCodes = from.toArray(new String[0]);
        toPostCodes = to.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle("Journeys")
                .setItems(labels.toArray(new String[0]), new PostCodeChoiceListener(this))
                .show();
    }

    private void openPicker(LookupCache.LookupType type, String title, String placeholder, int requestCode) {
        // The whole list for the lookup type goes to the find-as-you-type screen as an extra, and
        // the pick comes back to onActivityResult under requestCode.
        ArrayList<CodeDescription> list = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(type);
        Intent intent = new Intent(this, FindAsYouTypeListView.class);
        intent.putExtra("ListDataArray", list);
        intent.putExtra("ListStyle", (byte) 1);
        intent.putExtra("ListTitle", title);
        intent.putExtra("SearchBarPlaceholder", placeholder);
        intent.putExtra("HideClearButton", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that is cancelled or returns no data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case 1:
                expenseLine.ProjectCode = AppUtils.nullToEmpty(data.getStringExtra("jrCode"));
                expenseLine.ProjectDescription = AppUtils.nullToEmpty(data.getStringExtra("jrDesc"));
                // A new project asks the server for the dependent defaults again (call 1). That
                // call can replace the G/L account, cost centre and department, and it fills the
                // analysis code only if it is blank.
                presenter.loadDefaultLineValues(document, "EXP", expenseLine, false, 1, lineNo);
                break;
            case 2:
                expenseLine.AnalysisCode = AppUtils.nullToEmpty(data.getStringExtra("Code"));
                break;
            case 3:
                String code = data.getStringExtra("Code");
                // An empty code clears the G/L account to 0, which refreshViews shows as blank.
                expenseLine.GLAccount = (code != null && !code.isEmpty()) ? Integer.parseInt(code) : 0;
                presenter.loadDefaultLineValues(document, "EXP", expenseLine, false, 1, lineNo);
                break;
            case 4:
                expenseLine.CostCentre = AppUtils.nullToEmpty(data.getStringExtra("Code"));
                break;
            case 5:
                expenseLine.Department = AppUtils.nullToEmpty(data.getStringExtra("Code"));
                break;
            default:
                // Unknown request codes return before changed is set or anything is repainted.
                return;
        }
        changed = true;
        refreshViews();
    }

    /** The line as a claim line, keeping the number of the line it replaces. */
    private DocumentLine buildLine() {
        DocumentLine line = expenseLine.createExchTransactionLine();
        line.tlLineNo = lineNo;
        return line;
    }

    public void btnBack_Click(View v) {
        onBackPressed();
    }

    public void btnCancel_Click(View v) {
        // Pending typing is stored first, so an edit still in a field counts toward changed.
        onFieldActivated();
        confirmCancel();
    }

    /**
     * Stores the field being edited, then has the server validate the line (finishEditing). A
     * type that needs a project refuses a line without one, as the timesheet line editor does; a
     * line over the type's claim policy shows the policy notes first, and only going on
     * (LineRecreateListener) validates it.
     */
    public void btnSave_Click(View v) {
        onFieldActivated();
        // On a read-only line the Save button is hidden, and this check stops any save.
        if (readOnly) return;
        if (expenseType != null && expenseType.isDefProjectMandatory() && AppUtils.nullToEmpty(expenseLine.ProjectCode).isEmpty()) {
            AppUtils.showInfoDialog("Error Saving Expense Line", "Must have a Project Code", this);
        } else if (expenseType != null && expenseType.getClaimPolicy() != 0
                && expenseLine.AmountIncVAT.doubleValue() > expenseType.getClaimPolicyValue()) {
            // The policy applies when the type has a claim policy and the gross is above its
            // value. For example, a gross of 60.00 against a value of 50 shows the notes, and
            // Cancel closes the dialog with the line unsaved.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Claim Policy");
            alertDialog.setMessage(expenseType.getClaimPolicyNotes());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue", new LineRecreateListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
            alertDialog.setIcon(R.drawable.ic_question);
            alertDialog.show();
        } else {
            presenter.validateLine(buildLine());
        }
    }

    private void confirmCancel() {
        // An unchanged or read-only line closes at once. Otherwise Yes goes to
        // DialogDismissListener, and No only closes the question.
        if (changed && !readOnly) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Cancel Changes To Line Record");
            alertDialog.setMessage("Are you sure?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogDismissListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
            alertDialog.setIcon(R.drawable.ic_question);
            alertDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onFieldActivated();
        confirmCancel();
    }

    /** Keeps the line in the cache slot so a re-created screen resumes with it. */
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when the screen finishes. onCreate resumes from this slot
        // whenever it is non-null.
        LookupCache.INSTANCE.setMyTransactionLineEditObj(buildLine());
        // Only a new line gets the custom exit animation.
        if (newLine) overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);
    }

    // ---- view callbacks of ExpenseLinePresenter ----

    /** The line passed validation: store it in the claim and close. */
    @Override
    public void finishEditing() {
        DravolinDocument transactionEditHolder = LookupCache.INSTANCE.getMyTransactionEditObj();
        DocumentLine line = buildLine();
        if (newLine) {
            // A claim without lines gets a new list before the line is appended.
            if (document.getThLines() == null) document.setThLines(new ArrayList<>());
            document.getThLines().add(line);
        } else {
            // An existing line replaces the entry at its original position.
            document.getThLines().set(linePosition, line);
        }
        // Marks the claim as having unsaved changes and modified lines, then stores the holder
        // back in the cache.
        transactionEditHolder.setChangesUnsaved(true);
        document.LinesNotModified = false;
        transactionEditHolder.setDocument(document);
        LookupCache.INSTANCE.setMyTransactionEditObj(transactionEditHolder);
        finish();
    }

    /** G/L accounts loaded. */
    @Override
    public void clearLines() {
        // The request codes here match onActivityResult: 3 sets GLAccount, 2 AnalysisCode, 4
        // CostCentre and 5 Department.
        openPicker(LookupCache.LookupType.lvGLAccounts, "Select G/L Account", "Search G/L Accounts", 3);
    }

    @Override
    public void showAnalysisCodes() {
        openPicker(LookupCache.LookupType.lvAnalysisCodes, "Select Analysis Code", "Search Analysis Codes", 2);
    }

    @Override
    public void showCostCentres() {
        openPicker(LookupCache.LookupType.lvCostCentres, "Select Cost Centre", "Search Cost Centres", 4);
    }

    @Override
    public void showDepartments() {
        openPicker(LookupCache.LookupType.lvDepartments, "Select Department", "Search Departments", 5);
    }

    /** VAT codes loaded. */
    @Override
    public void refreshLines() {
        // Marked as loaded, so later taps on the VAT row skip the lookup.
        vatCodesLoaded = true;
        vatCodes = LookupCache.INSTANCE.getVATRateCodesArray();
        vatCodeLabels = LookupCache.INSTANCE.lookupListArrayForPicker(LookupCache.LookupType.lvVATRates);
        showVatCodePicker();
    }

    /** Which line user fields are pick lists. */
    @Override
    public void showLineErrors(UdfFlags flags) {
        // With null flags, every user field stays free text.
        if (flags == null) return;
        boolean[] lookups = {flags.isUDFL1(), flags.isUDFL2(), flags.isUDFL3(), flags.isUDFL4(),
                flags.isUDFL5(), flags.isUDFL6(), flags.isUDFL7(), flags.isUDFL8()};
        for (int i = 0; i < 8; i++) {
            udfLookup[i] = lookups[i];
            if (lookups[i]) {
                final View row = (View) udfFields[i].getParent();
                // A pick-list field cannot be typed in. A tap on it is passed to onClick as a tap
                // on its row, whose tag selects the field.
                udfFields[i].setFocusable(false);
                udfFields[i].setOnClickListener(v -> onClick(row));
            }
        }
    }

    /** The allowed values of line user field fieldNo. */
    @Override
    public void showTimesheetLine(UdfValueList udfValueList, final int fieldNo) {
        // A missing value list shows an empty picker.
        final List<UdfValueList.UdfValue> values = udfValueList.getUdfValues() != null
                ? udfValueList.getUdfValues() : new ArrayList<>();
        String[] labels = new String[values.size()];
        int index = -1;
        for (int i = 0; i < values.size(); i++) {
            UdfValueList.UdfValue value = values.get(i);
            // Each row reads value - description, or just the value when there is no description;
            // the current value is checked if it is found.
            labels[i] = value.getDescription() != null && !value.getDescription().isEmpty()
                    ? String.format("%s - %s", value.getValue(), value.getDescription()) : value.getValue();
            if (value.getValue() != null && value.getValue().equals(expenseLine.UserDefinedFields.get(fieldNo - 1))) index = i;
        }
        ListPickerDialog pickerDialog = new ListPickerDialog(this);
        // The title is taken from the first child of the field's row, the caption label.
        pickerDialog.setTitle(((TextView) ((ViewGroup) udfFields[fieldNo - 1].getParent()).getChildAt(0)).getText());
        pickerDialog.setSingleChoiceItems(labels, index, (dialog, which) -> {
            // A null value is stored as empty text.
            expenseLine.UserDefinedFields.set(fieldNo - 1, AppUtils.nullToEmpty(values.get(which).getValue()));
            changed = true;
            refreshViews();
        });
        pickerDialog.show();
    }

    /** The server's defaults for the line (call 3 on a new line, 1 after a project or G/L change). */
    @Override
    public void showTimesheetLines(TransactionResponse transactionResponse, boolean isUdf, int call) {
        // An answer without line values changes nothing.
        if (transactionResponse.getLineValues() == null || transactionResponse.getLineValues().isEmpty()) return;
        TransactionLine values = transactionResponse.getLineValues().get(0);
        // A G/L code of 0 or less keeps the current account.
        if (values.getTlGLCode() > 0) expenseLine.GLAccount = values.getTlGLCode();
        // On the first load (call 3), the server's cost centre and department fill only blanks, so
        // the type's or company's defaults stay. On later calls they replace the current values.
        if (values.getTlCostCentre() != null && !values.getTlCostCentre().isEmpty()
                && (call != 3 || expenseLine.CostCentre.isEmpty()))
            expenseLine.CostCentre = values.getTlCostCentre();
        if (values.getTlDepartment() != null && !values.getTlDepartment().isEmpty()
                && (call != 3 || expenseLine.Department.isEmpty()))
            expenseLine.Department = values.getTlDepartment();
        // The server's analysis code only ever fills a blank code.
        if (values.getTlAnalysisCode() != null && !values.getTlAnalysisCode().isEmpty()
                && expenseLine.AnalysisCode.isEmpty())
            expenseLine.AnalysisCode = values.getTlAnalysisCode();
        // The expense type's own VAT code (or the fuel band's on a mileage line) comes first.
        boolean typeVat = expenseType != null && expenseType.getDefVAT() != null && !expenseType.getDefVAT().isEmpty();
        // Example: a non-mileage line whose type has no VAT code of its own, and a server answer
        // with a different code. The code is replaced and the VAT is recomputed from the current
        // net, which stays as it was.
        if (!typeVat && !expenseLine.Mileage && values.getTlVATCode() != null && !values.getTlVATCode().isEmpty()
                && !values.getTlVATCode().equals(expenseLine.VATCode)) {
            expenseLine.VATCode = values.getTlVATCode();
            recalculate(true, false);
        }
        refreshViews();
    }

    /** Expense types are not reloaded by this screen. */
    @Override
    public void showLineDefaults(ExpenseTypeList expenseTypeList, boolean update, int tag) {
    }

    private class LineDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so January arrives as 0 and is stored as month 1, at
            // midnight.
            DateTime date = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
            // Compared by day, so picking the same date again does not mark the line as changed.
            if (!AppUtils.toYyyyMMdd(date).equals(AppUtils.toYyyyMMdd(expenseLine.LineDate))) {
                expenseLine.LineDate = date;
                changed = true;
                refreshViews();
            }
        }
    }
}
