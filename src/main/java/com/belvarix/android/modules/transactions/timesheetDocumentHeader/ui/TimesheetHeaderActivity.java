/*
 * Shows and edits the header of a timesheet document held as LookupCache's edit object, totalling
 * each line's hours per weekday and comparing them with the company's expected hours. onCreate
 * takes the new-or-existing state and our-ref from the parent tab activity, binds the layout and
 * wires every input field, and onResume redraws through refreshHeader. User edits reach
 * markUnsaved through focus loss or the description watcher, which switches the navigation bar
 * into cancel-and-save mode and sets the cache's unsaved flag. Saving and approval go through
 * DocumentPresenter, whose answers come back through the TransactionDocumentView callbacks further
 * down. A period picked with request code 101 or 102 turns the loaded document into an unsaved
 * copy for that period through applyTimesheetPeriod.
 */
package com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.auth.flow.BaseActivity;
import app.api.model.CodeDescription;
import app.api.model.LookupCache;
import app.approval.ApprovalRequest;
import app.approval.DocumentLine;
import app.approval.TimesheetPeriodsResponse;
import app.approval.TransactionRecord;
import app.employee.settings.User;
import app.api.payload.DocumentReference;
import app.document.callbacks.DocumentPresenter;
import app.transaction.document.view.TransactionDocumentView;
import ui.timesheet.header.listeners.ActionMenuClickListener;
import ui.timesheet.header.listeners.ClickListener;
import ui.timesheet.header.listeners.ConfirmActionListener;
import ui.timesheet.header.listeners.FocusChangeListener;
import ui.timesheet.header.listeners.HeaderClickListener;
import ui.timesheet.header.listeners.ResetAndReloadListener;
import ui.timesheet.header.listeners.ResetClickListener;
import ui.timesheet.header.listeners.ViewDocumentListener;
import app.model.account.DravolinDocument;
import app.util.AppUtils;
import common.text.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.belvarix.android.R;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click and focus listener for the views wired in setupInputFields, and as the
 * presenter's view, so presenter callbacks and user actions both land on the same state held in
 * the fields below.
 */
public class TimesheetHeaderActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        TransactionDocumentView {

    /**
     * Parent activity taken from getParent in onCreate; its isNewDocument, documentOurRef,
     * navBarHeightPx and pendingTransition fields are read and written here to keep the tab host
     * in step with this screen.
     */
    public MyTransDocumentTabActivity tabActivity;

    public User userProfile;

    /**
     * Static, so it is filled once from AppUtils.prefs() when the class loads, not per activity
     * instance.
     */
    public static SharedPreferences preferences = AppUtils.prefs();

    /**
     * Created first in onCreate because its disposables collection holds the timesheet period
     * refresh started there.
     */
    public DocumentPresenter presenter;

    public ImageButton btnBack;
    public TextView btnCancel;
    public ImageButton btnActionMenu;
    /**
     * Whether this button is enabled is also read as the has-edits flag: confirmCancel asks before
     * leaving only when it is enabled, and markUnsaved and onResume test it to decide whether the
     * bar needs switching.
     */
    public TextView btnSave;
    public ScrollView scrvUIScrollContainer;
    public LinearLayout llt_FieldsContentArea;

    public TextView tvDocType;
    public TextView tvOurRef;
    public TextView tvDocStatus;
    public TextView tvEmployee;
    public TextView tvWCDate;
    public EditText etDescription;

    /**
     * Actual hour totals per weekday and for the whole period, written by refreshHeader; the
     * tvExpected labels below hold the matching company figures.
     */
    public TextView tvMon;
    public TextView tvTue;
    public TextView tvWed;
    public TextView tvThu;
    public TextView tvFri;
    public TextView tvSat;
    public TextView tvSun;
    public TextView tvPeriod;
    public TextView tvExpectedMon;
    public TextView tvExpectedTue;
    public TextView tvExpectedWed;
    public TextView tvExpectedThu;
    public TextView tvExpectedFri;
    public TextView tvExpectedSat;
    public TextView tvExpectedSun;
    public TextView tvExpectedPeriod;
    /**
     * These two headings are changed by refreshHeader only when fewer than two days are shown.
     */
    public TextView tvDayColumnHeader;
    public TextView tvMondayOrHours;

    /**
     * Fixed at 2 in onCreate and used for every hour figure shown, so 7.5 is displayed through
     * AppUtils.formatNumber with two decimal places.
     */
    public int decimalPlaces;

    /**
     * Maps a view id to the input type an EditText had before setupInputFields set it to TYPE_NULL
     * because lines were read only, so a later pass can give the field its real type back.
     */
    public Map<Integer, Integer> inputTypes;

    /**
     * Starts from the tab, is set true by applyTimesheetPeriod and cleared by showNotFound; it
     * chooses createDocument2 over saveDocument and the exit transition.
     */
    public boolean isNewDocument;
    /**
     * Our-ref of the document shown; applyTimesheetPeriod cuts it to its first three characters
     * when a copy is made.
     */
    public String docOurRef;

    public boolean demoMode;

    /**
     * After onCreate this is the object returned by LookupCache's getMyTransactionEditObj;
     * applyTimesheetPeriod and showNotFound read it from the cache again.
     */
    public DravolinDocument transactionEdit;
    /**
     * Text an EditText had when it gained focus; onFocusChange compares against it on focus loss.
     * It is shared by all fields, so it only describes the field that gained focus most recently.
     */
    public String textBeforeFocus = "";
    /**
     * One-shot flag set by refreshHeader just before it loads the description, so the next
     * afterTextChanged on a watched field is swallowed instead of marking the document unsaved.
     */
    public boolean ignoreTextChange = false;

    /**
     * EditTexts that already carry a DescriptionWatcher, so repeated setupInputFields passes add
     * only one watcher per field.
     */
    private final List<EditText> watchedFields = new ArrayList<>();

    /**
     * One flag per weekday starting with Monday at index 0, rebuilt by refreshHeader from
     * thUserField10 and padded with false up to seven entries, so indices 0 to 6 can be read
     * safely.
     */
    public ArrayList<Boolean> days;

    /**
     * Cleared at the start of each refreshHeader and set by highlightShortfall when any shown
     * total is short; when true, btnSave_Click saves without checking for zero-hour lines.
     */
    public boolean belowExpected = false;

    /**
     * Handles three request codes: 2 comes back from sendApprovalRequest, 101 from picking a
     * period, and 102 from picking a period with all hours cleared first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int selectedPeriod;

        switch (requestCode) {
            case 2:
                // Return from the approval request screen
                if (resultCode == RESULT_OK) {
                    // Leaves through onBackPressed, so confirmCancel still runs and asks before
                    // discarding if the save button is enabled.
                    onBackPressed();
                }

                break;
            case 101:
                // Select Timesheet Period
                if (resultCode == RESULT_OK) {
                    // Period selected
                    selectedPeriod = data.getIntExtra("SelectedIndex", -1);
                    // -1 is the default getIntExtra gives when no SelectedIndex extra came back,
                    // so nothing is applied.
                    if (selectedPeriod == -1) break;

                    // applyTimesheetPeriod indexes into the cached period list, so without cached
                    // periods the result is ignored.
                    if (LookupCache.INSTANCE.getEXPTSHPeriods() == null || LookupCache.INSTANCE.getEXPTSHPeriods().size() <= 0)
                        break;

                    // SelectedIndex is one-based: applyTimesheetPeriod reads element
                    // selectedPeriod - 1, so an index of 1 picks the first cached period.
                    applyTimesheetPeriod( selectedPeriod );
                }

                break;
            case 102:
                // Select Timesheet Period, clearing the existing hours
                if (resultCode == RESULT_OK) {
                    // Period selected
                    selectedPeriod = data.getIntExtra("SelectedIndex", -1);
                    if (selectedPeriod == -1) break;

                    if (LookupCache.INSTANCE.getEXPTSHPeriods() == null || LookupCache.INSTANCE.getEXPTSHPeriods().size() <= 0)
                        break;

                    // Clear the hours on all lines
                    if (transactionEdit.getDocument().getThLines() != null && transactionEdit.getDocument().getThLines().size() > 0) {
                        // Null lines returned by getLine are skipped; every other line loses both
                        // per-day fields and its quantity.
                        for (int i = transactionEdit.getDocument().getThLines().size()-1; i >= 0; i--) {
                            DocumentLine line = (DocumentLine) StringUtils.getLine(transactionEdit, i);
                            if (line == null) continue;

                            // Emptying both day fields before applyTimesheetPeriod means its
                            // re-total of the seven day values starts from nothing, which is what
                            // sets case 102 apart from case 101.
                            line.setTlUserField9(null);
                            line.setTlUserField10(null);
                            line.setTlQty(0.0);
                        }
                    }

                    applyTimesheetPeriod( selectedPeriod );
                }

                break;
            default:
                break;
        }
    }

    /**
     * Redraws every header label and hour figure from transactionEdit; called from onResume,
     * applyTimesheetPeriod and showNotFound, so it must cope with being run repeatedly.
     */
    public final void refreshHeader() {
        tvDocType.setText(AppUtils.documentTypeName(docOurRef));
        tvOurRef.setText(docOurRef);

        // The status label is blanked when the getBelvaRix() object or its DaybookStatus is null,
        // so a stale status never stays on screen.
        if (transactionEdit.getDocument().getBelvaRix() == null || transactionEdit.getDocument().getBelvaRix().DaybookStatus == null)
            tvDocStatus.setText("");
        else
            tvDocStatus.setText(transactionEdit.getDocument().getBelvaRix().DaybookStatus);

        // Stays empty when there is no employee code; otherwise the code is joined to
        // thCISEmployee when that is non-empty, or to the signed-in user's name when it is not.
        String employeeDetails = "";
        if (transactionEdit.getDocument().getThEmployeeCode() != null && !transactionEdit.getDocument().getThEmployeeCode().isEmpty()) {
            employeeDetails = StringUtils.newBuilder(employeeDetails)
                    .append(transactionEdit.getDocument().getThEmployeeCode()).toString();

            if (transactionEdit.getDocument().getThCISEmployee() != null && !transactionEdit.getDocument().getThCISEmployee().isEmpty()) {
                employeeDetails = StringUtils.joinBuilder(employeeDetails, ", ")
                        .append(transactionEdit.getDocument().getThCISEmployee()).toString();
            } else {
                employeeDetails = StringUtils.joinBuilder(employeeDetails, ", ")
                        .append(userProfile.getUserName()).toString();
            }
        }
        tvEmployee.setText(employeeDetails);
        tvWCDate.setText(AppUtils.toDisplayDate(transactionEdit.getDocument().getThTransDate()));

        // Set just before the programmatic setText so the DescriptionWatcher does not treat
        // loading the description as a user edit; without it each refresh would mark the document
        // unsaved.
        ignoreTextChange = true;
        etDescription.setText(transactionEdit.getDocument().getThLongYourRef());

        // Totals per weekday over all lines: tlUserField9 is parsed with true and gives Monday to
        // Wednesday in slots 0 to 2, tlUserField10 is parsed with false and gives Thursday to
        // Sunday in slots 0 to 3, and tlQty feeds the period total. A line whose tlUserField9
        // parses to 8, 7.5 and null adds 8 to Monday, 7.5 to Tuesday and 0 to Wednesday.
        Double hoursMon = 0.0;
        Double hoursTue = 0.0;
        Double hoursWed = 0.0;
        Double hoursThu = 0.0;
        Double hoursFri = 0.0;
        Double hoursSat = 0.0;
        Double hoursSun = 0.0;
        Double hoursPeriod = 0.0;

        belowExpected = false;

        if (transactionEdit != null) {

            if (transactionEdit.getDocument().getThLines() != null) {
                for (int i=0; i < transactionEdit.getDocument().getThLines().size(); i++) {
                    DocumentLine line = (DocumentLine) StringUtils.getLine(transactionEdit, i);

                    hoursMon += AppUtils.nullToZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField9(), true)).get(0));
                    hoursTue += AppUtils.nullToZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField9(), true)).get(1));
                    hoursWed += AppUtils.nullToZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField9(), true)).get(2));
                    hoursThu += AppUtils.nullToZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(0));
                    hoursFri += AppUtils.nullToZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(1));
                    hoursSat += AppUtils.nullToZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(2));
                    hoursSun += AppUtils.nullToZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(3));
                    hoursPeriod += AppUtils.nullToZero(line.getTlQty());
                }
            }
            // Sum of the company's expected hours for each shown day, which the period figure from
            // company settings replaces further down when that figure is above zero.
            Double expectedHoursPeriod = 0.00;

            // Update Day Headings: thUserField10 holds one Y/N flag per weekday
            this.days.clear();

            // thUserField10 holds one character per day from Monday on and only 'Y' shows a day:
            // "YYYYYNN" shows Monday to Friday, "YY" shows Monday and Tuesday and pads five false
            // flags, and a null or empty value hides all seven days.
            if (transactionEdit.getDocument().thUserField10 == null || transactionEdit.getDocument().thUserField10.isEmpty()) {
                for (int d=0; d <= 6; d++)
                    this.days.add(false);
            } else {
                int length = transactionEdit.getDocument().thUserField10.length();

                for (int d=0; d < length; d++)
                {
                    this.days.add(transactionEdit.getDocument().thUserField10.charAt(d) == 'Y');
                }

                if (length < 7) {
                    for (int d=length; d <= 6; d++)
                        this.days.add(false);
                }
            }

            // Counts shown days to decide whether the column headings should read as a single
            // hours column.
            int dayCount = 0;
            for (Boolean b : this.days) {
                if (b) dayCount++;
            }

            // With zero or one day shown, the first heading reads as hours and the day column
            // heading is blanked.
            if (dayCount < 2) {
                tvMondayOrHours.setText(this.getString(R.string.hours));
                tvDayColumnHeader.setText("");
            }

            // Each day block has the same shape: show the row and its separator, write expected
            // and actual hours, colour a shortfall, and add the expected hours to the period
            // figure. A hidden day adds nothing to the expected period total, and its labels are
            // left as they were.
            if (this.days.get(0)) {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Mon, View.VISIBLE, R.id.timesheetheaderview_view_Mon, View.VISIBLE);
                tvExpectedMon.setText(AppUtils.formatNumberWithScale(userProfile.getCompanySettings().getTimesheetHoursDay1(), decimalPlaces, true));
                tvMon.setText(AppUtils.formatNumber(hoursMon, decimalPlaces));
                highlightShortfall(hoursMon, userProfile.getCompanySettings().getTimesheetHoursDay1(), tvMon);

                expectedHoursPeriod += userProfile.getCompanySettings().getTimesheetHoursDay1();
            } else {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Mon, View.GONE, R.id.timesheetheaderview_view_Mon, View.GONE);
            }

            if (this.days.get(1)) {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Tue, View.VISIBLE, R.id.timesheetheaderview_view_Tue, View.VISIBLE);
                tvExpectedTue.setText(AppUtils.formatNumberWithScale(userProfile.getCompanySettings().getTimesheetHoursDay2(), decimalPlaces, true));
                tvTue.setText(AppUtils.formatNumber(hoursTue, decimalPlaces));
                highlightShortfall(hoursTue, userProfile.getCompanySettings().getTimesheetHoursDay2(), tvTue);

                expectedHoursPeriod += userProfile.getCompanySettings().getTimesheetHoursDay2();
            } else {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Tue, View.GONE, R.id.timesheetheaderview_view_Tue, View.GONE);
            }

            if (this.days.get(2)) {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Wed, View.VISIBLE, R.id.timesheetheaderview_view_Wed, View.VISIBLE);
                tvExpectedWed.setText(AppUtils.formatNumberWithScale(userProfile.getCompanySettings().getTimesheetHoursDay3(), decimalPlaces, true));
                tvWed.setText(AppUtils.formatNumber(hoursWed, decimalPlaces));
                highlightShortfall(hoursWed, userProfile.getCompanySettings().getTimesheetHoursDay3(), tvWed);

                expectedHoursPeriod += userProfile.getCompanySettings().getTimesheetHoursDay3();
            } else {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Wed, View.GONE, R.id.timesheetheaderview_view_Wed, View.GONE);
            }

            if (this.days.get(3)) {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Thu, View.VISIBLE, R.id.timesheetheaderview_view_Thu, View.VISIBLE);
                tvExpectedThu.setText(AppUtils.formatNumberWithScale(userProfile.getCompanySettings().getTimesheetHoursDay4(), decimalPlaces, true));
                tvThu.setText(AppUtils.formatNumber(hoursThu, decimalPlaces));
                highlightShortfall(hoursThu, userProfile.getCompanySettings().getTimesheetHoursDay4(), tvThu);

                expectedHoursPeriod += userProfile.getCompanySettings().getTimesheetHoursDay4();
            } else {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Thu, View.GONE, R.id.timesheetheaderview_view_Thu, View.GONE);
            }

            if (this.days.get(4)) {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Fri, View.VISIBLE, R.id.timesheetheaderview_view_Fri, View.VISIBLE);
                tvExpectedFri.setText(AppUtils.formatNumberWithScale(userProfile.getCompanySettings().getTimesheetHoursDay5(), decimalPlaces, true));
                tvFri.setText(AppUtils.formatNumber(hoursFri, decimalPlaces));
                highlightShortfall(hoursFri, userProfile.getCompanySettings().getTimesheetHoursDay5(), tvFri);

                expectedHoursPeriod += userProfile.getCompanySettings().getTimesheetHoursDay5();
            } else {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Fri, View.GONE, R.id.timesheetheaderview_view_Fri, View.GONE);
            }

            if (this.days.get(5)) {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Sat, View.VISIBLE, R.id.timesheetheaderview_view_Sat, View.VISIBLE);
                tvExpectedSat.setText(AppUtils.formatNumberWithScale(userProfile.getCompanySettings().getTimesheetHoursDay6(), decimalPlaces, true));
                tvSat.setText(AppUtils.formatNumber(hoursSat, decimalPlaces));
                highlightShortfall(hoursSat, userProfile.getCompanySettings().getTimesheetHoursDay6(), tvSat);

                expectedHoursPeriod += userProfile.getCompanySettings().getTimesheetHoursDay6();
            } else {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Sat, View.GONE, R.id.timesheetheaderview_view_Sat, View.GONE);
            }

            if (this.days.get(6)) {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Sun, View.VISIBLE, R.id.timesheetheaderview_view_Sun, View.VISIBLE);
                tvExpectedSun.setText(AppUtils.formatNumberWithScale(userProfile.getCompanySettings().getTimesheetHoursDay7(), decimalPlaces, true));
                tvSun.setText(AppUtils.formatNumber(hoursSun, decimalPlaces));
                highlightShortfall(hoursSun, userProfile.getCompanySettings().getTimesheetHoursDay7(), tvSun);

                expectedHoursPeriod += userProfile.getCompanySettings().getTimesheetHoursDay7();
            } else {
                StringUtils.setViewsVisibility(this, R.id.timesheetheaderview_llt_Sun, View.GONE, R.id.timesheetheaderview_view_Sun, View.GONE);
            }

            // A positive company period figure replaces the day sum: Monday to Friday at 7.5 hours
            // each sum to 37.5, and a period setting of 40 shows 40 instead.
            if (userProfile.getCompanySettings().getTimesheetHoursPeriod() > 0)
                expectedHoursPeriod = userProfile.getCompanySettings().getTimesheetHoursPeriod();

            tvExpectedPeriod.setText(AppUtils.formatNumberWithScale(expectedHoursPeriod, decimalPlaces, true));
            tvPeriod.setText(AppUtils.formatNumber(hoursPeriod, decimalPlaces));
            // The period total is compared against the raw company period setting rather than
            // expectedHoursPeriod, so with a setting of 0 the period label turns red only for a
            // total below zero.
            highlightShortfall(hoursPeriod, userProfile.getCompanySettings().getTimesheetHoursPeriod(), tvPeriod);

        }
    }

    /**
     * Colours the label with R.color.missing when actual is below expected and black otherwise; a
     * shortfall also sets belowExpected, which only refreshHeader clears. Passing a null Double
     * throws a NullPointerException when it is unboxed for the comparison.
     */
    public final void highlightShortfall(Double actualHours, Double expectedHours, TextView targetTextView) {
        Resources resources = getResources();

        if (actualHours < expectedHours) {
            targetTextView.setTextColor(resources.getColor(R.color.missing));

            belowExpected = true;
        } else {
            targetTextView.setTextColor(resources.getColor(R.color.black));
        }
    }

    /**
     * Stamps the device id on the cached edit object and the current user as operator, then either
     * creates the document or saves the existing one through the presenter.
     */
    public final void saveDocument() {
        LookupCache.INSTANCE.getMyTransactionEditObj().setMtiCreatedByDeviceID(AppUtils.getDeviceId(this));
        transactionEdit.getDocument().setThOperator(LookupCache.INSTANCE.getUserProfile().getShortUserId());

        // A new document gets a blank our-ref, document type 24, hold flag 1 and the company
        // settings' employee code before createDocument2 is called; an existing one keeps its
        // header values.
        if (isNewDocument == true) {
            transactionEdit.getDocument().setThOurRef("");
            transactionEdit.getDocument().setThDocType(24);
            transactionEdit.getDocument().setThHoldFlag(1);
            transactionEdit.getDocument().setThEmployeeCode(LookupCache.INSTANCE.getUserProfile().getCompanySettings().getEmployeeCode());
            presenter.createDocument2();

        } else {
            presenter.saveDocument();
        }
    }

    /**
     * Marks the document unsaved after a user change to etDescription; setupInputFields adds one
     * per EditText, and on any other field it only consumes the ignore flag.
     */
    public class DescriptionWatcher implements TextWatcher
    {
        public EditText editText;

        private DescriptionWatcher(EditText field)
        {
            this.editText = field;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        public void afterTextChanged(Editable s)
        {
            // The flag is shared by every watched field, so the first change on any of them after
            // a refresh consumes it, not only a change to the description.
            if (ignoreTextChange) {
                ignoreTextChange = false;

                return;
            }

            if (editText == etDescription) {
                markUnsaved();
            }
        }
    }

    /**
     * Walks the view tree recursively from the last child to the first. Tagged LinearLayouts get
     * this activity as click listener, which opens the details screen through onClick. When
     * LinesReadOnly is true each EditText is locked with TYPE_NULL and nothing else is wired;
     * otherwise it gets the focus listener, one watcher and its saved input type back.
     * applyTimesheetPeriod calls it again after clearing LinesReadOnly, which is how locked fields
     * become editable.
     */
    public final void setupInputFields(ViewGroup vg) {
        for (int i=vg.getChildCount()-1; i>=0; i--)
        {
            View view = vg.getChildAt(i);
            if (view instanceof ViewGroup)
            {
                setupInputFields((ViewGroup)view);

                // Only layouts carrying a tag become clickable; untagged containers are just
                // walked.
                if ((view instanceof LinearLayout) && (view.getTag() != null)) {
                    view.setOnClickListener(this);
                }
            }
            else
            if ((view != null) && (view instanceof EditText))
            {
                if (transactionEdit.getDocument().getBelvaRix() != null)
                {
                    if (transactionEdit.getDocument().getBelvaRix().LinesReadOnly != null && transactionEdit.getDocument().getBelvaRix().LinesReadOnly == true)
                    {
                        EditText editText = (EditText)view;

                        int inputType = ((EditText)view).getInputType();
                        // Already TYPE_NULL, so there is nothing to save. Storing it would
                        // overwrite a real type kept from an earlier pass.
                        if (inputType == InputType.TYPE_NULL)
                            continue;

                        inputTypes.put(view.getId(), inputType);

                        editText.setInputType(InputType.TYPE_NULL);
                        continue;
                    }
                }

                // Setting the focus listener again on a later pass replaces the earlier one, so
                // unlike the watcher it needs no guard against duplicates.
                view.setOnFocusChangeListener(this);

                EditText editText = (EditText)view;
                if (!watchedFields.contains(editText)) {
                    watchedFields.add(editText);
                    editText.addTextChangedListener(new DescriptionWatcher(editText));
                }

                // Only fields that were locked on an earlier pass have a saved entry; the rest
                // keep the input type they already have.
                if (inputTypes.get(view.getId()) == null)
                    continue;

                editText.setInputType(inputTypes.get(view.getId()));
            }
        }

    }

    /**
     * An enabled save button means there are unsaved edits, so the user must confirm before
     * ClickListener handles Yes; No just closes the dialog, and with no edits the screen is left
     * at once.
     */
    public final void confirmCancel() {
        if ((btnSave.isEnabled())) {
            AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.setTitle("Cancel Changes To Timesheet");
            dlg.setMessage("Are you sure?");

            dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ClickListener(this));
            dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener)null);

            dlg.setIcon(R.drawable.ic_question);
            dlg.show();
        } else {
            exitScreen();
        }
    }

    /**
     * A new document sets the tab's pendingTransition to "VERTICALDOWN" before finishing; an
     * existing one leaves it unchanged.
     */
    public final void exitScreen() {
        if (isNewDocument) {
            tabActivity.pendingTransition = "VERTICALDOWN";
        }

        finish();
    }

    /**
     * Switches the bar into edit mode: back hidden, cancel shown with the cancel text, save
     * enabled, action menu disabled, and the cache flag set. The guard lets onResume redo the
     * buttons when the cache flag is already set but save is disabled; with the flag set and save
     * enabled a call does nothing.
     */
    public final void markUnsaved() {
        if ((LookupCache.INSTANCE.getMyTransactionEditObj().getChangesUnsaved() == false) || (btnSave.isEnabled() == false)) {
            btnBack.setVisibility(View.GONE);
            btnCancel.setText(this.getString(R.string.cancel));
            btnCancel.setVisibility(View.VISIBLE);
            btnSave.setEnabled(true);
            btnActionMenu.setEnabled(false);

            LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(true);
        }
    }

    /**
     * Builds the menu from the document's state: four view, email and copy items and a final
     * Cancel are added every time. Remove Zero Hours Lines needs editable lines and an approval
     * status other than 1; Send Approval Request needs approval enabled and status 0 or 3; status
     * 1 offers Cancel Approval Request. Because item positions shift with state,
     * ActionMenuClickListener is given the same array that is shown.
     */
    public void btnActionMenu_Click(View view) {
        clearFocusAndHideKeyboard();

        boolean canRequestApproval = presenter.isApprovalEnabled(docOurRef);
        // Assumes getBelvaRix() is non-null here.
        int approvalStatus = transactionEdit.getDocument().getBelvaRix().getApprovalStatus();
        List<CharSequence> items = new ArrayList<>();

        items.add("View Timesheet PDF");
        items.add("Email Timesheet PDF");
        items.add("Copy Timesheet As New");
        items.add("Copy Timesheet As New (Zero Hours)");

        if ((transactionEdit.getDocument().getBelvaRix().LinesReadOnly == null || transactionEdit.getDocument().getBelvaRix().LinesReadOnly == false) && (approvalStatus != 1)) {
            items.add("Remove Zero Hours Lines");
        }

        if (canRequestApproval && ((approvalStatus == 0) || (approvalStatus == 3))) {
            items.add("Send Approval Request");
        } else if (approvalStatus == 1) {
            items.add("Cancel Approval Request");
        }

        items.add("Cancel");

        final CharSequence[] itemsArray = items.toArray(new CharSequence[0]);
        AlertDialog.Builder headingDlg = new AlertDialog.Builder(this);
        headingDlg.setTitle("Choose action ...");
        headingDlg.setItems(itemsArray, new ActionMenuClickListener(this, itemsArray));
        headingDlg.create().show();
    }

    public void btnBack_Click(View view) {
        onBackPressed();
    }

    /**
     * Clears focus first so a pending field edit is written back before confirmCancel checks the
     * save button.
     */
    public void btnCancel_Click(View view) {
        clearFocusAndHideKeyboard();

        confirmCancel();
    }

    /**
     * Unless a shortfall was found by the last refresh, looks for a line whose seven day slots are
     * all null or zero and offers to remove zero-hour lines, with ResetAndReloadListener for Yes
     * and ResetClickListener for No. A shortfall, or no empty line, saves straight away.
     */
    public void btnSave_Click(View view) {
        clearFocusAndHideKeyboard();

        boolean hasEmptyLines = false;

        if (belowExpected == false) {
            // Check whether any line has zero hours on every day
            if ((transactionEdit.getDocument().getThLines() != null) && (transactionEdit.getDocument().getThLines().size() > 0)) {
                for (int i = transactionEdit.getDocument().getThLines().size() - 1; i >= 0; i--) {
                    DocumentLine line = (DocumentLine) StringUtils.getLine(transactionEdit, i);
                    if (line == null) continue;

                    // This test reads the seven day slots, while removeZeroHourLines decides by
                    // tlQty, so the two checks can disagree when a line's quantity does not match
                    // its day values.
                    if (
                            AppUtils.isNullOrZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField9(), true)).get(0)) &&
                            AppUtils.isNullOrZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField9(), true)).get(1)) &&
                            AppUtils.isNullOrZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField9(), true)).get(2)) &&
                            AppUtils.isNullOrZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(0)) &&
                            AppUtils.isNullOrZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(1)) &&
                            AppUtils.isNullOrZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(2)) &&
                            AppUtils.isNullOrZero(((ArrayList<Double>) AppUtils.parseSplitDoubles(line.getTlUserField10(), false)).get(3))
                    ) {
                        hasEmptyLines = true;
                        // One empty line is enough to ask, so the scan stops at the first.
                        break;
                    }
                }
            }


            if (hasEmptyLines == true) {
                AlertDialog dlg = new AlertDialog.Builder(this).create();
                dlg.setTitle("Remove Zero Line Values");
                dlg.setMessage("Timesheet is valid - Do you wish to remove any zero hour lines before saving the transaction?");

                dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ResetAndReloadListener(this));
                dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new ResetClickListener(this));

                dlg.setIcon(R.drawable.ic_question);
                dlg.show();
            } else {
                saveDocument();
            }
        } else {
            saveDocument();
        }

    }

    public final void removeZeroHourLines() {
        boolean wasChanged = false;

        if ((transactionEdit.getDocument().getThLines() == null) || (transactionEdit.getDocument().getThLines().isEmpty())) return;

        // Check whether lines need to be removed
        for (int i = transactionEdit.getDocument().getThLines().size()-1; i >= 0; i--)
        {
            DocumentLine line = (DocumentLine) StringUtils.getLine(transactionEdit, i);
            if (line == null) continue;

            if (AppUtils.isNullOrZero(line.getTlQty())) {
                transactionEdit.getDocument().getThLines().remove(i);
                wasChanged = true;
            }
        }

        if (wasChanged) {
            transactionEdit.getDocument().LinesNotModified = false;
            markUnsaved();
        }
    }

    /**
     * Opens SendNotificationActivity with both approver tiers, the originator as the user acted
     * for, and this document as attachment. The casts to Serializable throw a ClassCastException
     * if the lists are not serializable at run time. Request code 2 makes an OK result leave
     * through onBackPressed.
     */
    public void sendApprovalRequest(ApprovalRequest request) {

        Intent intent = new Intent(this, SendNotificationActivity.class);
        intent.putExtra("ApprovalRequest", true);
        intent.putExtra("ApproversList", (Serializable) request.getApproverListTier1());
        intent.putExtra("OnBehalfOf", transactionEdit.document.thOriginator);
        intent.putExtra("ApproversListTier2", (Serializable) request.getApproverListTier2());
        intent.putExtra("AttachType", "Document");
        intent.putExtra("AttachRef", docOurRef);
        intent.putExtra("AttachDescription", "");

        MyTransDocumentTabActivity parentActivity = (MyTransDocumentTabActivity)this.getParent();

        parentActivity.pendingTransition = "VERTICALUP";

        startActivityForResult(intent, 2);
    }

    /**
     * Turns the loaded document into an unsaved new copy for the chosen period: our-ref cut to its
     * first three characters, currency 1, header and lines unlocked, approval status 0, daybook
     * status blank, current user as originator. substring(0, 3) throws
     * StringIndexOutOfBoundsException when docOurRef is shorter than three characters.
     */
    public final void applyTimesheetPeriod(int selectedPeriod) {
        transactionEdit.getDocument().setThOurRef(docOurRef.substring(0, 3));
        transactionEdit.getDocument().setThCurrency(1);
        transactionEdit.setChangesUnsaved(true);

        transactionEdit.getDocument().getBelvaRix().HeaderReadOnly = false;
        transactionEdit.getDocument().getBelvaRix().LinesReadOnly = false;
        transactionEdit.getDocument().getBelvaRix().approvalStatus = 0;
        transactionEdit.getDocument().getBelvaRix().DaybookStatus = "";

        transactionEdit.getDocument().setThOriginator(LookupCache.INSTANCE.getUserProfile().getShortUserId());

        // Must run before docOurRef is replaced two lines down, or the copy would point at the
        // shortened ref instead of the one it came from.
        transactionEdit.setCopiedFromOurRef(docOurRef);

        isNewDocument = true;
        docOurRef = transactionEdit.getDocument().getThOurRef();

        // The tab is told as well, so it treats the copy as new in step with this screen.
        tabActivity.isNewDocument = true;
        tabActivity.documentOurRef = transactionEdit.getDocument().getThOurRef();

        TimesheetPeriodsResponse.TimesheetPeriod timesheetPeriod =
                (TimesheetPeriodsResponse.TimesheetPeriod) LookupCache.INSTANCE.getEXPTSHPeriods().get(selectedPeriod - 1);

        // Date, ledger period and year and week number all come from the chosen period, and the
        // due date is blanked.
        transactionEdit.getDocument().setThTransDate(timesheetPeriod.getDate());
        transactionEdit.getDocument().setThPeriod((int) timesheetPeriod.getGLPeriod());
        transactionEdit.getDocument().setThYear((int) timesheetPeriod.getGLYear());

        // Builds the seven-character Y/N mask from Day1 to Day7 in the format refreshHeader reads
        // back into days: Day1 to Day5 true and Day6 and Day7 false give "YYYYYNN".
        String userfield10 = "";

        userfield10 = StringUtils.newBuilder(userfield10).append(timesheetPeriod.isDay1() ? "Y" : "N").toString();
        userfield10 = StringUtils.newBuilder(userfield10).append(timesheetPeriod.isDay2() ? "Y" : "N").toString();
        userfield10 = StringUtils.newBuilder(userfield10).append(timesheetPeriod.isDay3() ? "Y" : "N").toString();
        userfield10 = StringUtils.newBuilder(userfield10).append(timesheetPeriod.isDay4() ? "Y" : "N").toString();
        userfield10 = StringUtils.newBuilder(userfield10).append(timesheetPeriod.isDay5() ? "Y" : "N").toString();
        userfield10 = StringUtils.newBuilder(userfield10).append(timesheetPeriod.isDay6() ? "Y" : "N").toString();
        userfield10 = StringUtils.newBuilder(userfield10).append(timesheetPeriod.isDay7() ? "Y" : "N").toString();

        transactionEdit.getDocument().thUserField10 = userfield10;

        transactionEdit.getDocument().setThWeekMonth(timesheetPeriod.getNo());
        transactionEdit.getDocument().setThDueDate("");

        if (transactionEdit.getDocument().getThLines() != null) {
            for (int i = 0; i < transactionEdit.getDocument().getThLines().size(); i++) {
                // For each line, values for days outside the period are cleared, tlQty is rebuilt
                // as the sum of the seven remaining day values, and the line date is set to the
                // new transaction date. A line with Monday 8 and Saturday 4 in a Monday-to-Friday
                // period ends with Saturday cleared and a quantity of 8.
                DocumentLine line = (DocumentLine) StringUtils.getLine(transactionEdit, i);

                // Zeroed first because the seven additions below build the total from scratch
                // rather than adding to the old quantity.
                line.setTlQty(0.0);

                // Days 1 to 3 are cleared in tlUserField9 at slots 0 to 2, and days 4 to 7 in
                // tlUserField10 at slots 0 to 3 (indices 3 to 6).
                if (timesheetPeriod.isDay1() == false) ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlUserField9(AppUtils.clearTlUserValue(0, (DocumentLine) StringUtils.getLine(transactionEdit, i)));
                if (timesheetPeriod.isDay2() == false) ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlUserField9(AppUtils.clearTlUserValue(1, (DocumentLine) StringUtils.getLine(transactionEdit, i)));
                if (timesheetPeriod.isDay3() == false) ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlUserField9(AppUtils.clearTlUserValue(2, (DocumentLine) StringUtils.getLine(transactionEdit, i)));

                if (timesheetPeriod.isDay4() == false) ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlUserField10(AppUtils.clearTlUserValue(3, (DocumentLine) StringUtils.getLine(transactionEdit, i)));
                if (timesheetPeriod.isDay5() == false) ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlUserField10(AppUtils.clearTlUserValue(4, (DocumentLine) StringUtils.getLine(transactionEdit, i)));
                if (timesheetPeriod.isDay6() == false) ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlUserField10(AppUtils.clearTlUserValue(5, (DocumentLine) StringUtils.getLine(transactionEdit, i)));
                if (timesheetPeriod.isDay7() == false) ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlUserField10(AppUtils.clearTlUserValue(6, (DocumentLine) StringUtils.getLine(transactionEdit, i)));

                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlQty(((DocumentLine) StringUtils.getLine(transactionEdit, i)).getTlQty() + AppUtils.nullToZero(AppUtils.getTlUserValue(0, (DocumentLine) StringUtils.getLine(transactionEdit, i))));
                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlQty(((DocumentLine) StringUtils.getLine(transactionEdit, i)).getTlQty() + AppUtils.nullToZero(AppUtils.getTlUserValue(1, (DocumentLine) StringUtils.getLine(transactionEdit, i))));
                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlQty(((DocumentLine) StringUtils.getLine(transactionEdit, i)).getTlQty() + AppUtils.nullToZero(AppUtils.getTlUserValue(2, (DocumentLine) StringUtils.getLine(transactionEdit, i))));
                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlQty(((DocumentLine) StringUtils.getLine(transactionEdit, i)).getTlQty() + AppUtils.nullToZero(AppUtils.getTlUserValue(3, (DocumentLine) StringUtils.getLine(transactionEdit, i))));
                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlQty(((DocumentLine) StringUtils.getLine(transactionEdit, i)).getTlQty() + AppUtils.nullToZero(AppUtils.getTlUserValue(4, (DocumentLine) StringUtils.getLine(transactionEdit, i))));
                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlQty(((DocumentLine) StringUtils.getLine(transactionEdit, i)).getTlQty() + AppUtils.nullToZero(AppUtils.getTlUserValue(5, (DocumentLine) StringUtils.getLine(transactionEdit, i))));
                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlQty(((DocumentLine) StringUtils.getLine(transactionEdit, i)).getTlQty() + AppUtils.nullToZero(AppUtils.getTlUserValue(6, (DocumentLine) StringUtils.getLine(transactionEdit, i))));
                ((DocumentLine) StringUtils.getLine(transactionEdit, i)).setTlLineDate(transactionEdit.getDocument().getThTransDate());
            }
        }

        LookupCache.INSTANCE.setMyTransactionEditObj(LookupCache.INSTANCE.getMyTransactionEditObj());

        // Read from the cache again so this screen and the cache refer to the same edit object
        // before the redraw.
        this.transactionEdit = LookupCache.INSTANCE.getMyTransactionEditObj();

        // markUnsaved switches the bar, refreshHeader shows the new period, and setupInputFields
        // runs after LinesReadOnly was cleared so fields locked earlier get their input types
        // back.
        markUnsaved();
        refreshHeader();
        setupInputFields(llt_FieldsContentArea);
    }

    /**
     * Moving focus to the container makes a focused EditText lose focus, so onFocusChange writes
     * its text back before the caller saves, cancels or opens a menu; then the keyboard is hidden.
     */
    public final void clearFocusAndHideKeyboard() {
        llt_FieldsContentArea.requestFocus();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void showEmptyView() {
        exitScreen();
    }

    /**
     * Back goes through the same confirmation as the cancel button, so unsaved edits are not
     * dropped without asking.
     */
    @Override
    public void onBackPressed() {
        clearFocusAndHideKeyboard();
        confirmCancel();
    }

    /**
     * Fired by the tagged layouts wired in setupInputFields; every one of them opens the details
     * screen the same way, whatever was clicked.
     */
    @Override
    public void onClick(View view) {
        showSaved();
    }

    /**
     * Accepted and ignored, as are showLines, dismissDialog, showStatus, showValidationResult,
     * showLookupResult and showLookupError further down.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showNotFound() {
        // Reloads from the cache. A new document adopts the our-ref now on the document and is no
        // longer treated as new by this screen or the tab.
        transactionEdit = LookupCache.INSTANCE.getMyTransactionEditObj();

        if (isNewDocument == true) {
            docOurRef = transactionEdit.getDocument().getThOurRef();
            tabActivity.documentOurRef = docOurRef;
            tabActivity.isNewDocument = false;
            isNewDocument = false;
        }

        refreshHeader();

        // Set on the object just read from the cache, so the cache check below sees false and the
        // bar always goes back to view mode here.
        transactionEdit.setChangesUnsaved(false);

        scrvUIScrollContainer.smoothScrollTo(0,0);

        // View mode: back shown, cancel hidden, save disabled, action menu enabled again.
        if (LookupCache.INSTANCE.getMyTransactionEditObj().getChangesUnsaved() == false) {
            btnCancel.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            btnSave.setEnabled(false);
            btnActionMenu.setEnabled(true);
        }

    }

    /**
     * Leaves the screen as soon as the presenter reports saving.
     */
    @Override
    public void showSaving() {
        exitScreen();

    }

    @Override
    public void showSaved() {
        // The other details screen reads the header from the cache, as the document form puts it.
        TransactionRecord record = new TransactionRecord();
        // A fresh TransactionHeader is filled field by field from the document by
        // AppUtils.copyFields, and the tab's bar height is passed so the next screen can match it.
        record.setHeaderValues(new TransactionRecord.TransactionHeader());
        AppUtils.copyFields(transactionEdit.getDocument(), record.getHeaderValues());
        LookupCache.INSTANCE.setMyTransactionHeaderObj(record);
        Intent intent = new Intent(this, MyTransDocumentOtherDetailsActivity.class);

        intent.putExtra("DocumentHeader", true);
        intent.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);

        startActivity(intent);
    }

    @Override
    public void showLines(ArrayList<CodeDescription> arrayList) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showStatus(DocumentReference reference, byte status) {

    }

    @Override
    public void showValidationResult(TransactionRecord record, boolean valid) {

    }

    @Override
    public void showLookupResult(DravolinDocument transactionEdit, String lookupKey) {

    }

    @Override
    public void showLookupError(DravolinDocument transactionEdit, String lookupKey) {

    }

    /**
     * When self approval is available the user is asked, with ViewDocumentListener for Yes. No is
     * added, handled by ConfirmActionListener with the request, only when both approver lists are
     * non-null and empty; otherwise the dialog has just Yes. Without self approval the request is
     * sent at once.
     */
    @Override
    public void showTransactionDetails(final ApprovalRequest request) {
        if (request.isSelfApproveAvailable()) {
            AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.setTitle("Self Approval Available");
            dlg.setMessage(String.format("Transaction %s is within your self approval limit - do you wish to approve?", docOurRef));

            dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ViewDocumentListener(this));

            if (request.getApproverListTier1() != null && request.getApproverListTier1().isEmpty()) {
                if (request.getApproverListTier2() != null && request.getApproverListTier2().isEmpty()) {
                    dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new ConfirmActionListener(this, request));
                }
            }

            dlg.setIcon(R.drawable.ic_question);
            dlg.show();
        } else {
            sendApprovalRequest(request);
        }

    }

    /**
     * On gaining focus, puts the cursor at the end and records the text; on losing it, compares
     * with that record. A change such as "Week 1" to "Week 1 site" writes thLongYourRef when the
     * field is etDescription and marks the document unsaved for any field.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String newText = "";

        if (view instanceof EditText == false) return;

        if (hasFocus == true) {
            EditText editTextView = (EditText)view;
            int textLength = editTextView.length();

            Selection.setSelection(editTextView.getText(), textLength, textLength);

            newText = editTextView.getText().toString();
            if (newText == null) newText = "";

            textBeforeFocus = newText;
        }

        if (hasFocus == false) {
            newText = ((EditText)view).getText().toString();
            if (newText == null) newText = "";

            if (!newText.equals(textBeforeFocus)) {

                if (view == etDescription) transactionEdit.getDocument().setThLongYourRef(newText);

                markUnsaved();
            }
        }
    }

    /**
     * Order matters: the presenter exists before the period refresh uses its disposables, tab
     * state is read before the buttons are set, the layout is set before findViewById, and
     * transactionEdit is fetched before setupInputFields reads its getBelvaRix() object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DocumentPresenter(this);
        // Copy as new picks its period from the cached list, which only the list's add button
        // fills; refresh it here (a failed refresh keeps the cached periods).
        presenter.disposables.add(presenter.getApiService().getTimesheetPeriods()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(presenter.getMainScheduler())
                .subscribe(LookupCache.INSTANCE::setEXPTSHPeriods, error -> { }));
        // The cast needs the parent to be a MyTransDocumentTabActivity; any other parent throws a
        // ClassCastException here.
        tabActivity = (MyTransDocumentTabActivity)this.getParent();

        isNewDocument = tabActivity.isNewDocument;
        docOurRef = tabActivity.documentOurRef;

        userProfile = LookupCache.INSTANCE.getUserProfile();

        days = new ArrayList<>();

        setContentView(R.layout.timesheetheaderview);
        decimalPlaces = 2;
        // Defaults to true when the preference has never been written.
        this.demoMode = preferences.getBoolean("demo_mode", true);

        inputTypes = new HashMap<>();

        RelativeLayout navigationBar = (RelativeLayout)findViewById(R.id.timesheetheaderview_rlt_NavigationBar);
        TextView formTitle = (TextView)findViewById(R.id.timesheetheaderview_tv_FormTitle);
        btnBack = (ImageButton)findViewById(R.id.timesheetheaderview_btn_Back);
        btnCancel = (TextView)findViewById(R.id.timesheetheaderview_tv_CancelButton);
        btnActionMenu = (ImageButton)findViewById(R.id.timesheetheaderview_btn_ActionMenu);
        btnSave = (TextView)findViewById(R.id.timesheetheaderview_tv_SaveButton);
        scrvUIScrollContainer = (ScrollView)findViewById(R.id.timesheetheaderview_scrv_UIScrollContainer);
        llt_FieldsContentArea = (LinearLayout)findViewById(R.id.timesheetheaderview_llt_FieldsContentArea);

        tvDocType = (TextView)findViewById(R.id.timesheetheaderview_tv_DocType);
        tvOurRef = (TextView)findViewById(R.id.timesheetheaderview_tv_OurRef);
        tvDocStatus = (TextView)findViewById(R.id.timesheetheaderview_tv_DocStatus);
        tvEmployee = (TextView)findViewById(R.id.timesheetheaderview_tv_Employee);
        tvWCDate = (TextView)findViewById(R.id.timesheetheaderview_tv_WCDate);
        etDescription = (EditText)findViewById(R.id.timesheetheaderview_et_Description);

        tvMon = (TextView)findViewById(R.id.timesheetheaderview_tv_Mon);
        tvTue = (TextView)findViewById(R.id.timesheetheaderview_tv_Tue);
        tvWed = (TextView)findViewById(R.id.timesheetheaderview_tv_Wed);
        tvThu = (TextView)findViewById(R.id.timesheetheaderview_tv_Thu);
        tvFri = (TextView)findViewById(R.id.timesheetheaderview_tv_Fri);
        tvSat = (TextView)findViewById(R.id.timesheetheaderview_tv_Sat);
        tvSun = (TextView)findViewById(R.id.timesheetheaderview_tv_Sun);
        tvPeriod = (TextView)findViewById(R.id.timesheetheaderview_tv_Period);

        tvDayColumnHeader = (TextView)findViewById(R.id.timesheetheaderview_tv_DayColumnHeader);
        tvMondayOrHours = (TextView)findViewById(R.id.timesheetheaderview_tv_MondayOrHours);

        tvExpectedMon = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Mon);
        tvExpectedTue = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Tue);
        tvExpectedWed = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Wed);
        tvExpectedThu = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Thu);
        tvExpectedFri = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Fri);
        tvExpectedSat = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Sat);
        tvExpectedSun = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Sun);
        tvExpectedPeriod = (TextView)findViewById(R.id.timesheetheaderview_tv_Expected_Period);

        // The bar takes its height from the tab, so its height follows the tab's navBarHeightPx.
        navigationBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabActivity.navBarHeightPx));

        // A new document hides back, labels cancel as close and disables the action menu until
        // showNotFound turns it back on; an existing one shows only the back button.
        if (isNewDocument) {
            btnBack.setVisibility(View.GONE);
            btnCancel.setText(this.getString(R.string.close));

            btnActionMenu.setEnabled(false);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        formTitle.setText(AppUtils.documentTypeName(docOurRef));

        navigationBar.setOnClickListener(new HeaderClickListener(this));
        llt_FieldsContentArea.setOnFocusChangeListener(new FocusChangeListener(this));

        transactionEdit = LookupCache.INSTANCE.getMyTransactionEditObj();

        // Runs before the first refreshHeader, which happens in onResume.
        setupInputFields(llt_FieldsContentArea);
    }

    /**
     * When the cache says there are unsaved changes but save is disabled, markUnsaved brings the
     * buttons back into line; a null flag is skipped. The header is redrawn on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (LookupCache.INSTANCE.getMyTransactionEditObj().getChangesUnsaved() != null) {
            if ((LookupCache.INSTANCE.getMyTransactionEditObj().getChangesUnsaved() == true) && (btnSave.isEnabled() == false)) {
                markUnsaved();
            }
        }

        refreshHeader();
    }

    /**
     * Hands the cache's own edit object back to setMyTransactionEditObj, the same call
     * applyTimesheetPeriod makes after changing the lines.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        LookupCache.INSTANCE.setMyTransactionEditObj(LookupCache.INSTANCE.getMyTransactionEditObj());
    }
}
