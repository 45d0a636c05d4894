/*
 * Drives the screen that edits a single timesheet line, for a new line or an existing line of the
 * transaction being edited. The line is taken from or created in the shared LookupCache and
 * changed in place by the UI handlers: focus loss commits typed hours, arrow taps step hours, and
 * picker results set codes. The presenter does the code lookups and the final validation, then
 * calls back through the LineEditView methods. The enabled state of saveButton acts as the dirty
 * flag that markDirty sets and confirmCancel reads. onPause writes the line back to the cache, and
 * onLineValidated stores it into the document's lines and closes the screen.
 */
package com.belvarix.android.modules.transactions.timesheet.timesheetLineEdit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import app.approval.ApprovalDescription;
import app.approval.DocumentLine;
import app.tax.TimesheetRate;
import app.employee.settings.User;
import ui.timesheet.lineedit.listeners.ActionClickListener;
import ui.timesheet.lineedit.listeners.FinishOnClickListener;
import ui.timesheet.lineedit.listeners.FocusChangeListener;
import app.timesheet.lines.presenter.TimesheetLinesPresenter;
import ui.timesheet.lineedit.view.LineEditView;
import app.util.AppUtils;
import app.mobile.widgets.LineDatePickerDialog;
import common.text.StringUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.common.FindAsYouTypeListView;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;
import com.belvarix.android.modules.transactions.timesheet.timesheetLineMoreDetails.ui.TimesheetOtherDetailsActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Acts as the view for TimesheetLinesPresenter, which calls the show* methods when a lookup
 * finishes and onLineValidated when a line passes. The activity is also the click and focus
 * listener that bindInputs attaches to the row containers, arrow labels and edit boxes.
 */
public class TimesheetLineEditActivity extends BaseActivity implements
	View.OnClickListener,
	View.OnFocusChangeListener,
	LineEditView
{
	// interface implementations
	@Override public void onLineValidated()
	{
		// Runs once the presenter accepts the line. The line is marked clean, then added to the
		// document's lines or written over its slot, and the parent edit object is flagged unsaved
		// so the header screen knows the lines changed.
		timesheetLine.setChangesUnsaved(false);

		// A new line is appended, and the list is created first if the document has no lines yet.
		// An existing line replaces the entry at lineArrayPos, so that index must still point at
		// the line this screen opened.
		if(isNewLine)
		{
			if(transactionDocument.getThLines() == null)
				transactionDocument.setThLines(new ArrayList<>());

			transactionDocument.getThLines().add(timesheetLine);
		}
		else
			transactionDocument.getThLines().set(lineArrayPos, timesheetLine);

		LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(Boolean.TRUE);
		transactionDocument.setLinesNotModified(false);
		finish();
	}

	//  local variables
	public int navBarHeightPx;

	/**
	 * Each picker flag starts false, so the first tap on its row asks the presenter for a lookup.
	 * The matching show* callback sets the flag, and after that taps open the picker straight
	 * away. hoursOnly is true when fewer than two weekdays are enabled.
	 */
	public boolean
		analysisPickerRequested = false,
		costCentrePickerRequested = false,
		rateCodePickerRequested = false,
		departmentPickerRequested = false,
		hoursOnly = false;

	/**
	 * Set to 2 in onCreate. It controls field formatting, the rounding of typed hours, and whether
	 * the boxes take whole numbers only.
	 */
	public int decimalPlaces;

	/**
	 * costCentres and departments are loaded only when useCostCentreDept is set. The show*
	 * callbacks reload each list from the cache before opening its picker.
	 */
	public ArrayList<CodeDescription>
		costCentres,
		departments,
		rateCodes,
		analysisCodes;

	public DravolinDocument.TransactionHeader transactionDocument;

	/**
	 * The line being edited. It is shared with LookupCache and is replaced by the cached object in
	 * showLineDefaults, so code that holds this reference must not keep it across a defaults
	 * lookup.
	 */
	public DocumentLine timesheetLine;

	/**
	 * Holds the text of the edit box that last gained focus, after any commas were removed.
	 * onFocusChange compares it with the text on focus loss, and only a difference updates the
	 * line and marks it dirty.
	 */
	public String originalText = "";

	/**
	 * One-shot switch. Code that rewrites a box's text itself sets it so that DirtyTextWatcher
	 * skips the next change instead of marking the line dirty.
	 */
	public boolean skipNextTextChange = false;
	/**
	 * Keeps bindInputs to a single run in onResume. Each run adds another DirtyTextWatcher to
	 * every edit box.
	 */
	private boolean fieldListenersAttached = false;

	public boolean isNewLine;
	/**
	 * -1 when the intent carries no position, which is the case for a new line. It is only used as
	 * an index for existing lines.
	 */
	public short lineArrayPos;
	public User userProfile;
	/**
	 * Read from the company config. When false, the cost centre and department lists are not
	 * loaded and their labels are not filled.
	 */
	public boolean useCostCentreDept;
	/**
	 * Index 0 is Monday and index 6 is Sunday. onCreate always builds at least seven entries, so
	 * get(0) to get(6) are within range.
	 */
	public ArrayList<Boolean> dayEnabledFlags;
	/**
	 * True only when the document's read-only holder and its LinesReadOnly value are both non-null
	 * and the value is true.
	 */
	public boolean linesReadOnly;

	//  interface elements
	public ImageButton backButton;
	public TextView cancelButton;
	/**
	 * Its enabled state is the dirty flag. markDirty only acts while it is disabled, and
	 * confirmCancel only asks before closing while it is enabled.
	 */
	public TextView saveButton;
	public LinearLayout fieldsContainer;
	public TextView projectCodeValue;
	public TextView rateCodeValue;
	public TextView analysisCodeValue;
	public TextView costCentreValue;
	public TextView departmentValue;
	public TextView lineDateValue;
	public EditText narrativeField;
	public EditText monField;
	public EditText tueField;
	public EditText wedField;
	public EditText thuField;
	public EditText friField;
	public EditText satField;
	public EditText sunField;
	/**
	 * Shown only when no weekday is enabled. It then edits tlQty directly instead of a day
	 * breakdown.
	 */
	public EditText periodHoursField;
	/**
	 * Shows tlQty, which the day handlers keep equal to the sum of the seven day values.
	 */
	public TextView totalView;

	//  presenters
	public TimesheetLinesPresenter timesheetPresenter;

	//<editor-fold desc="**** OVERRIDES ****" defaultstate="collapsed">
	//  overrides
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Builds the screen in a fixed order: read the intent and cached document, get or create
		// the line, inflate the layout, work out the enabled days, load the lookup lists, find the
		// views, then fill them from the line. The layout has to be inflated before any
		// findViewById call, and the line has to exist before the fields are filled.
		Intent intent;

		super.onCreate(savedInstanceState);

		//  create the presenter for this activity
		timesheetPresenter = new TimesheetLinesPresenter(this);

		//  get important data
		userProfile = LookupCache.INSTANCE.getUserProfile();

		intent = getIntent();

		//  .getIntent Keys:
		//  NewTranLine			Boolean
		//  TranLineArrayPos	short
		//  NavBarHeightPx		int
		isNewLine = intent.getBooleanExtra("NewTranLine", false);
		// An existing line needs a real index here, because the edit branch below and
		// onLineValidated both index the document's lines with it.
		lineArrayPos = intent.getShortExtra("TranLineArrayPos", (short)-1);
		// The default of 75 pixels is used as the navigation bar height when the caller passes
		// none.
		navBarHeightPx = intent.getIntExtra("NavBarHeightPx", 75);

		transactionDocument = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();

		timesheetLine = LookupCache.INSTANCE.getMyTransactionLineEditObj();

		// A line already held in the cache, such as the one onPause stores, is used as it is. This
		// keeps edits that were in progress when the activity is created again.
		if(timesheetLine == null)
		{
			if(isNewLine)
			{
				//  We are creating a new Job Costing line.
				LookupCache.INSTANCE.setMyTransactionLineEditObj(new DocumentLine());

				//  Get a reference to the new job costing object we've just added + assign some default specs for the new job costing object.
				timesheetLine = LookupCache.INSTANCE.getMyTransactionLineEditObj();
				// The job code is copied from the header, with null turned into an empty string.
				// The description is copied only when both the header and the line already have a
				// job object.
				timesheetLine.setTlJobCode(AppUtils.nullToEmpty(transactionDocument.getThJobCode()));
				if(transactionDocument.getJob() != null)
					if(timesheetLine.getJob() != null)
						timesheetLine.getJob()
							.setJrDesc(AppUtils.nullToEmpty(transactionDocument.getJob()
								.getJrDesc()));

				// This stores the header's job code as it is, without the null-to-empty conversion
				// above, so a null header code leaves the line's job code null.
				timesheetLine.setTlJobCode(transactionDocument.getThJobCode());
				timesheetLine.setTlAnalysisCode(AppUtils.nullToEmpty(transactionDocument.getThAnalysisCode()));
				// The line date starts as the header's transaction date, so a new line falls on
				// the document date unless the date row is used.
				timesheetLine.setTlLineDate(AppUtils.nullToEmpty(transactionDocument.getThTransDate()));

				//  Get the default cost centre and department.
				timesheetLine.setTlCostCentre(userProfile.getCompanySettings()
					.getDefaultCostCentre());
				// The cost centre and department defaults come from the user's company settings
				// even when useCostCentreDept is off. In that case they are simply not shown.
				timesheetLine.setTlDepartment(userProfile.getCompanySettings()
					.getDefaultDepartment());
			}
			else
			{
				//  Obtain the selected timesheet line

				LookupCache.INSTANCE.setMyTransactionLineEditObj(AppUtils.convertObject(LookupCache.INSTANCE.getMyTransactionEditObj()
						.getDocument()
						.getThLines()
						.get(lineArrayPos),
					DocumentLine.class));
				
				// onLineValidated later writes this object back into the document's lines at
				// lineArrayPos.
				timesheetLine = LookupCache.INSTANCE.getMyTransactionLineEditObj();
				
				// Only existing lines restore the presenter's lists. A new line goes straight on
				// with the cached defaults.
				timesheetPresenter.restoreLists();
			}
		}
		
		setContentView(R.layout.timesheetlineeditview);

		useCostCentreDept = LookupCache.INSTANCE.getCompanyConfig().ssUseCCDept;

		dayEnabledFlags = new ArrayList<>();

		// thUserField10 holds one character per weekday from Monday, and only 'Y' enables a day. A
		// shorter string is padded with false up to seven entries. For example, "YYNNN" has length
		// 5, so the do/while adds two false entries and ends at seven.
		if(transactionDocument.thUserField10 != null)
		{
			int length = transactionDocument.thUserField10.length();

			for(int i = 0; i < length; i++)
				dayEnabledFlags.add(transactionDocument.thUserField10.charAt(i) == 'Y');

			if(length <= 6)
				do
					dayEnabledFlags.add(false);
				while(++length <= 6);
		}
		else
		{
			// With no day string, all seven days are disabled. That gives a day count of 0 and the
			// single hours layout.
			for(int i = 0; i <= 6; i++)
				dayEnabledFlags.add(false);
		}

		//  if less than two days enabled, only display single daily edit box
		int dayEnabledCount = 0;
		for(Boolean d : dayEnabledFlags)
		{
			if(d) dayEnabledCount++;
		}

		// With zero or one enabled day, the Monday row's caption changes to the hours text and
		// hoursOnly is set. hoursOnly is what later keeps the line date row visible.
		if(dayEnabledCount < 2)
		{
			((TextView)findViewById(R.id.timesheetlineeditview_tv_MondayOrHours))
				.setText(getString(R.string.hours));
			hoursOnly = true;
		}

		analysisCodes = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvAnalysisCodes);
		if(useCostCentreDept)
		{
			costCentres = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvCostCentres);
			departments = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvDepartments);
		}
		rateCodes = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvRateCodes);

		// The same document is reached through the cache three times, so each null check guards
		// the step after it before the Boolean is unboxed.
		linesReadOnly =
			LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getBelvaRix() != null &&
				LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getBelvaRix().LinesReadOnly != null &&
				LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getBelvaRix().LinesReadOnly;

		//  decimal places
		decimalPlaces = 2;

		//  set contents

		final RelativeLayout navigationBar = findViewById(R.id.timesheetlineeditview_rlt_NavigationBar);

		final TextView formTitle = findViewById(R.id.timesheetlineeditview_tv_FormTitle);
		backButton = findViewById(R.id.timesheetlineeditview_btn_Back);
		cancelButton = findViewById(R.id.timesheetlineeditview_tv_CancelButton);
		saveButton = findViewById(R.id.timesheetlineeditview_tv_SaveButton);

		fieldsContainer = findViewById(R.id.timesheetlineeditview_llt_FieldsContentArea);

		projectCodeValue = findViewById(R.id.timesheetlineeditview_tv_ProjectCodeValue);
		rateCodeValue = findViewById(R.id.timesheetlineeditview_tv_RateCodeValue);
		analysisCodeValue = findViewById(R.id.timesheetlineeditview_tv_AnalysisCodeValue);
		costCentreValue = findViewById(R.id.timesheetlineeditview_tv_CCValue);
		departmentValue = findViewById(R.id.timesheetlineeditview_tv_DepartmentValue);

		lineDateValue = findViewById(R.id.timesheetlineeditview_tv_LineDate);

		narrativeField = findViewById(R.id.timesheetlineeditview_et_Narrative);
		monField = findViewById(R.id.timesheetlineeditview_et_Mon);
		tueField = findViewById(R.id.timesheetlineeditview_et_Tue);
		wedField = findViewById(R.id.timesheetlineeditview_et_Wed);
		thuField = findViewById(R.id.timesheetlineeditview_et_Thu);
		friField = findViewById(R.id.timesheetlineeditview_et_Fri);
		satField = findViewById(R.id.timesheetlineeditview_et_Sat);
		sunField = findViewById(R.id.timesheetlineeditview_et_Sun);
		periodHoursField = findViewById(R.id.timesheetlineeditview_et_PeriodHours);
		totalView = findViewById(R.id.timesheetlineeditview_tv_Total);

		// The line date row and its divider are only shown in hours-only mode. When days are
		// broken out, the row is hidden, so the date picker cannot be reached.
		if(!hoursOnly)
		{
			View vw = findViewById(R.id.timesheetlineeditview_vw_LineDateDivider);
			LinearLayout llt = findViewById(R.id.timesheetlineeditview_llt_LineDateRow);
			vw.setVisibility(View.GONE);
			llt.setVisibility(View.GONE);
		}

		//  adjust controls' contents sizes
		navigationBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navBarHeightPx));

		// A new line starts with Cancel and no Back, and an existing line starts with Back and no
		// Cancel. markDirty later swaps Back for Cancel. A read-only existing line also hides
		// Save.
		if(isNewLine)
		{
			backButton.setVisibility(View.GONE);
		}
		else
		{
			cancelButton.setVisibility(View.GONE);

			if(linesReadOnly)
			{
				saveButton.setVisibility(View.GONE);
			}
		}

		//  assign control event handlers
		navigationBar.setOnClickListener(new ActionClickListener(this));

		// fieldsContainer is where dismissKeyboard2 moves focus. That move is how a focused edit
		// box loses focus and commits its value.
		fieldsContainer.setOnFocusChangeListener(new FocusChangeListener(this));

		//  populate editable object's details

		formTitle.setText(getString(isNewLine
			? R.string.new_line
			: linesReadOnly
			? R.string.view_line
			: R.string.edit_line));

		// The project label is only filled when a job code exists. It uses the line's job object,
		// which must be present whenever the code is set.
		if(timesheetLine.getTlJobCode() != null && timesheetLine.getTlJobCode()
			.length() > 0)
		{
			projectCodeValue.setText(String.format("%s, %s", timesheetLine.getTlJobCode(), timesheetLine.getJob()
				.getJrDesc()));
		}

		refreshCodeLabels();

		lineDateValue.setText(AppUtils.formatDateMonthName(timesheetLine.getTlLineDate()));

		rateCodeValue.setText(LookupCache.INSTANCE.lookupListLabelCaption(timesheetLine.getTlStockCode(), LookupCache.LookupType.lvRateCodes));

		if(timesheetLine.getTlDescr() != null && !timesheetLine.getTlDescr()
			.isEmpty())
		{
			narrativeField.setText(timesheetLine.getTlDescr()
				.get(0));
		}

		// Each enabled day shows its row and divider, and each disabled day hides both. dayCount
		// counts the shown rows to choose between the breakdown and the period field below.
		int dayCount = 0;

		if(dayEnabledFlags.get(0))
		{
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Mon, View.VISIBLE,
				R.id.timesheetlineeditview_view_Mon, View.VISIBLE);
			dayCount++;
		}
		else
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Mon, View.GONE,
				R.id.timesheetlineeditview_view_Mon, View.GONE);

		if(dayEnabledFlags.get(1))
		{
			dayCount++;
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Tue, View.VISIBLE,
				R.id.timesheetlineeditview_view_Tue, View.VISIBLE);
		}
		else
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Tue, View.GONE,
				R.id.timesheetlineeditview_view_Tue, View.GONE);

		if(dayEnabledFlags.get(2))
		{
			dayCount++;
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Wed, View.VISIBLE,
				R.id.timesheetlineeditview_view_Wed, View.VISIBLE);
		}
		else
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Wed, View.GONE,
				R.id.timesheetlineeditview_view_Wed, View.GONE);

		if(dayEnabledFlags.get(3))
		{
			dayCount++;
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Thu, View.VISIBLE,
				R.id.timesheetlineeditview_view_Thu, View.VISIBLE);
		}
		else
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Thu, View.GONE,
				R.id.timesheetlineeditview_view_Thu, View.GONE);

		if(dayEnabledFlags.get(4))
		{
			dayCount++;
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Fri, View.VISIBLE,
				R.id.timesheetlineeditview_view_Fri, View.VISIBLE);
		}
		else
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Fri, View.GONE,
				R.id.timesheetlineeditview_view_Fri, View.GONE);

		if(dayEnabledFlags.get(5))
		{
			dayCount++;
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Sat, View.VISIBLE,
				R.id.timesheetlineeditview_view_Sat, View.VISIBLE);
		}
		else
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Sat, View.GONE,
				R.id.timesheetlineeditview_view_Sat, View.GONE);

		if(dayEnabledFlags.get(6))
		{
			dayCount++;
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Sun, View.VISIBLE,
				R.id.timesheetlineeditview_view_Sun, View.VISIBLE);
		}
		else
		{
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_Sun, View.GONE,
				R.id.timesheetlineeditview_view_Sun, View.GONE);
		}

		// With no day rows, the period hours box edits tlQty directly and the total row is hidden,
		// because it would only repeat that box. With any day row, the period box is hidden and
		// the total is shown instead.
		if(dayCount == 0)
		{
			//  show period qty instead of breakdowns
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_PeriodHours, View.VISIBLE,
				R.id.timesheetlineeditview_view_PeriodHours, View.VISIBLE);

			//  hide total
			findViewById(R.id.timesheetlineeditview_llt_Total).setVisibility(View.GONE);
		}
		else
		{
			//  hide period qty
			StringUtils.setViewsVisibility(this,
				R.id.timesheetlineeditview_llt_PeriodHours, View.GONE,
				R.id.timesheetlineeditview_view_PeriodHours, View.GONE);

			//  show total
			findViewById(R.id.timesheetlineeditview_llt_Total).setVisibility(View.VISIBLE);
		}

		//  populate editable object's hours: mon -> sun
		//
		//  user field 9 holds mon - wed, user field 10 holds thu - sun

		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(AppUtils.parseSplitDoubles(timesheetLine.getTlUserField9(), true).get(0)), true, monField);
		// The Monday to Wednesday values are read by position from tlUserField9, and the Thursday
		// to Sunday values from tlUserField10 below. An absent value becomes 0.
		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(AppUtils.parseSplitDoubles(timesheetLine.getTlUserField9(), true).get(1)), true, tueField);
		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(AppUtils.parseSplitDoubles(timesheetLine.getTlUserField9(), true).get(2)), true, wedField);

		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(AppUtils.parseSplitDoubles(timesheetLine.getTlUserField10(), false).get(0)), true, thuField);
		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(AppUtils.parseSplitDoubles(timesheetLine.getTlUserField10(), false).get(1)), true, friField);
		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(AppUtils.parseSplitDoubles(timesheetLine.getTlUserField10(), false).get(2)), true, satField);
		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(AppUtils.parseSplitDoubles(timesheetLine.getTlUserField10(), false).get(3)), true, sunField);

		// The period field shows tlQty itself, which is the same figure as the total.
		StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(timesheetLine.getTlQty()), true, periodHoursField);

		// The hints show zero at the current scale. stepUpHours and stepDownHours parse the hint
		// when a box is empty, so an empty box steps from 0.
		monField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));
		tueField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));
		wedField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));
		thuField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));
		friField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));
		satField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));
		sunField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));

		periodHoursField.setHint(AppUtils.formatNumber(0.0, decimalPlaces));

		// The total is filled from tlQty as stored. It is not added up again from the day fields
		// here.
		refreshTotal();

		// TYPE_CLASS_NUMBER with no decimal flag takes digits only. It is applied only when
		// decimalPlaces is zero, which the fixed value of 2 above does not give.
		if(decimalPlaces == 0)
		{
			monField.setInputType(InputType.TYPE_CLASS_NUMBER);
			tueField.setInputType(InputType.TYPE_CLASS_NUMBER);
			wedField.setInputType(InputType.TYPE_CLASS_NUMBER);
			thuField.setInputType(InputType.TYPE_CLASS_NUMBER);
			friField.setInputType(InputType.TYPE_CLASS_NUMBER);
			satField.setInputType(InputType.TYPE_CLASS_NUMBER);
			sunField.setInputType(InputType.TYPE_CLASS_NUMBER);
			periodHoursField.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	/**
	 * Walks the view tree below viewGroup, children in reverse order, and attaches the activity as
	 * a listener. Tagged LinearLayout rows and tagged TextViews (the arrows) get click handling,
	 * and EditTexts get focus handling plus a DirtyTextWatcher. In read-only mode the edit boxes
	 * and labels are disabled, but tagged rows stay clickable, so rows such as more details still
	 * open.
	 */
	public final void bindInputs(ViewGroup viewGroup) {
		View child;

		for(int i = viewGroup.getChildCount() - 1; i >= 0; i--)
		{
			child = viewGroup.getChildAt(i);

			// The recursion runs first, so controls inside a row are bound even when the row
			// itself is not clickable. An untagged group or any other kind of group is then
			// skipped.
			if(child instanceof ViewGroup)
			{
				bindInputs((ViewGroup)child);

				//  only tagged row containers are clickable
				if(!(child instanceof LinearLayout) || child.getTag() == null)
					continue;
			}
			else
			{
				// EditText is checked before TextView because an EditText is also a TextView.
				// Reversing the checks would route edit boxes into the label branch.
				if(child instanceof EditText)
				{
					if(!linesReadOnly)
					{
						// The focus listener commits the value when the box loses focus. The
						// watcher only marks the line dirty while a key is being typed.
						child.setOnFocusChangeListener(this);
						((EditText)child).addTextChangedListener(new DirtyTextWatcher((EditText)child));
					}
					else
					{
						((EditText)child).setKeyListener(null);
						child.setFocusable(false);
						child.setEnabled(false);
						child.setClickable(false);
					}
					// Edit boxes never get a click listener. Their input comes through focus and
					// text changes only.
					continue;
				}
				else if(child instanceof TextView)
				{
					if(linesReadOnly)
					{
						child.setFocusable(false);
						child.setEnabled(false);
						child.setClickable(false);
						continue;
					}

					// Untagged TextViews are plain captions. Only tagged ones, the day arrows,
					// reach the click listener below.
					if(child.getTag() == null)
						continue;
				}
				else
					continue;
			}

			child.setOnClickListener(this);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Binding once matters because addTextChangedListener adds to the box's watcher list, so
		// each later resume would otherwise stack another watcher.
		if (!fieldListenersAttached) {
			bindInputs(fieldsContainer);
			fieldListenersAttached = true;
		}

		// Brings the button state back in line with the line's own unsaved flag, such as when a
		// cached line that was already changed is shown again.
		if(timesheetLine.isChangesUnsaved() && !saveButton.isEnabled())
			markDirty();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Dismissing the keyboard moves focus to the container first, so a box that is being
		// edited commits its value before the line is saved to the cache.
		dismissKeyboard2();

		// The cached line is what onCreate picks up if the activity is created again.
		LookupCache.INSTANCE.setMyTransactionLineEditObj(timesheetLine);

		// New lines are shown from below, so leaving one plays a slide-down while this activity
		// holds still.
		if(isNewLine)
			overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);
	}

	@Override
	public void onBackPressed()
	{
		// Focus is moved away first so that a value still being typed marks the screen dirty
		// before confirmCancel reads the save button state.
		dismissKeyboard2();
		confirmCancel();
	}

	//</editor-fold>

	//<editor-fold desc="**** EVENT HANDLERS ****" defaultstate="collapsed">
	//  event handlers - form
	/**
	 * @param view must have a tag which starts with 'row' or 'day'
	 */
	@Override
	public void onClick(View view)
	{
		//  the linear layout containers for the rows have tags "rowxx" where xx is the row id
		String tag = view.getTag()
			.toString();
		// Reads the tag of the tapped view, which must not be null. Tapped rows have tags "row"
		// plus a number, and the arrows have "day" plus a number. The number after the
		// three-letter prefix is parsed as a Byte, so it must be 127 or less: for example "row99"
		// gives 99, the date row. Row numbers 2 to 5 match the request codes of the pickers they
		// open.
		if(view instanceof LinearLayout && tag.startsWith("row"))
		{
			switch(Byte.valueOf(tag.substring(3)))
			{
				case 1:
					//  project code
					dismissKeyboard2();
					if(!linesReadOnly)
					{
						Intent _pc = new Intent(TimesheetLineEditActivity.this, ProjectListActivity.class);
						_pc.putExtra("LookupMode", true);
						startActivityForResult(_pc, 1);
					}
					break;
				case 2:
					//  rate code
					dismissKeyboard2();
					// Rates are looked up by job code, so the rate row does nothing until a
					// project is chosen.
					if(!linesReadOnly &&
						timesheetLine.getTlJobCode() != null && !timesheetLine.getTlJobCode().isEmpty())
					{
						if(rateCodePickerRequested)
							showRateCodePicker();
						else
							timesheetPresenter.lookupTimesheetRate(timesheetLine.getTlJobCode());
					}
					break;
				case 3:
					//  analysis code
					dismissKeyboard2();
					if(!linesReadOnly)
						if(analysisPickerRequested)
							showAnalysisPicker();
						else
							timesheetPresenter.lookupAnalysisCode(transactionDocument.getThOurRef());
					break;
				case 4:
					//  cost centre
					dismissKeyboard2();
					if(!linesReadOnly)
						if(costCentrePickerRequested)
							showCostCentrePicker();
						else
							timesheetPresenter.lookupCostCentre(transactionDocument.getThOurRef());
					break;
				case 5:
					//  department
					dismissKeyboard2();
					if(!linesReadOnly)
						if(departmentPickerRequested)
							showDepartmentPicker();
						else
							timesheetPresenter.lookupDepartment(transactionDocument.getThOurRef());
					break;
				case 6:
					//  more details
					dismissKeyboard2();
					// The more-details screen opens even for read-only lines. It is started
					// without a result, and this screen does not reload the line from the cache
					// when it returns.
					Intent _od = new Intent(TimesheetLineEditActivity.this, TimesheetOtherDetailsActivity.class);
					_od.putExtra("DocumentHeader", false);
					_od.putExtra("NavBarHeightPx", navBarHeightPx);
					startActivity(_od);
					break;
				case 99:
					//  date row
					dismissKeyboard2();
					if(!linesReadOnly)
					{
						// The stored date is a yyyyMMdd string. Joda months run from 1 and
						// DatePicker months from 0, hence the minus 1 here and the plus 1 in
						// DateChangeListener.
						DateTime initDateTime = AppUtils.parseYyyyMMdd(timesheetLine.getTlLineDate());
						LineDatePickerDialog ddialog = new LineDatePickerDialog(
							this,
							new DateChangeListener(),
							initDateTime.getYear(),
							initDateTime.getMonthOfYear() - 1,
							initDateTime.getDayOfMonth()
						);

						ddialog.dialogTitle = "Date";
						ddialog.setTitle("Date");
						ddialog.show();
					}
					break;
			}
		}
		else
			if(view instanceof TextView && tag.startsWith("day"))
			{
				//  day breakdowns
				Double newValue;
				Double difference;
				int day;

				// Odd numbers step up and even numbers step down. Pairs 1–2 to 13–14 are Monday to
				// Sunday (day index (n-1)/2), and 15–16 are the period hours. A break leaves the
				// switch to refresh the total and mark the line dirty. A return skips both, which
				// happens in read-only mode or when the step went out of range.
				switch(Byte.valueOf(tag.substring(3)))
				{
					case 1: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 0;
							if((newValue = stepUpHours(monField)) != null)
							{
								// tlQty is moved by the change in this day only, not added up
								// again. For example, if Monday stored 3.0 and the quantity was
								// 10.0, a step up to 3.5 gives a difference of 0.5 and a quantity
								// of 10.50.
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								// Days 0 to 2 are written back into tlUserField9. Days 3 to 6
								// below write tlUserField10, and both use the same day index that
								// was read.
								timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 2: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 0;
							if((newValue = stepDownHours(monField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 3: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 1;
							if((newValue = stepUpHours(tueField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 4: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 1;
							if((newValue = stepDownHours(tueField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 5: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 2;
							if((newValue = stepUpHours(wedField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 6: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 2;
							if((newValue = stepDownHours(wedField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 7: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 3;
							if((newValue = stepUpHours(thuField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 8: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 3;
							if((newValue = stepDownHours(thuField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 9: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 4;
							if((newValue = stepUpHours(friField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 10: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 4;
							if((newValue = stepDownHours(friField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 11: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 5;
							if((newValue = stepUpHours(satField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 12: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 5;
							if((newValue = stepDownHours(satField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 13: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 6;
							if((newValue = stepUpHours(sunField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 14: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							day = 6;
							if((newValue = stepDownHours(sunField)) != null)
							{
								difference = newValue - AppUtils.nullToZero(AppUtils.getTlUserValue(day, timesheetLine));
								timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(day, timesheetLine, newValue));
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(difference + AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces)));

								break;
							}
						}
						return;
					case 15: //  tap on arrow
						//  up
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							if((newValue = stepUpHours(periodHoursField)) != null)
							{
								// The period hours field has no day breakdown, so the new value
								// becomes tlQty directly, rounded to decimalPlaces.
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(newValue, decimalPlaces)));

								break;
							}
						}
						return;
					case 16: //  tap on arrow
						//  down
						dismissKeyboard2();
						if(!linesReadOnly)
						{
							if((newValue = stepDownHours(periodHoursField)) != null)
							{
								timesheetLine.setTlQty(Double.valueOf(AppUtils.formatNumber(newValue, decimalPlaces)));

								break;
							}
						}
						return;
					default:
						return;
				}

				refreshTotal();
				markDirty();
			}
	}

	/**
	 * Takes the current value from the box, or from its hint when the box is empty, and adds half
	 * an hour. The result is kept only if it stays under 100. It is then rounded to decimalPlaces,
	 * shown in the box, and returned, otherwise null is returned and the box is left alone. For
	 * example, 99.5 becomes 100, which is rejected. The text must be a plain number that
	 * Double.valueOf can parse.
	 */
	public final Double stepUpHours(EditText et)
	{
		//  get the hours from the control
		Double hours = null;

		if(et.getText().toString().length() > 0)
			hours = Double.valueOf(et.getText().toString());
		else
		{
			if(et.getHint().toString().length() > 0)
				hours = Double.valueOf(et.getHint().toString());
		}

		//  if hours is ok
		if(hours != null)
		{
			//  step up 1/2 hour
			hours += 0.5;

			//  make sure we are not going too high
			if(hours < 100)
			{
				//  update the hours
				hours = Double.valueOf(AppUtils.formatNumberWithScale(
					AppUtils.nullToZero(hours),
					decimalPlaces,
					false
				));

				// nullToZero only unboxes here, because hours cannot be null at this point.
				Double d = AppUtils.nullToZero(hours);

				//  update the display of the hours
				StringUtils.setDecimalText(decimalPlaces, d, true, et);

				//  return the hours we calculated
				return hours;
			}
		}
		return null;
	}

	//  event handlers - buttons
	public void btnBack_Click(View view)
	{
		// Back takes the same route as the system back key, so both ask before throwing away
		// changes.
		onBackPressed();
	}

	public void btnCancel_Click(View view)
	{
		dismissKeyboard2();
		confirmCancel();
	}

	/**
	 * The checks run in order (project, rate, analysis), and only the first missing code is
	 * reported. A passing line goes to the presenter, and the screen closes only through
	 * onLineValidated.
	 */
	public void btnSave_Click(View view)
	{
		// Dismissing the keyboard first commits a value still being typed, so the checks below see
		// it.
		dismissKeyboard2();
		// An empty message after the checks means the line passed and goes to the presenter.
		String statusMsg = "";

		//  pre-checks

		if(timesheetLine.getTlJobCode() == null || timesheetLine.getTlJobCode()
			.length() == 0)
			statusMsg = "Must have a Project Code";
		else
		{
			if(timesheetLine.getTlStockCode() == null || timesheetLine.getTlStockCode()
				.length() == 0)
				statusMsg = "Must have a Rate Code";
			else
			{
				if(timesheetLine.getTlAnalysisCode() == null || timesheetLine.getTlAnalysisCode()
					.length() == 0)
					statusMsg = "Must have an Analysis Code";
			}
		}

		//  process

		if(statusMsg.isEmpty())
			timesheetPresenter.validateLine(timesheetLine);
		else
			AppUtils.showInfoDialog("Error Saving Timesheet Line", statusMsg, TimesheetLineEditActivity.this);
	}

	//  validation
	public final void confirmCancel()
	{
		// Asks for confirmation only while Save is enabled, which means markDirty has run. "Yes"
		// finishes through FinishOnClickListener, and "No" has no listener, so it only closes the
		// dialog.
		if(saveButton.isEnabled())
		{
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(TimesheetLineEditActivity.this).create();
			alertDialog.setTitle("Cancel Changes To Timesheet Line Record");
			alertDialog.setMessage("Are you sure?");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new FinishOnClickListener(this));
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener)null);
			alertDialog.setIcon(R.drawable.ic_question);
			alertDialog.show();
		}
		else
			finish();
	}

	//  event handlers - edit boxes
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		// Gaining focus prepares the box for editing and records its text. Losing focus compares
		// the text, writes any change into the line, updates the total, marks the line dirty, and
		// then always rewrites the box from the stored value.
		if(view instanceof EditText)
		{
			if(hasFocus)
			{
				// The tag must be set on every bound edit box, because a null tag here throws.
				// Boxes tagged "Double" have grouping commas removed, so the user edits a plain
				// number that Double.valueOf can parse on focus loss.
				if(view.getTag()
					.toString()
					.equals("Double"))
				{
					// The flag stops the comma-stripping setText from counting as a user change in
					// DirtyTextWatcher.
					skipNextTextChange = true;
					var ev = (EditText)view;
					ev.setText(ev.getText().toString().replace(",", ""));
					int textLength = ev.length();
					// Puts the caret at the end of the reformatted text.
					Selection.setSelection(ev.getText(), textLength, textLength);
				}

				//  record the original text
				originalText = ((EditText)view).getText()
					.toString();
				if(originalText == null)
					originalText = "";
			}

			//  if losing focus, update the edited object with any changes
			if(!hasFocus)
			{
				String newText = ((EditText)view).getText().toString();
				if(newText == null)
					newText = "";

				if(!newText.equals(originalText))
				{
					//  user performed a modification
					if(view == narrativeField)
					{
						//  direct object updates
						if(timesheetLine.getTlDescr() == null)
							timesheetLine.setTlDescr(new ArrayList<>());

						// The narrative is kept as the first entry of the description list, so a
						// missing list or empty list is created before set(0).
						if(timesheetLine.getTlDescr()
							.size() == 0)
						{
							timesheetLine.getTlDescr()
								.add("");
						}
						timesheetLine.getTlDescr()
							.set(0, newText);
					}
					else
					{
						// Empty text and a lone "." cannot be parsed, so they count as zero, and
						// "0" and "0.0" skip parsing for the same result.
						var ok = newText.length() > 0 && !newText.equals(".") && !newText.equals("0") && !newText.equals("0.0");
						double newNumber;
						if(ok)
							newNumber = Double.valueOf(newText);
						else
							newNumber = 0;

						// Rounds half up at decimalPlaces. For example, 7.125 is exact in binary
						// and becomes 7.13 at two places.
						BigDecimal bd = new BigDecimal(newNumber);
						bd = bd.setScale(decimalPlaces, RoundingMode.HALF_UP);
						newNumber = bd.doubleValue();

						if(view == monField)
						{
							double oldVal = AppUtils.nullToZero(AppUtils.getTlUserValue(0, timesheetLine));
							timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(0, timesheetLine, AppUtils.nullToZero(newNumber)));
							// tlQty is kept equal to the sum of the seven days by adding only this
							// day's change. For example, if Tue was 3.00, the new value is 4.50
							// and the quantity was 10.00, the quantity becomes 11.50. The stored
							// day value is read back through getTlUserValue so the quantity matches
							// what the field actually holds.
							timesheetLine.setTlQty((AppUtils.nullToZero(AppUtils.getTlUserValue(0, timesheetLine)) - oldVal) + AppUtils.nullToZero(timesheetLine.getTlQty()));
						}
						else
							if(view == tueField)
							{
								double oldVal = AppUtils.nullToZero(AppUtils.getTlUserValue(1, timesheetLine));
								timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(1, timesheetLine, AppUtils.nullToZero(newNumber)));
								timesheetLine.setTlQty((AppUtils.nullToZero(AppUtils.getTlUserValue(1, timesheetLine)) - oldVal) + AppUtils.nullToZero(timesheetLine.getTlQty()));
							}
							else
								if(view == wedField)
								{
									double oldVal = AppUtils.nullToZero(AppUtils.getTlUserValue(2, timesheetLine));
									timesheetLine.setTlUserField9(AppUtils.updateTlUserValues(2, timesheetLine, AppUtils.nullToZero(newNumber)));
									timesheetLine.setTlQty((AppUtils.nullToZero(AppUtils.getTlUserValue(2, timesheetLine)) - oldVal) + AppUtils.nullToZero(timesheetLine.getTlQty()));
								}
								else
									if(view == thuField)
									{
										double oldVal = AppUtils.nullToZero(AppUtils.getTlUserValue(3, timesheetLine));
										timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(3, timesheetLine, AppUtils.nullToZero(newNumber)));
										timesheetLine.setTlQty((AppUtils.nullToZero(AppUtils.getTlUserValue(3, timesheetLine)) - oldVal) + AppUtils.nullToZero(timesheetLine.getTlQty()));
									}
									else
										if(view == friField)
										{
											double oldVal = AppUtils.nullToZero(AppUtils.getTlUserValue(4, timesheetLine));
											timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(4, timesheetLine, AppUtils.nullToZero(newNumber)));
											timesheetLine.setTlQty((AppUtils.nullToZero(AppUtils.getTlUserValue(4, timesheetLine)) - oldVal) + AppUtils.nullToZero(timesheetLine.getTlQty()));
										}
										else
											if(view == satField)
											{
												double oldVal = AppUtils.nullToZero(AppUtils.getTlUserValue(5, timesheetLine));
												timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(5, timesheetLine, AppUtils.nullToZero(newNumber)));
												timesheetLine.setTlQty((AppUtils.nullToZero(AppUtils.getTlUserValue(5, timesheetLine)) - oldVal) + AppUtils.nullToZero(timesheetLine.getTlQty()));
											}
											else
												if(view == sunField)
												{
													double oldVal = AppUtils.nullToZero(AppUtils.getTlUserValue(6, timesheetLine));
													timesheetLine.setTlUserField10(AppUtils.updateTlUserValues(6, timesheetLine, AppUtils.nullToZero(newNumber)));
													timesheetLine.setTlQty((AppUtils.nullToZero(AppUtils.getTlUserValue(6, timesheetLine)) - oldVal) + AppUtils.nullToZero(timesheetLine.getTlQty()));
												}
												else
													if(view == periodHoursField)
														timesheetLine.setTlQty(newNumber);
					}

					// Both run only when the text really changed, so focusing and leaving a box
					// without editing does not dirty the line.
					refreshTotal();
					markDirty();
				}

				// The box is rewritten from the stored value even when nothing changed, which puts
				// it back into the standard format. The skip flag keeps that rewrite from marking
				// the line dirty.
				if(view == monField)
				{
					this.skipNextTextChange = true;
					double dZ = AppUtils.getTlUserValue(0, timesheetLine);
					StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
				}
				else
					if(view == tueField)
					{
						this.skipNextTextChange = true;
						double dZ = AppUtils.getTlUserValue(1, timesheetLine);
						StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
					}
					else
						if(view == wedField)
						{
							this.skipNextTextChange = true;
							double dZ = AppUtils.getTlUserValue(2, timesheetLine);
							StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
						}
						else
							if(view == thuField)
							{
								this.skipNextTextChange = true;
								double dZ = AppUtils.getTlUserValue(3, timesheetLine);
								StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
							}
							else
								if(view == friField)
								{
									this.skipNextTextChange = true;
									double dZ = AppUtils.getTlUserValue(4, timesheetLine);
									StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
								}
								else
									if(view == satField)
									{
										this.skipNextTextChange = true;
										double dZ = AppUtils.getTlUserValue(5, timesheetLine);
										StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
									}
									else
										if(view == sunField)
										{
											this.skipNextTextChange = true;
											double dZ = AppUtils.getTlUserValue(6, timesheetLine);
											StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
										}
										else
											if(view == periodHoursField)
											{
												this.skipNextTextChange = true;
												double dZ = timesheetLine.getTlQty();
												StringUtils.setDecimalText(decimalPlaces, AppUtils.nullToZero(dZ), true, (EditText)view);
											}
			}
		}
	}

	/**
	 * Works like stepUpHours, but subtracts half an hour rounded to decimalPlaces and keeps
	 * results at zero or above. For example, 0.25 goes to -0.25, so null is returned and the box
	 * is unchanged.
	 */
	public final Double stepDownHours(EditText et)
	{
		Double hours = null;

		//  get the hours from the control
		if(et.getText().toString().length() > 0)
			hours = Double.valueOf(et.getText().toString());
		else if(et.getHint().toString().length() > 0)
			hours = Double.valueOf(et.getHint().toString());

		//  if hours is ok
		if(hours != null)
		{
			//  step down 1/2 hour
			hours -= Double.valueOf(AppUtils.formatNumberWithScale(AppUtils.nullToZero(0.5), decimalPlaces, false));

			//  make sure we are not going too low
			if(hours >= 0)
			{
				//  update the hours
				hours = Double.valueOf(AppUtils.formatNumberWithScale(AppUtils.nullToZero(hours), decimalPlaces, false));

				Double d = AppUtils.nullToZero(hours);

				//  update the display of the hours
				StringUtils.setDecimalText(decimalPlaces, d, true, et);

				//  return the hours we calculated
				return hours;
			}
		}
		return null;
	}

	/**
	 * Acts only the first time after the screen opens or is saved. It enables Save, swaps Back for
	 * Cancel, and sets the line's unsaved flag, which onResume uses to restore this state.
	 */
	public final void markDirty()
	{
		//  if the buttons have not currently been altered...
		if(!saveButton.isEnabled())
		{
			saveButton.setEnabled(true);

			backButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);

			timesheetLine.setChangesUnsaved(true);
		}
	}

	/**
	 * Fills the analysis, cost centre and department labels from their cached lookup lists.
	 * onCreate calls it, and showLineDefaults calls it after the presenter may have changed those
	 * codes.
	 */
	public final void refreshCodeLabels()
	{
		String tlAnalysisCode_arrayPos = LookupCache.INSTANCE.lookupListLabelCaption(timesheetLine.getTlAnalysisCode(), LookupCache.LookupType.lvAnalysisCodes);
		analysisCodeValue.setText(tlAnalysisCode_arrayPos);

		// The cost centre and department labels are only filled when those fields are in use.
		if(useCostCentreDept)
		{
			costCentreValue.setText(LookupCache.INSTANCE.lookupListLabelCaption(timesheetLine.getTlCostCentre(), LookupCache.LookupType.lvCostCentres));
			departmentValue.setText(LookupCache.INSTANCE.lookupListLabelCaption(timesheetLine.getTlDepartment(), LookupCache.LookupType.lvDepartments));
		}
	}
	//</editor-fold>

	//<editor-fold desc="**** LOCAL METHODS ****" defaultstate="collapsed">
	//  local methods...
	public final void dismissKeyboard2()
	{
		// Moving focus to the container takes it away from any edit box, which fires onFocusChange
		// and commits that box's value. This is why the call comes before saving, cancelling,
		// pausing or opening pickers.
		fieldsContainer.requestFocus();
		AppUtils.hideKeyboard(this);
	}

	public final void refreshTotal()
	{
		// Shows tlQty at decimalPlaces, with null shown as zero.
		totalView.setText(AppUtils.formatNumber(AppUtils.nullToZero(timesheetLine.getTlQty()), decimalPlaces));
	}
	//</editor-fold>

	//<editor-fold desc="**** DIALOGS ****" defaultstate="collapsed">
	public void showAnalysisPicker()
	{
		// Request code 3 sends the picked analysis code back to the matching branch of
		// onActivityResult. Only this picker also passes a list style.
		Intent intent = new Intent(TimesheetLineEditActivity.this, FindAsYouTypeListView.class);
		intent.putExtra("ListDataArray", analysisCodes);
		intent.putExtra("ListStyle", (byte)0);
		intent.putExtra("ListTitle", "Select Analysis Code");
		intent.putExtra("SearchBarPlaceholder", "Search Analysis Codes");
		intent.putExtra("HideClearButton", true);

		startActivityForResult(intent, 3);
	}

	public void showCostCentrePicker()
	{
		// Request code 4 matches the cost centre branch in onActivityResult.
		Intent intent = new Intent(TimesheetLineEditActivity.this, FindAsYouTypeListView.class);
		intent.putExtra("ListDataArray", costCentres);
		intent.putExtra("ListTitle", "Select Cost Centre");
		intent.putExtra("SearchBarPlaceholder", "Search Cost Centre");
		intent.putExtra("HideClearButton", true);
		startActivityForResult(intent, 4);
	}

	public void showDepartmentPicker()
	{
		// Request code 5 matches the department branch in onActivityResult.
		Intent intent = new Intent(TimesheetLineEditActivity.this, FindAsYouTypeListView.class);
		intent.putExtra("ListDataArray", departments);
		intent.putExtra("ListTitle", "Select Department");
		intent.putExtra("SearchBarPlaceholder", "Search Department");
		intent.putExtra("HideClearButton", true);
		startActivityForResult(intent, 5);
	}

	public void showRateCodePicker()
	{
		// Request code 2 matches the rate code branch in onActivityResult.
		Intent intent = new Intent(TimesheetLineEditActivity.this, FindAsYouTypeListView.class);
		intent.putExtra("ListDataArray", rateCodes);
		intent.putExtra("ListTitle", "Select Rate Code");
		intent.putExtra("SearchBarPlaceholder", "Search Rate Code");
		intent.putExtra("HideClearButton", true);
		startActivityForResult(intent, 2);
	}
	//</editor-fold>

	//<editor-fold desc="**** EVENT HANDLERS ****" defaultstate="collapsed">
	//  event handlers - date picker dialog
	public class DateChangeListener implements DatePickerDialog.OnDateSetListener
	{
		/**
		 * Turns the picked date back into a yyyyMMdd string, with the month moved back up by one.
		 * The line, the label and the dirty state change only when that string differs from the
		 * stored date, so picking the same day changes nothing.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			if(!AppUtils.toYyyyMMdd(
								new DateTime(
									year,
									monthOfYear + 1,
									dayOfMonth,
										0,
										0))
							.equals(timesheetLine.getTlLineDate()))
			{
				timesheetLine.setTlLineDate(
					AppUtils.toYyyyMMdd(new
						DateTime(
							year,
							monthOfYear + 1,
							dayOfMonth,
							0,
							0)));

				//  update label
				lineDateValue.setText(AppUtils.formatDateMonthName(new DateTime(
					year,
					monthOfYear + 1,
					dayOfMonth,
					0,
					0)));

				markDirty();
			}
		}
	}
	//</editor-fold>

	// lookup callbacks
	@Override
	public void showRateCodes()
	{
		// Called by the presenter when the rate lookup finishes. Setting the flag lets later taps
		// skip the lookup until a new project clears it again, and the list is read again from the
		// cache before the picker opens.
		rateCodePickerRequested = true;
		rateCodes = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvRateCodes);
		showRateCodePicker();
	}

	@Override
	public void showDepartments()
	{
		// Same pattern as showRateCodes, for departments. Nothing here clears this flag, so the
		// department lookup runs once per screen.
		departmentPickerRequested = true;
		departments = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvDepartments);
		showDepartmentPicker();
	}

	@Override
	public void showCostCentres()
	{
		// Same pattern for cost centres. Once set, the flag stays set while the screen is open.
		costCentrePickerRequested = true;
		costCentres = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvCostCentres);
		showCostCentrePicker();
	}

	@Override
	public void showAnalysisCodes()
	{
		// Same pattern for analysis codes. Once set, the flag stays set while the screen is open.
		analysisPickerRequested = true;
		analysisCodes = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupCache.LookupType.lvAnalysisCodes);
		showAnalysisPicker();
	}

	/**
	 * Handles the pickers by request code. 1 is the project list, 2 is rate, 3 is analysis, 4 is
	 * cost centre and 5 is department. Each branch ignores results that are not RESULT_OK, and
	 * nothing changes unless the picked code differs from the line's current one.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 1)
		{
			//  project code selected
			if(resultCode == Activity.RESULT_OK)
			{
				// A null code from the project list means the choice was cleared. The line's job
				// code is then emptied, but only if it had a value.
				String jrMySAggrowid = data.getStringExtra("jrCode");
				String jrDesc = data.getStringExtra("jrDesc");

				if(jrMySAggrowid != null)
				{
					//  If a new transaction value, action it.
					if(!jrMySAggrowid.equals(timesheetLine.getTlJobCode()))
					{
						projectCodeValue.setText(String.format(Locale.ENGLISH, "%s - %s", jrMySAggrowid, jrDesc));

						timesheetLine.setTlJobCode(jrMySAggrowid);
						// Rates are per job, so the next rate tap looks them up again.
						rateCodePickerRequested = false;
						// The line's job object must exist here, because the description is
						// written through it without a null check.
						timesheetLine.getJob().setJrDesc(jrDesc);
						markDirty();
					}
				}
				else
				{
					//  If a null is presented, nullify the value provided.
					if(timesheetLine.getTlJobCode() != null && !timesheetLine.getTlJobCode().isEmpty())
					{
						projectCodeValue.setText("");
						timesheetLine.setTlJobCode("");
						rateCodePickerRequested = false;
						timesheetLine.getJob().setJrDesc("");
						markDirty();
					}
				}
				// With a project set or cleared and a rate already present, the presenter is asked
				// for line defaults. Its result comes back through showLineDefaults.
				if(timesheetLine.getTlStockCode() != null)
					timesheetPresenter.lookupLineDefaults(timesheetLine);
			}
		}
		else
			if(requestCode == 2)
			{
				//  rate code selected
				if(resultCode == Activity.RESULT_OK)
				{
					String rateCode = data.getStringExtra("Code");
					String rateDescription = data.getStringExtra("Description");

					// The picker must return a non-null "Code", because equals is called on it.
					if(!rateCode.equals(timesheetLine.getTlStockCode()))
					{
						rateCodeValue.setText(String.format("%s - %s", rateCode, rateDescription));

						timesheetLine.setTlStockCode(rateCode);
						// The rate description needs a TimesheetRate holder, so one is created
						// when the line has none.
						if(timesheetLine.getTimesheetRate() == null)
							timesheetLine.setTimesheetRate(new TimesheetRate());
						timesheetLine.getTimesheetRate().setTrDescription(rateDescription);

						// Defaults need both a job and a rate, so they are only requested when a
						// job code is present.
						if(timesheetLine.getTlJobCode() != null)
							timesheetPresenter.lookupLineDefaults(timesheetLine);

						markDirty();
					}
				}
			}
			else
				if(requestCode == 3)
				{
					//  analysis code selected
					if(resultCode == Activity.RESULT_OK)
					{
						String originalAnalysisCode = timesheetLine.getTlAnalysisCode();
						String newAnalysisCode = data.getStringExtra("Code");
						String newAnalysisDescription = data.getStringExtra("Description");

						boolean updateFlag = false;

						//  If a new transaction value, action it.
						if(newAnalysisCode != null && !newAnalysisCode.equals(originalAnalysisCode))
							updateFlag = true;

						// A null code or an unchanged code leaves the line and the label
						// untouched.
						if(!updateFlag)
							return;
						
						timesheetLine.setTlAnalysisCode(newAnalysisCode);

						if(timesheetLine.getAnalysis() == null)
							timesheetLine.setAnalysis(new ApprovalDescription());
						
						timesheetLine.getAnalysis().setAnDescription(newAnalysisDescription);

						analysisCodeValue.setText(String.format("%s - %s", newAnalysisCode, newAnalysisDescription));

						markDirty();
					}
				}
				else
					if(requestCode == 4)
					{
						//  cost centre
						if(resultCode == Activity.RESULT_OK)
						{
							String newCostCentre;

							newCostCentre = data.getStringExtra("Code");
							//noinspection StatementWithEmptyBody
							if(newCostCentre.equals(timesheetLine.getTlCostCentre()))
							{
							}
							else
							{
								costCentreValue.setText(String.format(Locale.ENGLISH, "%s - %s", newCostCentre, data.getStringExtra("Description")));

								timesheetLine.setTlCostCentre(newCostCentre);
								markDirty();
							}
						}
					}
					else
						if(requestCode == 5)
						{
							//  department
							if(resultCode == Activity.RESULT_OK)
							{
								String newDepartment = data.getStringExtra("Code");
								//noinspection StatementWithEmptyBody
								if(newDepartment.equals(timesheetLine.getTlDepartment()))
								{
								}
								else
								{
									departmentValue.setText(String.format(Locale.ENGLISH, "%s - %s", newDepartment, data.getStringExtra("Description")));

									timesheetLine.setTlDepartment(newDepartment);
									markDirty();
								}
							}
						}
	}

	/**
	 * Called by the presenter after lookupLineDefaults. The line reference is replaced with the
	 * cached object, so the presenter's changes are what onLineValidated later stores. Only the
	 * code labels are refreshed, and the project, rate, date and hour fields keep their current
	 * text.
	 */
	@Override
	public void showLineDefaults()
	{
		//  reload the line from the cache
		timesheetLine = LookupCache.INSTANCE.getMyTransactionLineEditObj();

		refreshCodeLabels();
	}

	/**
	 * Marks the line dirty on user typing. It shares skipNextTextChange with the activity so that
	 * rewrites made by the code itself are not counted.
	 */
	public class DirtyTextWatcher implements TextWatcher
	{
		/**
		 * The box passed in is not stored. A single watcher reacts the same way whichever box it
		 * belongs to.
		 */
		public DirtyTextWatcher(EditText editText)
		{}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{}

		/**
		 * A set skip flag absorbs exactly one text change and is then cleared, so the next change
		 * by the user in any box marks the line dirty.
		 */
		@Override
		public void afterTextChanged(Editable s)
		{
			if(!skipNextTextChange) {
				markDirty();
			}else
			{
				skipNextTextChange = false;
			}
		}
	}
}
