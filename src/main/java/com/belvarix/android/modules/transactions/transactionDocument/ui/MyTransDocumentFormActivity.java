/*
 * An Android screen, hosted inside MyTransDocumentTabActivity, that shows and edits the header of
 * the transaction document held in LookupCache as the shared edit object. onCreate binds the
 * views, works out the claim-date bounds for expenses, fills the fields through refreshForm and
 * then asks DocumentPresenter to load header values or the expense document. User edits reach the
 * shared header in two ways: focus loss copies EditText text, and pickers write their choices
 * directly. Each edit calls markChanged, which switches the navigation bar into its unsaved state.
 * The presenter answers through the TransactionDocumentView callbacks, whose bodies rather than
 * names say what they do. onPause writes the document back to the cache, and onResume re-attaches
 * the field listeners.
 */
package com.belvarix.android.modules.transactions.transactionDocument.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseActivity;
import app.api.payload.DocumentReference;
import app.api.model.CodeDescription;
import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.model.account.AccountDetails;
import app.model.account.DravolinDocument;
import app.tax.Currency;
import app.approval.ApprovalRequest;
import app.approval.DocumentLine;
import app.approval.ExpenseDetails;
import app.approval.TimesheetPeriodsResponse;
import app.approval.TransactionRecord;
import app.employee.settings.User;
import app.transaction.document.menu.DocumentMenuClickListener;
import app.transaction.document.menu.FormClaimTypeListener;
import app.transaction.document.menu.FormCloseListener;
import app.transaction.document.menu.FormCurrencyChangeListener;
import app.transaction.document.menu.FormFocusRefreshListener;
import app.transaction.document.menu.FormLineSelectListener;
import app.transaction.document.menu.FormRefreshClickListener;
import app.transaction.document.menu.FormSetOurRefListener;
import app.transaction.document.menu.FormStatusListener;
import app.document.callbacks.DocumentPresenter;
import app.transaction.document.view.TransactionDocumentView;
import app.util.AppUtils;
import app.mobile.widgets.LineDatePickerDialog;
import app.mobile.widgets.ListPickerDialog;

import com.belvarix.android.R;
import com.belvarix.android.modules.common.FindAsYouTypeListView;
import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui.MyTransDocumentOtherDetailsActivity;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles taps on tagged rows and focus loss on edits itself, and receives presenter results as a
 * TransactionDocumentView. For example, showLoading opens the currency picker, showLines receives
 * the on-behalf-of users and showNotFound finishes a create.
 */
public class MyTransDocumentFormActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TransactionDocumentView
{
	/**
	 * Copied from the tab in onCreate and set to false by showNotFound once a create succeeds.
	 */
	public boolean isNewDocument;
	/**
	 * Holds the tab's documentOurRef, not a type code. Its leading "S" picks customer over
	 * supplier throughout, and showNotFound replaces it with the newly created reference.
	 */
	public String documentType;
	public TransactionLineType lineType;
	public User user;
	public MyTransDocumentTabActivity tabActivity;
	/**
	 * Set by showLoading once the presenter has loaded currencies, after which row 5 opens the
	 * picker without another load.
	 */
	public boolean currencyRequested = false;
	/**
	 * Set by showValidationResult. Until then, row 8 on a new document requests header values
	 * instead of opening the other-details screen.
	 */
	public boolean headerLoaded = false;
	public ImageButton backButton;
	public ImageButton actionMenuButton;
	public TextView cancelButton;
	public TextView saveButton;
	/**
	 * header is always document.getDocument(). showLookupResult, showLookupError and showNotFound
	 * replace both together so that they stay in step.
	 */
	public DravolinDocument document;
	public DravolinDocument.TransactionHeader header;
	/**
	 * Raised just before the first load request in onCreate.
	 */
	public boolean initialLoadDone = false;
	public DocumentPresenter presenter;
	/**
	 * Null until showLines delivers the list, so the first row-27 tap asks the presenter to load
	 * it.
	 */
	public ArrayList < CodeDescription > usersList = null;
	public static SharedPreferences prefs = AppUtils.prefs();
	/**
	 * Cleared by convertDocumentTo and filled by showStatus from the converted document's
	 * reference.
	 */
	public String convertedRef = "";
	/**
	 * Chosen through the user picker (request 11), written as the originator and passed on to
	 * SendNotificationActivity.
	 */
	public String onBehalfOf;
	public boolean demoMode;
	public boolean jobsEnabled;
	/**
	 * Recomputed by each refreshForm call, first from the company create/edit setting for the line
	 * type, then from the header's HeaderReadOnly flag. It gates every editing row in onClick and
	 * the input types set in attachListeners.
	 */
	public boolean readOnly = false;
	public boolean copyInProgress;
	public boolean cannotCreateTransactions;
	//region FormControls
	public LinearLayout fieldsContainer;
	public TextView formTitle;
	public TextView docTypeView;
	public TextView ourRefView;
	public TextView docStatusView;
	public TextView claimTypeView;
	public TextView traderTypeView;
	public TextView accountCodeView;
	public TextView dateView;
	public TextView dueDateView;
	public TextView currencyView;
	public EditText referenceEdit;
	public EditText yourRefEdit;
	public EditText altRefEdit;
	public TextView originatorView;
	/**
	 * Filled with five edits in onCreate. Rows tagged row9 to row13 map onto indexes 0 to 4.
	 */
	public EditText[] delAddressEdits = new EditText[5];
	public EditText postCodeEdit;
	public TextView lastEditedView;
	//endregion

	public final void markChanged()
	{
		// Runs when changes are not yet flagged or when save is still disabled. Otherwise the form
		// is already in its unsaved state and nothing changes. getChangesUnsaved is unboxed, so it
		// must not be null here.
		if (!(boolean) document.getChangesUnsaved() || !saveButton.isEnabled())
		{
			// Unsaved state: back is hidden, cancel is labelled Cancel, save is enabled and the
			// action menu is disabled until dismissDialog or showNotFound restores them.
			backButton.setVisibility(View.GONE);
			cancelButton.setText(getString(R.string.cancel));
			cancelButton.setVisibility(View.VISIBLE);
			saveButton.setEnabled(true);
			actionMenuButton.setEnabled(false);
			document.setChangesUnsaved(true);
		}
	}

	/**
	 * Position in this array is claimTypeIndex minus one, and the claim type dialog shows these
	 * labels.
	 */
	public String[] claimTypes = { "Personal", "Company Credit Card" };
	// 1-based: 1 = personal, 2 = company credit card
	public int claimTypeIndex;
	/**
	 * Maps an EditText id to the input type it had before attachListeners set it to TYPE_NULL for
	 * read-only mode, so that an editable pass can restore it.
	 */
	public Map < Integer, Integer > inputTypeMap;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		presenter = new DocumentPresenter(this);
		// The hosting parent must be a MyTransDocumentTabActivity, or this cast throws
		// ClassCastException. The new flag, the reference, the line type and the nav bar height
		// all come from it.
		tabActivity = (MyTransDocumentTabActivity) getParent();
		isNewDocument = tabActivity.isNewDocument;
		documentType = tabActivity.documentOurRef;
		lineType = tabActivity.listType;
		user = LookupCache.INSTANCE.getUserProfile();
		jobsEnabled = user.getCompanySettings().getJobsModule();
		setContentView(R.layout.mytransdocumentformview);
		// Reads true when the preference has never been written.
		demoMode = prefs.getBoolean("demo_mode", true);
		inputTypeMap = new HashMap < Integer, Integer >();
		RelativeLayout navBarRLT = (RelativeLayout) findViewById(R.id.mytransdocumentformview_rlt_NavigationBar);
		formTitle = (TextView) findViewById(R.id.mytransdocumentformview_tv_FormTitle);
		backButton = (ImageButton) findViewById(R.id.mytransdocumentformview_btn_Back);
		cancelButton = (TextView) findViewById(R.id.mytransdocumentformview_tv_CancelButton);
		actionMenuButton = (ImageButton) findViewById(R.id.mytransdocumentformview_btn_ActionMenu);
		saveButton = (TextView) findViewById(R.id.mytransdocumentformview_tv_SaveButton);
		fieldsContainer = (LinearLayout) findViewById(R.id.mytransdocumentformview_llt_FieldsContentArea);
		docTypeView = (TextView) findViewById(R.id.mytransdocumentformview_tv_DocType);
		ourRefView = (TextView) findViewById(R.id.mytransdocumentformview_tv_OurRef);
		docStatusView = (TextView) findViewById(R.id.mytransdocumentformview_tv_DocStatus);
		claimTypeView = (TextView) findViewById(R.id.mytransdocumentformview_tv_ClaimType);
		traderTypeView = (TextView) findViewById(R.id.mytransdocumentformview_tv_TraderType);
		accountCodeView = (TextView) findViewById(R.id.mytransdocumentformview_tv_AccountCode);
		dateView = (TextView) findViewById(R.id.mytransdocumentformview_tv_Date);
		dueDateView = (TextView) findViewById(R.id.mytransdocumentformview_tv_DueDate);
		currencyView = (TextView) findViewById(R.id.mytransdocumentformview_tv_Currency);
		referenceEdit = (EditText) findViewById(R.id.mytransdocumentformview_et_Reference);
		yourRefEdit = (EditText) findViewById(R.id.mytransdocumentformview_et_YourRef);
		altRefEdit = (EditText) findViewById(R.id.mytransdocumentformview_et_AltRef);
		originatorView = (TextView) findViewById(R.id.mytransdocumentformview_tv_Originator);
		delAddressEdits[0] = (EditText) findViewById(R.id.mytransdocumentformview_et_DelAddress1);
		delAddressEdits[1] = (EditText) findViewById(R.id.mytransdocumentformview_et_DelAddress2);
		delAddressEdits[2] = (EditText) findViewById(R.id.mytransdocumentformview_et_DelAddress3);
		delAddressEdits[3] = (EditText) findViewById(R.id.mytransdocumentformview_et_DelAddress4);
		delAddressEdits[4] = (EditText) findViewById(R.id.mytransdocumentformview_et_DelAddress5);
		postCodeEdit = (EditText) findViewById(R.id.mytransdocumentformview_et_DelPostCode);
		lastEditedView = (TextView) findViewById(R.id.mytransdocumentformview_tv_LastEdited);

		// Expense claims hide the due date, your-ref/alt-ref, delivery and last-edited rows.
		// Clearing the trader row's tag means attachListeners gives it no click listener, so the
		// claimant cannot be picked. Other types hide the claim type and reference rows instead.
		if (lineType == TransactionLineType.mtlEXP)
		{
			((LinearLayout) findViewById(R.id.mytransdocumentformview_llt_DueDate)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.mytransdocumentformview_llt_YourRefAltRefSection)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.mytransdocumentformview_llt_DeliveryAddress)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.mytransdocumentformview_llt_LastEditedBy)).setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.mytransdocumentformview_rlt_TraderListArrow)).setVisibility(View.INVISIBLE);
			((LinearLayout) findViewById(R.id.mytransdocumentformview_llt_Trader)).setTag(null);
		}
		else
		{
			((LinearLayout) findViewById(R.id.mytransdocumentformview_llt_ClaimType)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.mytransdocumentformview_llt_Reference)).setVisibility(View.GONE);
		}
		navBarRLT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabActivity.navBarHeightPx));
		// A new document starts with the close label and a disabled action menu. showNotFound
		// enables the menu once the create succeeds.
		if (isNewDocument)
		{
			backButton.setVisibility(View.GONE);
			cancelButton.setText(getString(R.string.close));
			actionMenuButton.setEnabled(false);
		}
		else cancelButton.setVisibility(View.GONE);
		formTitle.setText(AppUtils.documentTypeName(documentType));
		navBarRLT.setOnClickListener(new FormRefreshClickListener(this));
		fieldsContainer.setOnFocusChangeListener(new FormFocusRefreshListener(this));
		LookupCache lookupData = LookupCache.INSTANCE;
		// The edit object is shared through LookupCache. onPause stores the possibly replaced
		// document back into it.
		document = lookupData.getMyTransactionEditObj();
		header = document.getDocument();
		currencyList = lookupData.lookupListArrayForPicker(LookupCache.LookupType.lvCurrencies);

		// Expense claim dates are limited to the period list. minDate is the first period's date.
		// maxDate is the last date extended by the gap differenceField gives between the last two
		// dates, or by 30 days when there is only one period. For example, last two dates 28 days
		// apart allow claims up to 28 days past the last date. With an empty list both stay null
		// and the date picker is unbounded.
		if (lineType == TransactionLineType.mtlEXP)
		{
			List < TimesheetPeriodsResponse.TimesheetPeriod > periods = lookupData.getEXPTSHPeriods();
			int count = periods.size();

			if (count > 0)
			{
				minDate = AppUtils.parseYyyyMMdd(periods.get(0).getDate());
				DateTime lastFullPeriod = null;

				if (count > 1) lastFullPeriod = AppUtils.parseYyyyMMdd(periods.get(count - 2).getDate());
				DateTime lastPartPeriod = AppUtils.parseYyyyMMdd(periods.get(count - 1).getDate());
				maxDate = lastPartPeriod;
				int daysInExtendPeriod = 30;

				if (lastFullPeriod != null) daysInExtendPeriod = AppUtils.differenceField(lastFullPeriod, lastPartPeriod);
				maxDate = maxDate.plusDays(daysInExtendPeriod);
			}
		}
		// Shows the cached header at once, before any presenter response arrives.
		refreshForm();

		if (!initialLoadDone)
		{
			initialLoadDone = true;

			if (isNewDocument)
			{
				// New expense claims load an expense-specific header. Other types load header
				// values with no account code yet.
				if (lineType == TransactionLineType.mtlEXP) presenter.loadExpenseHeader(lineType.name());
				else presenter.loadHeaderValues(lineType.name(), null, header.getThEmployeeCode(), false, true);
			}
			else
			{
				if (lineType == TransactionLineType.mtlEXP)
				{
					// Suppresses the text watchers while the loaded document is written into the
					// fields. showLookupResult clears the flag after its refresh.
					ignoreTextChanges = true;
					presenter.loadExpenseDocument(header.getThLongYourRef());
				}
				else
				{
					// Existing non-expense documents need no load here. Instead the cache's header
					// object is set to a new TransactionRecord filled from header through
					// copyFields.
					TransactionRecord record = new TransactionRecord();
					record.setHeaderValues(new TransactionRecord.TransactionHeader());
					AppUtils.copyFields(header, record.getHeaderValues());
					LookupCache.INSTANCE.setMyTransactionHeaderObj(record);
				}
			}
		}
	}

	/**
	 * While true, EditTextWatcher ignores changes, so text written by code does not mark the form
	 * changed. refreshForm writes into the edits without setting it, so a refresh made after
	 * onResume has attached the watchers can mark the form changed.
	 */
	public boolean ignoreTextChanges = false;

	/**
	 * Copies header values into the views and also derives state: the claim type, a default
	 * expense account, a clamped date and period for new claims, and readOnly. Callers re-run it
	 * after any header replacement.
	 */
	public final void refreshForm()
	{
		formTitle.setText(AppUtils.documentTypeName(documentType));
		docTypeView.setText(AppUtils.documentTypeName(documentType));
		ourRefView.setText(documentType);
		originatorView.setText(header.thOriginator);

		if (lineType == TransactionLineType.mtlEXP)
		{
			// Claim type defaults to personal (1). A new claim uses credit card (2) only when no
			// personal account is configured but a credit card one is. An existing claim uses 2
			// when its account code equals the credit card account. Both settings must be non-null
			// for new claims, since isEmpty is called on them.
			String personalExpenseAccount = user.getCompanySettings().getPersonalExpenseAccount();
			String companyCreditAccount = user.getCompanySettings().getCreditCardExpenseAccount();
			claimTypeIndex = 1;
			if (isNewDocument)
			{
				if (personalExpenseAccount.isEmpty() && !companyCreditAccount.isEmpty()) claimTypeIndex = 2;
			}
			else if (header.getThAcCode() != null && !header.getThAcCode().isEmpty() && header.getThAcCode().equals(companyCreditAccount)) claimTypeIndex = 2;
			claimTypeView.setText(claimTypes[claimTypeIndex - 1]);
			traderTypeView.setText(getString(R.string.claimant));
			((TextView) findViewById(R.id.mytransdocumentformview_tv_DateCaption)).setText(getString(R.string.claim_date));
			// When the expense details exist but no account is set yet, the account code and
			// company are taken from the personal or credit-card defaults that match
			// claimTypeIndex. header.getAccount() must not be null on this path.
			if (header.getBelvaRix() != null && (header.getThAcCode() == null || header.getThAcCode().isEmpty()))
			{
				if (claimTypeIndex == 1)
				{
					header.setThAcCode(header.getBelvaRix().expPersonalAcCode);
					header.getAccount().setAcCompany(header.getBelvaRix().expPersonalAcCompany);
				}
				else
				{
					header.setThAcCode(header.getBelvaRix().expCreditCardAcCode);
					header.getAccount().setAcCompany(header.getBelvaRix().expCreditCardAcCompany);
				}
			}
		}
		else traderTypeView.setText(documentType.startsWith("S") ? "Customer" : "Supplier");

		// Account label by what is present: code and company give "A100, North Ltd", only the
		// company gives "North Ltd", only the code gives "A100", and neither gives an empty label.
		if (header.getThAcCode() != null && !header.getThAcCode().isEmpty() && header.getAccount() != null && header.getAccount().getAcCompany() != null && !header.getAccount().getAcCompany().isEmpty())
		{
			accountCodeView.setText(String.format("%s, %s", header.getThAcCode(), header.getAccount().getAcCompany()));
		}
		else if ((header.getThAcCode() == null || header.getThAcCode().isEmpty()) && header.getAccount() != null && header.getAccount().getAcCompany() != null && !header.getAccount().getAcCompany().isEmpty())
		{
			accountCodeView.setText(header.getAccount().getAcCompany());
		}
		else if (header.getThAcCode() != null && !header.getThAcCode().isEmpty() && (header.getAccount() == null || header.getAccount().getAcCompany() == null || header.getAccount().getAcCompany().isEmpty()))
		{
			accountCodeView.setText(header.getThAcCode());
		}
		else accountCodeView.setText("");

		// A new claim's date is moved into [minDate, maxDate]: a date before minDate becomes
		// minDate, one after maxDate becomes maxDate, then the stored date and GL period are
		// updated to match.
		if (isNewDocument && lineType == TransactionLineType.mtlEXP)
		{
			DateTime transDate = AppUtils.parseYyyyMMdd(header.getThTransDate());

			if (minDate != null && transDate.isBefore(minDate.getMillis()))
			{
				transDate = minDate;
			}
			else if (maxDate != null && transDate.getMillis() > maxDate.getMillis())
			{
				transDate = maxDate;
			}
			header.setThTransDate(AppUtils.toYyyyMMdd(transDate));
			setTransactionPeriod(transDate);
		}
		dateView.setText(AppUtils.formatDateMonthName(header.getThTransDate()));

		// An existing document without a due date shows today plus 30 days. That value is only
		// displayed and is not written to header.
		if (!isNewDocument)
		{
			if (header.getThDueDate() == null || header.getThDueDate().isEmpty())
			{
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, 30);
				DateTime defaultDueDate = new DateTime(calendar);
				dueDateView.setText(AppUtils.formatDateMonthName(defaultDueDate));
			}
			else dueDateView.setText(AppUtils.formatDateMonthName(header.getThDueDate()));
		}
		currencyView.setText(LookupCache.INSTANCE.getCurrencyLabelCaption(header.getThCurrency()));
		// Both the expense reference edit and the your-ref edit show thYourRef, and onFocusChange
		// writes either of them back to it.
		referenceEdit.setText(header.getThYourRef());
		yourRefEdit.setText(header.getThYourRef());
		altRefEdit.setText(header.getThLongYourRef());
		delAddressEdits[0].setText(header.getThDelAddressLine1());
		delAddressEdits[1].setText(header.getThDelAddressLine2());
		delAddressEdits[2].setText(header.getThDelAddressLine3());
		delAddressEdits[3].setText(header.getThDelAddressLine4());
		delAddressEdits[4].setText(header.getThDelAddressLine5());
		postCodeEdit.setText(header.getThDeliveryPostcode());
		lastEditedView.setText(header.getThOperator());

		// Line types without a case here keep the readOnly value from the previous refresh.
		switch(lineType)
		{
			case mtlSQU:
				readOnly = !(boolean) user.getCompanySettings().getCreateEditSQU();
				break;
			case mtlSOR:
				readOnly = !(boolean) user.getCompanySettings().getCreateEditSOR();
				break;
			case mtlPQU:
				readOnly = !(boolean) user.getCompanySettings().getCreateEditPQU();
				break;
			case mtlPOR:
				readOnly = !(boolean) user.getCompanySettings().getCreateEditPOR();
				break;
			case mtlTSH:
				readOnly = !(boolean) user.getCompanySettings().getCreateEditTSH();
				break;
			case mtlEXP:
				readOnly = !(boolean) user.getCompanySettings().getCreateEditEXP();
				break;
		};

		// Only a still-editable form can be made read-only by the header's HeaderReadOnly flag. A
		// null flag counts as false.
		if (!readOnly && document.getDocument() != null && document.getDocument().getBelvaRix() != null)
		{
			readOnly = document.getDocument().getBelvaRix().HeaderReadOnly != null && document.getDocument().getBelvaRix().HeaderReadOnly;

			if (document.getDocument().getBelvaRix().LinesReadOnly != null)
			{
				boolean linesReadOnly = document.getDocument().getBelvaRix().LinesReadOnly;
			}
		}

		if (document.getDocument() != null && document.getDocument().getBelvaRix() != null)
		{
			// Shows the daybook status, or an empty label when the server sent none.
			docStatusView.setText(document.getDocument().getBelvaRix().DaybookStatus != null ? document.getDocument().getBelvaRix().DaybookStatus : "");
		}
	}

	/**
	 * Sets header's GL period and year for date from the period list, taken in ascending date
	 * order. The chosen entry is the last one dated on or before date. A date before the first
	 * entry uses the first, and a date after the last uses the last. For example, with entries
	 * dated D1<D2<D3, a date between D2 and D3 stops at i=2 and takes entry 1 (D2). Header is left
	 * as it is when the list is empty or the entry has a zero year or period.
	 */
	public final void setTransactionPeriod(DateTime date)
	{
		DateTime period;
		List < TimesheetPeriodsResponse.TimesheetPeriod > periods = LookupCache.INSTANCE.getEXPTSHPeriods();
		int year = 0;
		short month = 0;
		int count = periods.size();

		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				TimesheetPeriodsResponse.TimesheetPeriod itemDate = periods.get(i);
				period = AppUtils.parseYyyyMMdd(itemDate.getDate());

				if (date == period)
				{
					year = itemDate.getGLYear();
					month = itemDate.getGLPeriod();
					break;
				}
				else if (date.isBefore(period.getMillis()))
				{
					if (i == 0) itemDate = periods.get(i);
					else itemDate = periods.get(i - 1);

					year = itemDate.getGLYear();
					month = itemDate.getGLPeriod();
					break;
				}
				else if (i == count - 1)
				{
					year = itemDate.getGLYear();
					month = itemDate.getGLPeriod();
					break;
				}
			}

			if (year > 0 && month > 0)
			{
				header.setThPeriod((int) month);
				// The year is stored as the GL year minus 1900, the same offset TransDateListener
				// applies.
				header.setThYear(year - 1900);
			}
		}
	}

	public void showCurrencyPicker()
	{
		// Pre-selects the current currency by looking up its numeric code, passed as a string, in
		// the currency list. FormCurrencyChangeListener handles the user's choice.
		int index = LookupCache.INSTANCE.lookupListIndexForCode("" + header.getThCurrency(), LookupCache.LookupType.lvCurrencies);
		ListPickerDialog currencyDialog = new ListPickerDialog(this);
		currencyDialog.setTitle("Currency");
		currencyDialog.setItems(currencyList, index, new FormCurrencyChangeListener(this));
		currencyDialog.show();
	}

	public String[] currencyList;

	/**
	 * Applies a picked transaction date. Nothing happens when the date is unchanged.
	 */
	public class TransDateListener implements android.app.DatePickerDialog.OnDateSetListener
	{
		@Override
		public void onDateSet(android.widget.DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
		{
			// DatePicker months run from 0, Joda-Time months from 1, hence the +1.
			DateTime dateTime = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
			String newDate = AppUtils.toYyyyMMdd(dateTime);

			if (!newDate.equals(header.getThTransDate()))
			{
				header.setThTransDate(newDate);
				dateView.setText(AppUtils.formatDateMonthName(dateTime));
				// The calendar year is stored first. For expenses and timesheets,
				// setTransactionPeriod then overwrites year and period from the period list.
				header.setThYear(dateTime.getYear() - 1900);

				if (lineType == TransactionLineType.mtlEXP || lineType == TransactionLineType.mtlTSH)
				{
					setTransactionPeriod(dateTime);
				}
				// A new date clears prices on stock lines before the form is marked changed.
				clearLineValues();
				markChanged();
			}
		}
	}

	/**
	 * Clears the net value and discount on every line that has a stock code, leaving lines without
	 * one untouched. The lines-not-modified flag is reset only when at least one line changed.
	 */
	public final void clearLineValues()
	{
		if (header.getThLines() != null && header.getThLines().size() > 0)
		{
			boolean linesUpdated = false;

			for (int i = 0; i < header.getThLines().size(); i++)
			{
				DocumentLine docLine = (DocumentLine) header.getThLines().get(i);

				if (docLine.getTlStockCode() != null && docLine.getTlStockCode().length() > 0)
				{
					docLine.setTlNetValue(0.0);
					docLine.setTlDiscFlag(null);
					docLine.setTlDiscount(0.0);
					linesUpdated = true;
				}
			}

			if (linesUpdated) header.setLinesNotModified(false);
		}
	}

	/**
	 * Bounds for the transaction-date picker. onCreate sets them only for expenses, and
	 * refreshForm uses them to clamp new claims.
	 */
	public DateTime minDate;
	public DateTime maxDate;

	/**
	 * Applies a picked due date to header and its label when it differs from the stored one.
	 */
	public class DueDateListener implements android.app.DatePickerDialog.OnDateSetListener
	{
		@Override
		public void onDateSet(android.widget.DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
		{
			DateTime dateTime = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
			String newDate = AppUtils.toYyyyMMdd(dateTime);

			if (!newDate.equals(header.getThDueDate()))
			{
				header.setThDueDate(newDate);
				dueDateView.setText(AppUtils.formatDateMonthName(dateTime));

				if (!(boolean) document.getChangesUnsaved() || !saveButton.isEnabled()) markChanged();
			}
		}
	}

	@Override
	public void onClick(View eventView)
	{
		// Only tagged LinearLayouts are registered by attachListeners, so the tag is non-null. The
		// text after "row" must parse as a byte, or Byte.valueOf throws NumberFormatException.
		String tag = eventView.getTag().toString();

		if ((eventView instanceof LinearLayout) && tag.startsWith("row"))
		{
			switch(Byte.valueOf(tag.substring(3)))
			{
				case 2:
					// Hiding the keyboard moves focus away from any edit, whose onFocusChange then
					// stores its text before the picker opens.
					hideKeyboard();

					if (!readOnly)
					{
						Intent intent = new Intent(this, PrivaDexListActivity.class);
						// The account picker is asked for customers ("C") on references starting
						// with "S" and for suppliers ("S") otherwise. Its result returns as
						// request 1.
						intent.putExtra("acCustSupp", (documentType.startsWith("S") ? "C" : "S"));
						intent.putExtra("LookupMode", true);
						startActivityForResult(intent, 1);
					}
					break;
				case 3:
					if (!readOnly)
					{
						DateTime current = AppUtils.parseYyyyMMdd(header.getThTransDate());
						// DatePickerDialog wants a 0-based month. The min and max limits are only
						// set when onCreate found expense periods.
						LineDatePickerDialog transDateDialog = new LineDatePickerDialog(this, new TransDateListener(), current.getYear(), current.getMonthOfYear() - 1, current.getDayOfMonth());
						transDateDialog.dialogTitle = lineType == TransactionLineType.mtlEXP ? "Claim Date" : "Date";
						transDateDialog.setTitle(transDateDialog.dialogTitle);

						if (minDate != null) transDateDialog.getDatePicker().setMinDate(minDate.getMillis());

						if (maxDate != null) transDateDialog.getDatePicker().setMaxDate(maxDate.getMillis());
						transDateDialog.show();
					}
					break;
				case 4:
					if (!readOnly)
					{
						DateTime current = AppUtils.parseYyyyMMdd(header.getThDueDate());
						// An empty due date opens on the 30-day default the form displays.
						if (current == null) current = new DateTime().plusDays(30);
						LineDatePickerDialog dueDateDialog = new LineDatePickerDialog(this, new DueDateListener(), current.getYear(), current.getMonthOfYear() - 1, current.getDayOfMonth());
						dueDateDialog.dialogTitle = "Due Date";
						dueDateDialog.setTitle("Due Date");
						dueDateDialog.show();
					}
					break;
				case 5:
					if (!readOnly)
					{
						// The first tap loads currencies, and showLoading then opens the picker.
						// Later taps reuse the loaded list.
						if (currencyRequested) showCurrencyPicker();
						else presenter.loadCurrency(lineType.name());
					}
					break;
				case 6:
					if (!readOnly)
					{
						yourRefEdit.requestFocus();
						AppUtils.showKeyboard(this, yourRefEdit);
					}
					break;
				case 7:
					if (!readOnly)
					{
						altRefEdit.requestFocus();
						AppUtils.showKeyboard(this, altRefEdit);
					}
					break;
				case 8:
					// Not gated by readOnly. A new document whose header values are not yet loaded
					// requests them with the current account code. Otherwise the other-details
					// screen opens for the header.
					if (!headerLoaded && isNewDocument) presenter.loadHeaderValues(lineType.name(), header.getThAcCode(), header.getThEmployeeCode(), true, false);
					else
					{
						Intent intent = new Intent(this, MyTransDocumentOtherDetailsActivity.class);
						intent.putExtra("DocumentHeader", true);
						intent.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);
						startActivity(intent);
					}
					break;
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					if (!readOnly)
					{
						// The row number minus 9 picks the address edit: row11 gives index 2, the
						// third address line.
						delAddressEdits[Byte.valueOf(tag.substring(3)) - 9].requestFocus();
						AppUtils.showKeyboard(this, delAddressEdits[Byte.valueOf(tag.substring(3)) - 9]);
					}
					break;
				case 14:
					if (!readOnly)
					{
						postCodeEdit.requestFocus();
						AppUtils.showKeyboard(this, postCodeEdit);
					}
					break;
				case 20:
					// A choice is offered only when both a personal and a credit card expense
					// account are configured. The dialog pre-selects the current 1-based index as
					// 0-based.
					if (!readOnly && !user.getCompanySettings().getPersonalExpenseAccount().isEmpty() && !user.getCompanySettings().getCreditCardExpenseAccount().isEmpty())
					{
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MyTransDocumentFormActivity.this);
						builder.setTitle("Claim Type");
						builder.setSingleChoiceItems(claimTypes, claimTypeIndex - 1, new FormClaimTypeListener(MyTransDocumentFormActivity.this));
						builder.show();
					}
					break;
				case 21:
					if (!readOnly)
					{
						referenceEdit.requestFocus();
						AppUtils.showKeyboard(this, referenceEdit);
					}
					break;
				case 27:
					if (!readOnly)
					{
						// The user list is loaded once, and showLines opens the picker when it
						// arrives.
						if (usersList == null) presenter.loadOnBehalfOf(lineType.name());
						else openUserPicker();
					}
					break;
			}
		}
	}

	public final void confirmCancel()
	{
		// An enabled save button means unsaved changes, so closing asks first. Yes goes to
		// FormCloseListener and No just dismisses.
		if ((boolean) saveButton.isEnabled())
		{
			AlertDialog confirmCancelDialog = new android.app.AlertDialog.Builder(this).create();
			confirmCancelDialog.setTitle("Cancel Changes To Transaction");
			confirmCancelDialog.setMessage("Are you sure?");
			confirmCancelDialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, "Yes", new FormCloseListener(this));
			confirmCancelDialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
			confirmCancelDialog.setIcon(R.drawable.ic_question);
			confirmCancelDialog.show();
		}
		else closeForm();
	}

	/**
	 * Maps a conversion mode to a target line type, using the reference's first letter for the S
	 * or P prefix. Mode 0 gives SOR/POR, 1 gives SIN/PIN and any other value gives SDN/PDN, so
	 * mode 1 on a reference starting "P" gives "PIN". showStatus reports the result.
	 */
	public final void convertDocumentTo(final byte convertMode)
	{
		convertedRef = "";
		String thLineType = "";

		if (convertMode == 0) thLineType = documentType.startsWith("S") ? "SOR" : "POR";
		else if (convertMode == 1) thLineType = documentType.startsWith("S") ? "SIN" : "PIN";
		else thLineType = documentType.startsWith("S") ? "SDN" : "PDN";
		presenter.convertDocument2(documentType, thLineType, convertMode);
	}

	public void openUserPicker()
	{
		Intent intent = new Intent(this, FindAsYouTypeListView.class);
		intent.putExtra("ListDataArray", usersList);
		// The result comes back as request 11, and onActivityResult applies the chosen code as the
		// originator.
		intent.putExtra("ListStyle", (byte) 2);
		intent.putExtra("ListTitle", "Select User");
		intent.putExtra("SearchBarPlaceholder", "Search Available On Behalf Of Users");
		intent.putExtra("HideClearButton", true);
		startActivityForResult(intent, 11);
	}

	/**
	 * Passes the approval method and both approver tiers to the notification screen with this
	 * document as the attachment. A RESULT_OK from request 2 closes the form through
	 * onBackPressed.
	 */
	public void openSendNotification(ApprovalRequest result)
	{
		Intent intent = new Intent(this, SendNotificationActivity.class);
		intent.putExtra("ApprovalRequest", true);
		intent.putExtra("ApprovalMethod", result.getApprovalMethod());
		intent.putExtra("ApprovalMethodDescription", result.getApprovalMethodDescription());
		intent.putExtra("ApproversList", (Serializable) result.getApproverListTier1());
		intent.putExtra("ApproversListTier2", (Serializable) result.getApproverListTier2());
		intent.putExtra("OnBehalfOf", onBehalfOf);
		intent.putExtra("AttachType", "Document");
		intent.putExtra("AttachRef", documentType);
		intent.putExtra("AttachDescription", "");
		MyTransDocumentTabActivity tabActivity = (MyTransDocumentTabActivity) getParent();
		tabActivity.pendingTransition = "VERTICALUP";
		startActivityForResult(intent, 2);
	}

	/**
	 * Builds the action menu from permissions and approval state. DocumentMenuClickListener
	 * receives the same items array, so the labels here are what it acts on.
	 */
	public void btnActionMenu_Click(View view)
	{
		hideKeyboard();
		java.util.ArrayList < String > menuList = new ArrayList < String >();
		menuList.add("View Transaction PDF");
		menuList.add("Email Transaction PDF");
		menuList.add("View ObjectDrill");
		if (!readOnly) menuList.add("Copy Transaction As New");
		boolean approvalEnabled = presenter.isApprovalEnabled(documentType);
		// Without expense details the approval status counts as 0. Status 0 or 3 allows sending a
		// request, and status 1 allows cancelling it.
		int approvalStatus = header.getBelvaRix() == null ? 0 : header.getBelvaRix().getApprovalStatus();

		if (approvalEnabled && (approvalStatus == 0 || approvalStatus == 3)) menuList.add("Send Approval Request");
		else if (approvalStatus == 1) menuList.add("Cancel Approval Request");

		if (!approvalEnabled)
		{
			// Conversions are offered only without approval, for quote references the user may
			// create or edit, and only when the convert setting for that prefix is on.
			if (((documentType.startsWith("SQU") && (boolean) user.getCompanySettings().getCreateEditSQU()) || (documentType.startsWith("PQU") && (boolean) user.getCompanySettings().getCreateEditPQU())) && (documentType.startsWith("S") ? (boolean) user.getCompanySettings().getConvertSQUToSOR() : (boolean) user.getCompanySettings().getConvertPQUToPOR()))
			{
				menuList.add("Convert To Order");
			}

			if (((documentType.startsWith("SQU") && (boolean) user.getCompanySettings().getCreateEditSQU()) || (documentType.startsWith("PQU") && (boolean) user.getCompanySettings().getCreateEditPQU())) && (documentType.startsWith("S") ? user.getCompanySettings().getConvertSQUToSIN() : user.getCompanySettings().getConvertPQUToPIN()))
			{
				menuList.add("Convert To Invoice");
			}
		}

		// Delete applies to quotes and expense claims that are unapproved or not under approval.
		// Quotes need the delete setting, while expense claims can always be deleted.
		if (documentType.startsWith("SQU") || documentType.startsWith("PQU") || documentType.startsWith("EXP"))
		{
			if (!approvalEnabled || approvalStatus == 0 || approvalStatus == 3)
			{
				boolean canDelete;

				switch(lineType)
				{
					case mtlSQU:
						canDelete = LookupCache.INSTANCE.getUserProfile().getCompanySettings().getDeleteSQU();
						break;
					case mtlPQU:
						canDelete = LookupCache.INSTANCE.getUserProfile().getCompanySettings().getDeletePQU();
						break;
					case mtlEXP:
						canDelete = true;
						break;
					default:
						canDelete = false;
						break;
				}

				if (canDelete)
				{
					menuList.add("Delete Transaction");
				}
			}
		}

		if (lineType == TransactionLineType.mtlPOR)
		{
			// A run number of -52 marks a collection, which never offers delivery. Otherwise
			// delivery needs the order to be in progress, approval to be off, or status 2.
			boolean isCollection = header.getThRunNo() == -52;
			boolean isOrderInProgress = document.getDocument().getBelvaRix() != null && document.getDocument().getBelvaRix().DaybookStatus != null && document.getDocument().getBelvaRix().DaybookStatus.equals("Order In Progress");

			if (isOrderInProgress || !approvalEnabled || approvalStatus == 2)
			{
				if (!isCollection && (documentType.startsWith("S") ? user.getCompanySettings().getConvertPQUToPOR() : user.getCompanySettings().getConvertPORToPDN()))
				{
					menuList.add("Deliver To PDN (Goods Received)");
				}
			}
		}
		// "Cancel" is always the last entry.
		menuList.add("Cancel");
		final CharSequence[] items = menuList.toArray(new CharSequence[0]);
		android.app.AlertDialog.Builder actionDialogBuilder = new android.app.AlertDialog.Builder(this);
		actionDialogBuilder.setTitle("Choose action ...");
		actionDialogBuilder.setItems(items, new DocumentMenuClickListener(this, items));
		android.app.AlertDialog actionDialog = actionDialogBuilder.create();
		actionDialog.show();
	}

	public void btnSave_Click(View view)
	{
		hideKeyboard();

		// In receipting mode, save writes the document off and skips account and job validation.
		if (document.getReceiptingMode() != null && document.getReceiptingMode())
		{
			presenter.writeOffDocument(header.thOurRef);
		}
		else
		{
			String errorMessage = "";

			// The account check comes first, so only one error is shown. The analysis code is
			// required only when the jobs module is on and a job code is set.
			if (header.getThAcCode() == null || header.getThAcCode().length() == 0)
			{
				errorMessage = String.format("Must select a %s account.", documentType.startsWith("S") ? "customer" : "supplier");
			}
			else if (jobsEnabled && (header.getThJobCode()) != null && header.getThJobCode().length() > 0 && (header.getThAnalysisCode() == null || header.getThAnalysisCode().length() == 0))
			{
				errorMessage = "Must choose an analysis code when using job codes";
			}

			if (!errorMessage.isEmpty()) AppUtils.showInfoDialog("Error Saving Transaction", errorMessage, this);
			else
			{
				// The tab's flag, which a copy as new also sets, decides between create and update.
				if (tabActivity.isNewDocument)
				{
					// Timesheets are created with a hold flag of 1, set on the cache's edit object
					// before createDocument2 runs.
					if (lineType == TransactionLineType.mtlTSH)
					{
						DravolinDocument editObj = LookupCache.INSTANCE.getMyTransactionEditObj();
						editObj.getDocument().setThHoldFlag(1);
					}
					presenter.createDocument2();
				}
				else presenter.saveDocument();
			}
		}
	}

	@Override
	public void showSaving()
	{
		// The presenter's showSaving callback closes the form.
		closeForm();
	}

	@Override
	public void showSaved()
	{
		// Opens the header's other-details screen, as row 8 does.
		Intent intent = new Intent(this, MyTransDocumentOtherDetailsActivity.class);
		intent.putExtra("DocumentHeader", true);
		intent.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);
		startActivity(intent);
	}

	@Override
	public void showLoading()
	{
		// Currencies are loaded by this point: the flag lets row 5 skip future loads, the list is
		// refreshed from the cache, and the picker opens.
		currencyRequested = true;
		currencyList = LookupCache.INSTANCE.lookupListArrayForPicker(LookupCache.LookupType.lvCurrencies);
		showCurrencyPicker();
	}

	/**
	 * Watches one edit and marks the form changed after each user edit. It does not write header
	 * except for the alt ref; onFocusChange stores the other fields.
	 */
	public class EditTextWatcher implements android.text.TextWatcher
	{
		public EditText editText;

		public EditTextWatcher(EditText editText)
		{
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(final android.text.Editable text)
		{
			if (!ignoreTextChanges)
			{
				// The alt ref is kept upper case. The rewrite fires this watcher again, so the
				// flag makes that nested call a no-op, and the cursor position is put back after
				// setText.
				if (editText == altRefEdit)
				{
					if (!text.toString().equals(text.toString().toUpperCase()))
					{
						int pos = altRefEdit.getSelectionStart();
						ignoreTextChanges = true;
						altRefEdit.setText(text.toString().toUpperCase());
						altRefEdit.setSelection(pos);
						ignoreTextChanges = false;
						header.setThLongYourRef(text.toString().toUpperCase());
					}
					markChanged();
				}
				else if ((editText != traderTypeView && lineType != TransactionLineType.mtlEXP) || editText == referenceEdit)
				{
					markChanged();
				}
			}
		}
	}

	@Override
	public void onFocusChange(View eventView, boolean hasFocus)
	{
		if (!hasFocus && (eventView instanceof EditText))
		{
			// On focus loss the text goes into header, with empty text stored as null through
			// emptyToNull. The reference and your-ref edits both feed thYourRef.
			if (eventView == yourRefEdit || eventView == referenceEdit) header.setThYourRef(AppUtils.emptyToNull(((EditText) eventView).getText().toString()));
			else if (eventView == altRefEdit)
			{
				header.setThLongYourRef(AppUtils.emptyToNull(altRefEdit.getText().toString().toUpperCase()));
			}
			else if (eventView == delAddressEdits[0])
			{
				header.setThDelAddressLine1(AppUtils.emptyToNull(delAddressEdits[0].getText().toString()));
			}
			else if (eventView == delAddressEdits[1])
			{
				header.setThDelAddressLine2(AppUtils.emptyToNull(delAddressEdits[1].getText().toString()));
			}
			else if (eventView == delAddressEdits[2])
			{
				header.setThDelAddressLine3(AppUtils.emptyToNull(delAddressEdits[2].getText().toString()));
			}
			else if (eventView == delAddressEdits[3])
			{
				header.setThDelAddressLine4(AppUtils.emptyToNull(delAddressEdits[3].getText().toString()));
			}
			else if (eventView == delAddressEdits[4])
			{
				header.setThDelAddressLine5(AppUtils.emptyToNull(delAddressEdits[4].getText().toString()));
			}
			else if (eventView == postCodeEdit)
			{
				header.setThDeliveryPostcode(AppUtils.emptyToNull(postCodeEdit.getText().toString()));
			}
		}
	}

	public void btnBack_Click(View view)
	{
		onBackPressed();
	}

	public void btnCancel_Click(View view)
	{
		hideKeyboard();
		confirmCancel();
	}

	public final void hideKeyboard()
	{
		// Taking focus to the container is meant to make the focused edit lose focus, so its
		// onFocusChange commits the text before save, menu or cancel logic runs.
		fieldsContainer.requestFocus();
		AppUtils.hideKeyboard(this);
	}

	@Override
	public void onBackPressed()
	{
		hideKeyboard();
		confirmCancel();
	}

	public final void closeForm()
	{
		// A new document leaves with the vertical-down transition that the tab applies.
		if (isNewDocument) ((MyTransDocumentTabActivity) getParent()).pendingTransition = "VERTICALDOWN";
		finish();
	}

	@Override
	public void showLines(ArrayList < CodeDescription > list)
	{
		// Keeps the user list for later row-27 taps, then opens the picker.
		this.usersList = list;
		openUserPicker();
	}

	@Override
	public void showLookupResult(DravolinDocument refreshDoc, String requestedOurRef)
	{
		// A document without an our-ref counts as not found. Otherwise it replaces the form's
		// document and header and re-enables text watching after the refresh.
		if (refreshDoc.getDocument().getThOurRef() != null)
		{
			document = refreshDoc;
			header = refreshDoc.getDocument();
			refreshForm();
			ignoreTextChanges = false;
		}
		else
		{
			AppUtils.showTransactionNotFound(this, documentType);
		}
	}

	@Override
	public void showLookupError(DravolinDocument refreshDoc, String requestedOurRef)
	{
		// Handles a refreshed document like showLookupResult, but first marks it saved and stores
		// it in the cache, then reads the form's document back from the cache.
		if (refreshDoc.getDocument().getThOurRef() != null)
		{
			refreshDoc.setChangesUnsaved(false);
			LookupCache.INSTANCE.setMyTransactionEditObj(refreshDoc);
			document = LookupCache.INSTANCE.getMyTransactionEditObj();
			header = document.getDocument();
			if (refreshDoc.getDocument().getBelvaRix() != null)
			{
				AppUtils.copyFields(refreshDoc.getDocument().getBelvaRix(), header.getBelvaRix());
			}
			refreshForm();
		}
		else AppUtils.showTransactionNotFound(this, documentType);
	}

	@Override public void showTransactionDetails(final ApprovalRequest result)
	{
		// When self approval is allowed, Yes goes to FormSetOurRefListener and No to
		// FormLineSelectListener with the request. Otherwise the notification screen opens
		// straight away.
		if (result.isSelfApproveAvailable())
		{
			AlertDialog approvalDialog = new android.app.AlertDialog.Builder(this).create();
			approvalDialog.setTitle("Self Approval Available");
			approvalDialog.setMessage(String.format("Transaction %s is within your self approval limit - do you wish to approve?", documentType));
			approvalDialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, "Yes", new FormSetOurRefListener(this));
			approvalDialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, "No", new FormLineSelectListener(this, result));
			approvalDialog.setIcon(R.drawable.ic_question);
			approvalDialog.show();
		}
		else openSendNotification(result);
	}

	@Override
	public void showEmptyView()
	{
		closeForm();
	}

	@Override
	public void showNotFound()
	{
		// After a create, the form switches to existing-document mode. The tab takes the new
		// our-ref, or the long your-ref for expenses, so the other tabs load under it.
		isNewDocument = false;
		tabActivity.isNewDocument = false;
		DravolinDocument recordValues = LookupCache.INSTANCE.getMyTransactionEditObj();
		document = recordValues;
		header = recordValues.getDocument();
		cancelButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		saveButton.setEnabled(false);
		actionMenuButton.setEnabled(true);
		formTitle.setText(AppUtils.documentTypeName(documentType));
		docTypeView.setText(AppUtils.documentTypeName(documentType));
		ourRefView.setText(documentType);
		// Expense claims are identified by the long your-ref, other types by the our-ref.
		documentType = lineType == TransactionLineType.mtlEXP ? header.getThLongYourRef() : header.getThOurRef();
		tabActivity.documentOurRef = documentType;
		ourRefView.setText(documentType);
	}

	@Override
	public void dismissDialog()
	{
		// Returns the nav bar to its saved state only when the document has no unsaved changes.
		if (!(boolean) document.getChangesUnsaved())
		{
			cancelButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			saveButton.setEnabled(false);
			actionMenuButton.setEnabled(true);
		}
	}

	/**
	 * Walks the view tree depth-first, children before their parent. Tagged LinearLayouts become
	 * tappable rows. Editable forms give each EditText focus and text listeners and restore any
	 * input type saved earlier. Read-only forms save each EditText's input type and set TYPE_NULL
	 * to block typing; edits already at TYPE_NULL are skipped so the saved type is not
	 * overwritten.
	 */
	public final void attachListeners(ViewGroup container)
	{
		for (int i = container.getChildCount() - 1; i >= 0; i -= 1)
		{
			View child = container.getChildAt(i);

			if (child instanceof ViewGroup)
			{
				attachListeners((ViewGroup) child);

				if (child instanceof LinearLayout && child.getTag() != null) child.setOnClickListener(this);
			}
			else if (child == null || !(child instanceof EditText)) continue;
			else
			{
				if (!readOnly)
				{
					child.setOnFocusChangeListener(this);
					EditText editText = ((EditText) child);
					editText.addTextChangedListener(new EditTextWatcher(editText));
					if (inputTypeMap.get(editText.getId()) == null) continue;
					else editText.setInputType(inputTypeMap.get(editText.getId()));
				}
				else
				{
					EditText editText = ((EditText) child);
					int inputType = editText.getInputType();
					if (inputType == android.text.InputType.TYPE_NULL) continue;
					else
					{
						inputTypeMap.put(editText.getId(), inputType);
						editText.setInputType(android.text.InputType.TYPE_NULL);
					}
				}
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Publishes the current document, which may have been replaced by a lookup, to the shared
		// cache.
		LookupCache.INSTANCE.setMyTransactionEditObj(document);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// readOnly may have changed since the last pass, so listeners and input types are applied
		// again on every resume.
		attachListeners(fieldsContainer);

		// Unsaved changes with save disabled means the nav bar is out of step with the document,
		// and markChanged brings it back to the unsaved state.
		if (document.getChangesUnsaved() != null && document.getChangesUnsaved() && !saveButton.isEnabled()) markChanged();
	}

	/**
	 * Applies account-dependent values from the server's header record to header: the expense
	 * details (created when absent), document type, account, due date, currency, delivery address,
	 * location, VAT codes, terms and transport. The due-date label always updates. Other views,
	 * line prices, the changed state and a full refresh follow only when showDialog is true.
	 */
	@Override
	public void showValidationResult(TransactionRecord refreshDoc, boolean showDialog)
	{
		headerLoaded = true;
		String acCode = "";
		String acAltRef = "";
		String acLocation = "";
		String acVATCode = "";
		String acInclusiveVATCode = "";
		AccountDetails act = refreshDoc.getHeaderValues().getAccount();

		if (act != null)
		{
			// Without account details the company, location and VAT codes stay empty strings, so
			// header's company becomes "".
			acAltRef = refreshDoc.getHeaderValues().getAccount().getAcCompany();
			acLocation = refreshDoc.getHeaderValues().getAccount().getAcLocation();
			acVATCode = refreshDoc.getHeaderValues().getAccount().getAcVATCode();
			acInclusiveVATCode = refreshDoc.getHeaderValues().getAccount().getAcInclusiveVATCode();
		}

		if (refreshDoc.getHeaderValues().getBelvaRix() != null)
		{
			if (header.getBelvaRix() == null) header.setBelvaRix(new ExpenseDetails());
			AppUtils.copyFields(refreshDoc.getHeaderValues().getBelvaRix(), header.getBelvaRix());
		}
		header.setThDocType(refreshDoc.getHeaderValues().thDocType);
		int newCurrency = refreshDoc.getHeaderValues().getThCurrency();
		String[] address = new String[5];
		address[0] = refreshDoc.getHeaderValues().getThDelAddressLine1();
		address[1] = refreshDoc.getHeaderValues().getThDelAddressLine2();
		address[2] = refreshDoc.getHeaderValues().getThDelAddressLine3();
		address[3] = refreshDoc.getHeaderValues().getThDelAddressLine4();
		address[4] = refreshDoc.getHeaderValues().getThDelAddressLine5();
		String postCode = refreshDoc.getHeaderValues().getThDeliveryPostcode();
		acCode = refreshDoc.getHeaderValues().getThAcCode();
		header.setThAcCode(acCode);
		if (header.getAccount() == null) header.setAccount(new AccountDetails());
		header.getAccount().setAcCompany(acAltRef);

		if (showDialog)
		{
			// The account code from the server must be non-null here, since isEmpty is called on
			// it.
			if (!header.getThAcCode().isEmpty() && !header.getAccount().getAcCompany().isEmpty()) accountCodeView.setText(String.format("%s, %s", header.getThAcCode(), header.getAccount().getAcCompany()));
			else if (header.getThAcCode().isEmpty() && !header.getAccount().getAcCompany().isEmpty()) accountCodeView.setText(header.getAccount().getAcCompany());
			else if (!header.getThAcCode().isEmpty() && header.getAccount().getAcCompany().isEmpty()) accountCodeView.setText(header.getThAcCode());
			else accountCodeView.setText("");
		}
		header.setThDueDate(refreshDoc.getHeaderValues().thDueDate);

		if (header.getThDueDate() == null || header.getThDueDate().isEmpty())
		{
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, 30);
			DateTime defaultDueDate = new DateTime(calendar);
			dueDateView.setText(AppUtils.formatDateMonthName(defaultDueDate));
		}
		else dueDateView.setText(AppUtils.formatDateMonthName(header.getThDueDate()));

		// A currency code of 0 or less keeps the current currency. Otherwise the rate, description
		// and symbol are taken from the cached currency.
		if (newCurrency > 0)
		{
			header.setThCurrency(newCurrency);
			Currency rate = LookupCache.INSTANCE.getCurrency(newCurrency);
			header.setThDailyRate(rate.getScDailyRate());
			header.setThCurrencyDescription(rate.getScDesc());
			header.setThCurrencyPrintSymbol(rate.getScSymbol());
			if (showDialog) currencyView.setText(LookupCache.INSTANCE.getCurrencyLabelCaption(header.getThCurrency()));
		}
		header.setThDelAddressLine1(address[0]);
		header.setThDelAddressLine2(address[1]);
		header.setThDelAddressLine3(address[2]);
		header.setThDelAddressLine4(address[3]);
		header.setThDelAddressLine5(address[4]);
		if (showDialog)
		{
			for (byte i = 0; i <= 4; i++) delAddressEdits[i].setText(address[i]);
		}
		header.setThDeliveryPostcode(postCode);
		if (showDialog) postCodeEdit.setText(postCode);
		header.setThOverrideLocation(acLocation);
		header.acVATCode = acVATCode;
		header.acInclusiveVATCode = acInclusiveVATCode;
		header.setThDeliveryTerms(refreshDoc.getHeaderValues().thDeliveryTerms);
		header.setThTransportMode(refreshDoc.getHeaderValues().thTransportMode);

		if (showDialog)
		{
			clearLineValues();
			markChanged();
			refreshForm();
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
			case 1: //Activity Request Trader Picker
				if (resultCode == RESULT_OK)
				{
					// A changed account reloads the header values for that account. Picking the
					// same account does nothing.
					String newValue = data.getStringExtra("acCode");

					if (!newValue.equals(header.getThAcCode())) presenter.loadHeaderValues(lineType.name(), newValue, header.getThEmployeeCode(), false, true);
				}
				break;
			case 2: //Activity Send Notification
				if (resultCode == RESULT_OK) onBackPressed();
				break;
			case 11: //Activity Request On Behalf Of
				if (data != null)
				{
					// A cancelled picker returns null data and changes nothing. Because changes
					// are flagged as unsaved before markChanged, markChanged then acts only if
					// save is still disabled.
					onBehalfOf = data.getStringExtra("Code");
					header.thOriginator = onBehalfOf;
					document.setChangesUnsaved(true);
					markChanged();
					originatorView.setText(onBehalfOf);
				}
		}
	}

	@Override
	public void showStatus(DocumentReference documentRef, byte convertMode)
	{
		// The presenter returns an empty reference when nothing was converted. In that case mode 2
		// closes the form and other modes do nothing.
		convertedRef = documentRef.getThOurRef();

		if (convertedRef.length() > 0)
		{
			String message = "";
			String caption = "";
			String fromRef = documentType;
			String toRef = convertedRef;
			// Mode 2 reports an order conversion and the other modes a quotation conversion, for
			// example "Order X was successfully converted to <type name> Y".
			if (convertMode == 2)
			{
				message = new StringBuilder().append("Order ").append(fromRef).append(" was successfully converted to ").append(AppUtils.documentTypeName(convertedRef)).append(" ").append(toRef).toString();
				caption = "Order Converted";
			}
			else
			{
				message = new StringBuilder().append("Quotation ").append(fromRef).append(" was successfully converted to ").append(AppUtils.documentTypeName(toRef)).append(" ").append(toRef).toString();
				caption = "Quote Converted";
			}
			AlertDialog convertDialog = new android.app.AlertDialog.Builder(this).create();
			// The dialog cannot be dismissed without OK, so FormStatusListener always receives the
			// conversion mode.
			convertDialog.setCancelable(false);
			convertDialog.setTitle(caption);
			convertDialog.setMessage(message);
			convertDialog.setIcon(android.R.drawable.ic_dialog_info);
			convertDialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, "OK", new FormStatusListener(this, convertMode));
			convertDialog.show();
		}
		else if (convertMode == 2) closeForm();
	}
}
