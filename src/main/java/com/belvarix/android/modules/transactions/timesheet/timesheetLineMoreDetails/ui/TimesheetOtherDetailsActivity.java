/*
 * Shows and edits up to eight user-defined fields (UDFs) for either the transaction document
 * header or one document line, as chosen by the "DocumentHeader" intent extra. onCreate takes the
 * shared edit objects from LookupCache, fills in captions and values, and hides rows without a
 * caption. It also works out read-only mode from the document's transaction type, then asks the
 * presenter which fields use lookups. Lookup flags arrive through setUdfLookupFields, and picker
 * values through setUdfFieldsData. Edits are written straight into the header or line object when
 * a field loses focus or a picker returns. markChanged flags that object as unsaved, and onPause
 * stores it back into LookupCache.
 */
package com.belvarix.android.modules.transactions.timesheet.timesheetLineMoreDetails.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseActivity;
import app.api.model.CodeDescription;
import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.approval.DocumentLine;
import app.approval.UdfValueList;
import app.tax.UdfFlags;
import app.employee.settings.User;
import ui.timesheet.otherdetails.listeners.ClickListener;
import ui.timesheet.otherdetails.listeners.FocusChangeListener;
import ui.timesheet.udf.presenter.UdfPresenter;
import ui.timesheet.otherdetails.view.OtherDetailsView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.common.FindAsYouTypeListView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Row N of the layout holds UDF N, so the shown row number, the array index plus one and the
 * picker request code minus ten all name the same field.
 */
public class TimesheetOtherDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, OtherDetailsView {
	
	/**
	 * Index i of each array belongs to UDF i+1; the seven dividers sit between the eight rows.
	 */
	public LinearLayout contentArea;
	public TextView[] labels = new TextView[8];
	public EditText[] valueFields = new EditText[8];
	public RelativeLayout[] disclosures = new RelativeLayout[8];
	public View[] dividers = new View[7];
	
	public DocumentLine lineEdit;
	public DravolinDocument.TransactionHeader document;
	public String transactionType;
	public UdfPresenter presenter;
	/**
	 * documentHeader picks whether values are read from and written to the header (thUserField*)
	 * or the line (tlUserField*). readOnly is settled in onCreate before onResume wires the
	 * fields. changesMarked makes markChanged act only once per activity instance.
	 */
	public boolean documentHeader, readOnly, changesMarked;
	/**
	 * Guards registerListeners so that repeated onResume calls do not add a second ChangeWatcher
	 * to every field.
	 */
	private boolean fieldListenersAttached = false;
	public UdfFlags udfFlags;
	/**
	 * Filled only by setUdfLookupFields, one entry per UDF in row order; while it is empty, every
	 * row behaves as plain text.
	 */
	public ArrayList<Boolean> udfVisible = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle state){
		super.onCreate(state);

        presenter = new UdfPresenter(this);

		Intent intent = getIntent();
        // With the extra missing, the screen edits the document header.
        this.documentHeader = intent.getBooleanExtra("DocumentHeader", true);
		// The navigation bar height comes from the caller in pixels, with 75 used when the extra
		// is absent.
		int navBarHeightPx = intent.getIntExtra("NavBarHeightPx", 75);
		
		setContentView(R.layout.timesheetotherdetails);
										
		RelativeLayout navBar = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_NavigationBar);
        this.contentArea = (LinearLayout)findViewById(R.id.timesheetotherdetailsview_llt_FieldsContentArea);
		
		this.labels[0] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel1);
		this.labels[1] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel2);
		this.labels[2] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel3);
		this.labels[3] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel4);
		this.labels[4] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel5);
		this.labels[5] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel6);
		this.labels[6] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel7);
		this.labels[7] = (TextView)findViewById(R.id.timesheetotherdetailsview_tv_UDFLabel8);
		
		this.valueFields[0] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue1);
		this.valueFields[1] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue2);
		this.valueFields[2] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue3);
		this.valueFields[3] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue4);
		this.valueFields[4] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue5);
		this.valueFields[5] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue6);
		this.valueFields[6] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue7);
		this.valueFields[7] = (EditText)findViewById(R.id.timesheetotherdetailsview_et_UDFValue8);

		this.disclosures[0] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure1);
		this.disclosures[1] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure2);
		this.disclosures[2] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure3);
		this.disclosures[3] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure4);
		this.disclosures[4] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure5);
		this.disclosures[5] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure6);
		this.disclosures[6] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure7);
		this.disclosures[7] = (RelativeLayout)findViewById(R.id.timesheetotherdetailsview_rlt_UDFDisclosure8);
		
		this.dividers[0] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User1Divider);
		this.dividers[1] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User2Divider);
		this.dividers[2] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User3Divider);
		this.dividers[3] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User4Divider);
		this.dividers[4] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User5Divider);
		this.dividers[5] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User6Divider);
		this.dividers[6] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User7Divider);
		
		//Set size of navbar and attach event handlers
		navBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navBarHeightPx));
		navBar.setOnClickListener(new ClickListener(this));
		this.contentArea.setOnFocusChangeListener(new FocusChangeListener(this));
		
		
		// Both objects are the live cached instances, so assigning their fields below changes what
		// the rest of the app sees in LookupCache.
		this.lineEdit = LookupCache.INSTANCE.getMyTransactionLineEditObj();
		this.document = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();
		// The transaction type is the first three characters of our-ref, upper-cased, so a ref
		// beginning "tsh" gives "TSH" for the permission switch below.
		this.transactionType = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThOurRef().substring(0, 3).toUpperCase();

		//Load the captions and values of the user fields
		byte counter = 0;
		// Field names are built from the number: i = 3 reads "tlUserField3" from the line, or
		// "thUserField3" from the document on the header screen, and "tlUserField3Caption" from
		// the document. Only fields with a non-empty caption are
		// filled, and counter counts them.
		for (byte i=1; i<=8; i++) {
			String value = (String)AppUtils.getFieldValue(this.documentHeader ? this.document : this.lineEdit,
					String.format(Locale.ENGLISH, this.documentHeader ? "thUserField%d" : "tlUserField%d", i));
			String caption = (String)AppUtils.getFieldValue(this.document, String.format(Locale.ENGLISH, "tlUserField%dCaption", i));
		
			if (caption != null && !caption.isEmpty()) { 
				this.labels[i-1].setText(caption);
				this.valueFields[i-1].setText(value);
				counter++;				
			}
			
		}
		
		//Hide any empty views on screen: row N holds UDF N, the divider above it is divider N-1
		for (byte i=1; i<=8; i++) {
			// Captions always come from the document, even on the line screen, so header and line
			// rows are shown or hidden by the same captions.
			String caption = (String)AppUtils.getFieldValue(this.document, String.format(Locale.ENGLISH, "tlUserField%dCaption", i));
			if (caption != null && !caption.isEmpty()) continue;
			LinearLayout row = (LinearLayout)contentArea.findViewWithTag(String.format(Locale.ENGLISH, "row%d", i));
			if (row != null) {
				row.setVisibility(View.GONE);
			}
			
			// For row 1 this looks up tag "divider0"; when no view carries a tag, the null checks
			// simply skip it.
			View divider = (View)contentArea.findViewWithTag(String.format(Locale.ENGLISH, "divider%d", (i-1)));
			if (divider != null) {
				divider.setVisibility(View.GONE);
			}
		}
		
		User user = LookupCache.INSTANCE.getUserProfile();
		// Any type outside these six leaves readOnly at its default of false, so the fields stay
		// editable.
		switch (this.transactionType) {
			case "SOR":
				this.readOnly = !user.getCompanySettings().getCreateEditSOR();
				break;
			case "SQU":
				this.readOnly = !user.getCompanySettings().getCreateEditSQU();
				break;
			case "POR":
				this.readOnly = !user.getCompanySettings().getCreateEditPOR();
				break;
			case "PQU":
				this.readOnly = !user.getCompanySettings().getCreateEditPQU();
				break;
			case "EXP":
				this.readOnly = !user.getCompanySettings().getCreateEditEXP();
				break;
			case "TSH":
				this.readOnly = !user.getCompanySettings().getCreateEditTSH();
				break;
		}
		
		// Requests the lookup flags for this transaction type; they reach setUdfLookupFields,
		// which also accepts null.
		presenter.loadUdfEnabledLookup(transactionType);
	}

	@Override
    public void onResume() {
        super.onResume();
        
        // This runs after onCreate has set readOnly, which registerListeners needs in order to
        // choose between wiring the fields and locking them.
        if (!fieldListenersAttached) {
            registerListeners(this.contentArea);
            fieldListenersAttached = true;
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// In header mode the cached edit object is set back to itself, because the document fields
		// were changed in place; in line mode the edited line is stored.
		if (this.documentHeader) {
			LookupCache.INSTANCE.setMyTransactionEditObj(LookupCache.INSTANCE.getMyTransactionEditObj());
		} else {
			LookupCache.INSTANCE.setMyTransactionLineEditObj(this.lineEdit);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Focus moves off the current field first, so that, when the content area can take focus,
		// onFocusChange stores that field's text before the screen closes.
		hideKeyboard();
		
		super.onBackPressed();
	}
	
	public final void hideKeyboard() {
		this.contentArea.requestFocus();
		AppUtils.hideKeyboard(this);
	}
	
    /**
     * Handles the on-screen back button the same way as the system back key, including hiding the
     * keyboard.
     */
    public void btnBack_Click(View v) {
		this.onBackPressed();
	}
   

	@Override
	public void onClick(View v) {
		// Only tagged LinearLayouts whose tag starts with "row" react; a tag of "row5" is parsed
		// to row 5.
		String sTag = v.getTag().toString();
		
		if (v instanceof LinearLayout && sTag.startsWith("row")) {
			Byte row = new Byte(sTag.substring(3));
			// The switch limits the action to rows 1 to 8, which keeps row-1 within the bounds of
			// valueFields and udfVisible.
			switch (row) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5: 
			case 6: 
			case 7: 
			case 8:
				if (!readOnly) {
					// Until setUdfLookupFields has filled udfVisible, rows are treated as plain
					// text. Lookup rows open the picker, and the others become plain text input
					// with the keyboard shown.
					if (this.udfVisible.size() < row || !this.udfVisible.get(row-1)) {
						this.valueFields[row-1].setInputType(InputType.TYPE_CLASS_TEXT);
						this.valueFields[row-1].requestFocus();
						AppUtils.showKeyboard(this, valueFields[row-1]);
					} else {
						// For a lookup row the presenter fetches the allowed values, which come
						// back through setUdfFieldsData and open the picker.
						this.presenter.loadUserDefinedFields(transactionType, documentHeader, row);
					}
				}
				break;
			}
		}
	}
	
	
	/**
	 * Walks the view tree depth-first, last child first. Tagged LinearLayouts (the rows) get the
	 * click handler, and each EditText is either wired for focus and text changes or, when
	 * read-only, made non-editable, unfocusable, disabled and unclickable.
	 */
	public final void registerListeners(ViewGroup group) {
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
	        final View child = group.getChildAt(i);
	        
	        if (child instanceof ViewGroup) {
	            registerListeners((ViewGroup) child);
	            
	            if (child instanceof LinearLayout && child.getTag() !=null) {
	            	child.setOnClickListener(this);
	            }
	        } else if (child != null && child instanceof EditText) {	        	
	        	if (!readOnly) {
		        	child.setOnFocusChangeListener(this);
		        	((EditText)child).addTextChangedListener(new ChangeWatcher((EditText)child));
	        	} else {
		        	((EditText)child).setKeyListener(null);
	        		child.setFocusable(false);
	        		child.setEnabled(false);
	        		child.setClickable(false);
	        	}
	        }
	    }	
	}
	
	
	/**
	 * The EditText passed in is not kept, so every field's watcher behaves the same way. Because
	 * onCreate sets the initial values before onResume attaches these watchers, loading values
	 * does not count as a change.
	 */
	public class ChangeWatcher implements TextWatcher {
		public ChangeWatcher(EditText editText) {
        }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// When ignoreTextChange is set it swallows exactly one change and then clears itself,
			// so the next edit is counted again.
			if (!ignoreTextChange) {
				markChanged();
			} else {
				ignoreTextChange = false;
			}
		}
    }
	
	
	/**
	 * When true, the next text change on any field is not treated as an edit.
	 */
	public boolean ignoreTextChange = false;
	/**
	 * Sets the unsaved flag on the header edit object or the line only on the first call, so the
	 * many calls from watchers and pickers cost nothing afterwards.
	 */
	public final void markChanged() {
		if (!changesMarked) {
			 if (this.documentHeader) {
				 LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(true);
			 } else {
				 this.lineEdit.setChangesUnsaved(true);
			 }

			 changesMarked = true;
		}
	}
	

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Values are committed only when a field loses focus, so text typed into a field that
		// still has focus is not yet in the document or line.
		if (view instanceof EditText) {
			if (!hasFocus) {
				byte fieldNo = 0;
				String text = null;
	
				for (int i=0; i<this.valueFields.length; i++) {
					if (view == this.valueFields[i]) {
						fieldNo = (byte)(i+1);
						// The text goes through AppUtils.emptyToNull before it is assigned below.
						text = AppUtils.emptyToNull(this.valueFields[i].getText().toString());
						break;
					}
				}

				// A view not found in valueFields leaves fieldNo at 0, which matches no case, so
				// nothing is written.
				if (this.documentHeader) {
					switch (fieldNo) {
					case 1: this.document.thUserField1 = text; break;
					case 2: this.document.thUserField2 = text; break;
					case 3: this.document.thUserField3 = text; break;
					case 4: this.document.thUserField4 = text; break;
					case 5: this.document.thUserField5 = text; break;
					case 6: this.document.thUserField6 = text; break;
					case 7: this.document.thUserField7 = text; break;
					case 8: this.document.thUserField8 = text; break;
					}
				} else {
					switch (fieldNo) {
						case 1: this.lineEdit.tlUserField1 = text; break;
						case 2: this.lineEdit.tlUserField2 = text; break;
						case 3: this.lineEdit.tlUserField3 = text; break;
						case 4: this.lineEdit.tlUserField4 = text; break;
						case 5: this.lineEdit.tlUserField5 = text; break;
						case 6: this.lineEdit.tlUserField6 = text; break;
						case 7: this.lineEdit.tlUserField7 = text; break;
						case 8: this.lineEdit.tlUserField8 = text; break;
					}
				}
			}
		}
	}


	@Override
	public void onActivityResult(int resultType, int res, Intent bundle) {
		super.onActivityResult(resultType, res, bundle);

		// A cancelled picker leaves the field and its stored value untouched.
		if (res != Activity.RESULT_OK) return;
		
		// Request codes are the UDF number plus 10
		switch (resultType) {
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			{
				// Request code 13, for example, maps to UDF 3.
				int fieldNo = resultType - 10;
					
				String code = bundle.getStringExtra("Code");				
				String originalValue = (String)AppUtils.getFieldValue(
						this.documentHeader ? this.document : this.lineEdit, 
						this.documentHeader ? String.format(Locale.ENGLISH, "thUserField%d", fieldNo) : String.format(Locale.ENGLISH, "tlUserField%d", fieldNo));
				// A missing stored value counts as empty. So a picked code of "A" over a stored
				// "A" is no change; a null code is a change only when something was stored, which
				// clears the field.
				if (originalValue == null) originalValue = "";
				boolean changed = code != null ? !code.equals(originalValue) : originalValue.length() > 0;
				
				if (changed) {
					// Setting the text also fires the field's ChangeWatcher when listeners are
					// attached; markChanged below covers the read-only case, where no watcher
					// exists.
					this.valueFields[fieldNo-1].setText(code);
					
					if (this.documentHeader) {
						switch (fieldNo) {
							case 1: this.document.thUserField1 = code; break;
							case 2: this.document.thUserField2 = code; break;
							case 3: this.document.thUserField3 = code; break;
							case 4: this.document.thUserField4 = code; break;
							case 5: this.document.thUserField5 = code; break;
							case 6: this.document.thUserField6 = code; break;
							case 7: this.document.thUserField7 = code; break;
							case 8: this.document.thUserField8 = code; break;
							default: break;
						}
					} else {
					switch (fieldNo) {
						case 1: this.lineEdit.tlUserField1 = code; break;
						case 2: this.lineEdit.tlUserField2 = code; break;
						case 3: this.lineEdit.tlUserField3 = code; break;
						case 4: this.lineEdit.tlUserField4 = code; break;
						case 5: this.lineEdit.tlUserField5 = code; break;
						case 6: this.lineEdit.tlUserField6 = code; break;
						case 7: this.lineEdit.tlUserField7 = code; break;
						case 8: this.lineEdit.tlUserField8 = code; break;
						case 9: this.lineEdit.tlUserField9 = code; break;
						case 10: this.lineEdit.tlUserField10 = code; break;
							
						default: break;
					}
					}
					
					markChanged();
				}
			}
		}
	}
	
	
	@Override
	public void setUdfLookupFields(UdfFlags flags) {
		this.udfFlags = flags;
	
		if (flags == null)
			return;
		
		boolean visible;
				
		// For each of the eight rows, the header or line flag for that UDF decides whether the row
		// is a lookup.
		for (int i=1; i<=8; i++) {
			int index = i - 1;
			
			visible = false;
			
			if (index == 0) visible = this.documentHeader ? flags.isUDFH1() : flags.isUDFL1();
			if (index == 1) visible = this.documentHeader ? flags.isUDFH2() : flags.isUDFL2();
			if (index == 2) visible = this.documentHeader ? flags.isUDFH3() : flags.isUDFL3();
			if (index == 3) visible = this.documentHeader ? flags.isUDFH4() : flags.isUDFL4();
			if (index == 4) visible = this.documentHeader ? flags.isUDFH5() : flags.isUDFL5();
			if (index == 5) visible = this.documentHeader ? flags.isUDFH6() : flags.isUDFL6();
			if (index == 6) visible = this.documentHeader ? flags.isUDFH7() : flags.isUDFL7();
			if (index == 7) visible = this.documentHeader ? flags.isUDFH8() : flags.isUDFL8();
			if (index == 8) visible = this.documentHeader ? flags.isUDFH9() : flags.isUDFL9();
				
			// Entries are added in row order, so entry i-1 belongs to row i, as onClick expects.
			this.udfVisible.add(visible);
				
			// Plain rows lose their disclosure arrow. Lookup rows get bold blue text that cannot
			// be typed into or scrolled, a grey label, the arrow and the list background.
			if (!visible) {
				this.disclosures[index].setVisibility(View.GONE);
			} else { 
				this.valueFields[index].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				this.valueFields[index].setTextColor(getResources().getColorStateList(R.color.listitem_text_blue));
				this.valueFields[index].setEnabled(false);
				this.valueFields[index].setMovementMethod(null);
				this.valueFields[index].setKeyListener(null);
				this.labels[index].setTextColor(getResources().getColorStateList(R.color.listitem_text_grey));
				this.disclosures[index].setVisibility(View.VISIBLE);

				LinearLayout row = (LinearLayout)contentArea.findViewWithTag(String.format(Locale.ENGLISH, "row%d", i));
				if (row != null) {
					row.setBackgroundResource(R.color.list_bg);
				}
				
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.valueFields[index].getLayoutParams();
				// Reduces the value field's layout weight by 8 to make room for the arrow; this
				// happens every time the method runs for a lookup row.
				params.weight -= 8;
				this.valueFields[index].setLayoutParams(params);
				
				// The value is read again from the header or line, so the field shows what is
				// stored now.
				String value = (String)AppUtils.getFieldValue(
							this.documentHeader ? this.document : this.lineEdit,
							String.format(Locale.ENGLISH, this.documentHeader ? "thUserField%d" : "tlUserField%d", i));
				this.valueFields[index].setText(value);
			}
		}	
	}


	@Override
	public void setUdfFieldsData(UdfValueList udf, int fieldNo) {
		
		// Each allowed value becomes a code and description pair for the find-as-you-type list;
		// the code is what comes back in the "Code" extra.
		ArrayList<CodeDescription> myArray = new ArrayList<>();

		for (UdfValueList.UdfValue udfValue : udf.getUdfValues()) {
			myArray.add(new CodeDescription(udfValue.getValue(), udfValue.getDescription()));
		}
		
		Intent i = new Intent(this, FindAsYouTypeListView.class);
		i.putExtra("ListDataArray", myArray);
        i.putExtra("ListTitle", String.format(Locale.ENGLISH, "Select UDF%d", fieldNo));
        i.putExtra("SearchBarPlaceholder", String.format(Locale.ENGLISH, "Search UDF%d Field Values", fieldNo));
        i.putExtra("HideClearButton", false);

        // The request code is the UDF number plus ten, so UDF 4 opens "Select UDF4" with code 14,
        // and onActivityResult turns that back into field 4.
        startActivityForResult(i, fieldNo + 10);
	}
}
