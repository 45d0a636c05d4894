package com.belvarix.android.modules.transactions.transactionLineMoreDetails.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import app.api.model.LookupCache.LookupType;
import app.model.account.DravolinDocument;
import app.approval.CostAllocation;
import app.approval.DocumentLine;
import app.approval.TransactionRecord;
import app.approval.UdfValueList;
import app.tax.UdfFlags;
import app.employee.settings.User;
import app.transactions.otherdetails.listeners.OtherDetailsClickListener;
import app.transactions.otherdetails.listeners.OtherDetailsFocusListener;
import app.transaction.document.presenter.TransactionDocumentPresenter;
import app.transaction.document.view.OtherDetailsView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.common.FindAsYouTypeListView;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The MyTransDocumentOtherDetailsActivity provides a view of the Document Other Details and
 * allows the user to edit the fields (if, where permitted).
 */
public class MyTransDocumentOtherDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, OtherDetailsView {

    // notice of pending change
    public boolean changed;

    // user profile
    public User userProfile;

    // transaction header record
    public TransactionRecord headerObject;

    // display transaction header or detail line
    public boolean isHeader;

    // linear layout for other details
    public LinearLayout fieldsContainer;

    // Document Object and edit mode
    // edit mode: 0 header object present, 1 no header object, 2 document line
    public DravolinDocument.TransactionHeader document;
    /**
     * Set only on line screens, from the cached line edit object. It stays null on the header
     * screen, so code that uses it must sit on a line-only path.
     */
    public DocumentLine lineEdit;
    /**
     * Chooses the flag set in showDocument: modes 0 and 1 (header) read the UDFH flags and mode 2
     * (line) reads the UDFL flags.
     */
    public int editMode;


    // document type
    public String documentType;

    // user defined field properties
    public UdfFlags udfConfig;
    /**
     * Holds one entry per UDF, appended in field order by showDocument. True means the field is
     * picked from a lookup list rather than typed. onClick reads it by the zero-based field index.
     */
    public ArrayList<Boolean> udfVisible = new ArrayList<>();

    // udf rows, dividers, labels, values and disclosures
    public LinearLayout[] rowLayouts = new LinearLayout[10];
    /**
     * A divider follows every row except the last, so ten rows need nine dividers. That is why the
     * header loop hides dividers only for fields 1 to 9.
     */
    public View[] dividers = new View[9];
    /**
     * All four UDF view arrays use index 0 to 9 for UDF1 to UDF10.
     */
    public TextView[] labelViews = new TextView[10];
    public EditText[] valueViews = new EditText[10];
    public RelativeLayout[] disclosureViews = new RelativeLayout[10];

    // whether the cost centre and department section is shown
    public boolean showCostCentres;

    // job and analysis code views
    public TextView jobCodeView;
    /**
     * Found only when the job and analysis section is shown; otherwise both stay null.
     */
    public TextView analysisCodeView;

    //tv_AnalysisCodes LookupList (returned from lookup)
    public ArrayList<CodeDescription> analysisCodes;
    /**
     * Copy of the record's analysis code, taken in onCreate. After a job change it is used to
     * refresh the analysis label.
     */
    public String analysisCode;
    /**
     * Turns true in the presenter callback that loads the codes. After that, a tap reopens the
     * cached list without a new lookup.
     */
    public boolean analysisCodesRequested = false;

    // cost centre views
    public TextView costCentreView;
    /**
     * Found only on line screens with cost centres enabled; on the header screen both stay null.
     */
    public TextView departmentView;

    // cost centre LookupLists (returned from lookup)
    public ArrayList<CodeDescription> costCentres;
    /**
     * Like the analysis flag, this turns true when the presenter reports the list. From then on no
     * further lookup is requested.
     */
    public boolean costCentresRequested = false;
    // department lookup list (returned from lookup)
    public ArrayList<CodeDescription> departments;
    public boolean departmentsRequested = false;

    // presenter
    public TransactionDocumentPresenter presenter;

    // read only flag and initial loading flag
    public boolean readOnly = false;
    /**
     * True from the end of onCreate until showDocument finishes. Text set during that time does
     * not mark the record as changed.
     */
    public boolean loading = false;

    /**
     * Handler method for click events
     *
     * @param v the View object that was clicked
     */
    @Override
    public void onClick(View v) {
        // get clicked object tag
        String clickedObjectTag = v.getTag().toString();

        // identify clicked object
        // can only be LinearLayout objects
        if (v instanceof LinearLayout) {
            // only action row objects
            if (clickedObjectTag.startsWith("row")) {
                // get row number
                byte rowNumber = Byte.valueOf(clickedObjectTag.substring(3));

                // identify selected row object
                switch (rowNumber) {
                    // Row tags are "row" followed by a number. 1 to 4 are job, analysis code, cost
                    // centre and department; 5 to 14 are UDF1 to UDF10. A suffix that is not a
                    // number in byte range makes Byte.valueOf throw.
                    case 1: // tv_JobCode
                        // hide keyboard
                        hideKeyboard();

                        // process view for this field
                        // ignore if not allowed to edit
                        if (!readOnly) {
                            // launch project list
                            Intent intent = new Intent(this, ProjectListActivity.class);

                            // start in lookup mode
                            intent.putExtra("LookupMode", true);

                            // show child screen
                            startActivityForResult(intent, 1);
                        }

                        break;

                    // Analysis codes belong to a job, so this tap does nothing until the header or
                    // line has a job code.
                    case 2: // tv_AnalysisCode
                        // hide keyboard
                        hideKeyboard();

                        // process view for this field
                        // ignore if not allowed to edit
                        if (!readOnly) {
                            // identify transaction job code
                            String jobCode;

                            // get transaction job code
                            if (isHeader) {
                                jobCode = headerObject.getHeaderValues().getThJobCode();
                            } else {
                                jobCode = lineEdit.getTlJobCode();
                            }

                            // need job to view analysis codes
                            if (jobCode != null && jobCode.length() > 0) {
                                // have analysis codes
                                if (analysisCodesRequested) {
                                    // show analysis codes
                                    openAnalysisCodeList();
                                } else {
                                    // start presenter request for analysis codes
                                    presenter.lookupAnalysisCodes(documentType);
                                }
                            }
                        }

                        break;

                    // onCreate disables this row when the company settings forbid cost-centre
                    // editing. A disabled row does not deliver clicks, so the list cannot be
                    // opened then.
                    case 3: // tv_CostCentre
                        // process view for this field
                        // ignore if not allowed to edit
                        if (!readOnly) {
                            // have cost centres
                            if (costCentresRequested) {
                                // show cost centres
                                openCostCentreList();
                            } else {
                                // start presenter request for cost centres
                                presenter.lookupCostCentres(documentType);
                            }
                        }

                        break;

                    // Like the cost centre row, this row is disabled when department editing is
                    // not allowed.
                    case 4: // tv_Department
                        // process view for this field
                        // ignore if not allowed to edit
                        if (!readOnly) {
                            // have departments
                            if (departmentsRequested) {
                                // show departments
                                openDepartmentList();
                            } else {
                                // start presenter request for departments
                                presenter.lookupDepartments(documentType);
                            }
                        }

                        break;

                    // Rows 5 to 14 fall through to one handler. fieldNumber = rowNumber - 5 gives
                    // the zero-based index: row 7 gives index 2, which is UDF3, and the presenter
                    // is passed index + 1 = 3.
                    case 5: // et_UDFValue1
                        // no break;
                    case 6: // et_UDFValue2
                        // no break;
                    case 7: // et_UDFValue3
                        // no break;
                    case 8: // et_UDFValue4
                        // no break;
                    case 9: // et_UDFValue5
                        // no break;
                    case 10: // et_UDFValue6
                        // no break;
                    case 11: // et_UDFValue7
                        // no break;
                    case 12: // et_UDFValue8
                        // no break;
                    case 13: // et_UDFValue9
                        // no break;
                    case 14: // et_UDFValue10
                        // process view for this field
                        // ignore if not allowed to edit
                        if (!readOnly) {
                            // field number
                            byte fieldNumber = (byte) (rowNumber - 5);

                            // no lookup list for this field?
                            if (fieldNumber >= udfVisible.size() || !udfVisible.get(fieldNumber)) {
                                // enable input and show soft keyboard
                                valueViews[fieldNumber].setInputType(InputType.TYPE_CLASS_TEXT);
                                // A free-text field gets typing and focus here. When focus later
                                // leaves, onFocusChange writes its value to the record.
                                valueViews[fieldNumber].requestFocus();
                                AppUtils.showKeyboard(this, valueViews[fieldNumber]);

                            } else {
                                // request codes
                                presenter.lookupUserDefinedFields(documentType, isHeader, (fieldNumber + 1));
                            }
                        }

                        // done
                        break;
                }
            }
        }
    }

    /**
     * Show find as you type list
     */
    public void openAnalysisCodeList() {
        // prepare intent to start find as you type list
        Intent intent = new Intent(this, FindAsYouTypeListView.class);

        // set analysis codes
        intent.putExtra("ListDataArray", analysisCodes);

        // set style
        intent.putExtra("ListStyle", (byte) 0);

        // set title
        intent.putExtra("ListTitle", "Select Analysis Code");

        // set place holder
        intent.putExtra("SearchBarPlaceholder", "Search Analysis Codes");

        // hide clear text button
        intent.putExtra("HideClearButton", true);

        // start activity expecting result
        startActivityForResult(intent, 2);
    }

    /**
     * Show find as you type list
     */
    public void openCostCentreList() {
        // prepare intent to start find as you type list
        Intent intent = new Intent(this, FindAsYouTypeListView.class);

        // set cost centre
        intent.putExtra("ListDataArray", costCentres);

        // set style
        intent.putExtra("ListStyle", (byte) 0);

        // set title
        intent.putExtra("ListTitle", "Select Cost Centre");

        // set place holder
        intent.putExtra("SearchBarPlaceholder", "Search Cost Centres");

        // hide clear text button
        intent.putExtra("HideClearButton", true);

        // start activity expecting result
        startActivityForResult(intent, 3);
    }

    /**
     * Show departments
     */
    public void openDepartmentList() {
        // prepare intent to start find as you type list
        Intent intent = new Intent(this, FindAsYouTypeListView.class);

        // set departments
        intent.putExtra("ListDataArray", departments);

        // set style
        intent.putExtra("ListStyle", (byte) 0);

        // set title
        intent.putExtra("ListTitle", "Select Department");

        // set place holder
        intent.putExtra("SearchBarPlaceholder", "Search Departments");

        // hide clear text button
        intent.putExtra("HideClearButton", true);

        // start activity expecting result
        startActivityForResult(intent, 4);
    }

    /**
     * OtherDetailsView method
     * The analysis codes are available; load and show them
     */
    @Override
    public void showAnalysisCodes() {
        // set flag
        this.analysisCodesRequested = true;

        // update view
        analysisCodes = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupType.lvAnalysisCodes);

        // show
        openAnalysisCodeList();
    }

    /**
     * Hide soft keyboard
     */
    public final void hideKeyboard() {
        // take focus of input
        fieldsContainer.requestFocus();

        // hide soft keyboard
        AppUtils.hideKeyboard(this);
    }

    /**
     * Method handler for back navigation button press
     *
     * @param v clicked button view
     */
    public void btnBack_Click(View v) {
        // call back intent
        onBackPressed();
    }

    /**
     * Show the Find As You Type List for the specified UDF
     *
     * @param list       Lookup list values
     * @param fieldIndex user defined field index
     */
    @Override
    public void setUdfFieldsData(UdfValueList list, int fieldIndex) {
        // populate code description array lists
        ArrayList<CodeDescription> codes = new ArrayList<>();

        // populate code descriptions
        for (UdfValueList.UdfValue item : list.getUdfValues()) {
            // Lookup values become code and description pairs for the list. The result returns
            // with request code fieldIndex + 10, so fieldIndex must be the one-based UDF number
            // (UDF3 gives 13) for onActivityResult to map it back. The clear button is left on
            // here, so a null code can come back and is treated as clearing the field.
            codes.add(new CodeDescription(item.getValue(), item.getDescription()));
        }

        // prepare intent to start find as you type list
        Intent intent = new Intent(this, FindAsYouTypeListView.class);

        // set field values
        intent.putExtra("ListDataArray", codes);

        // set title
        intent.putExtra("ListTitle", String.format(Locale.ENGLISH, "Select UDF%d", fieldIndex));

        // set place holder
        intent.putExtra("SearchBarPlaceholder", String.format(Locale.ENGLISH, "Search UDF%d Field Values", fieldIndex));

        // hide clear text button
        intent.putExtra("HideClearButton", false);

        // start activity expecting result
        startActivityForResult(intent, (fieldIndex + 10));
    }

    /**
     * The cost centres are available; load and show them
     */
    @Override
    public void showCostCentres() {
        // set flag
        this.costCentresRequested = true;

        // update view
        costCentres = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupType.lvCostCentres);

        // show
        openCostCentreList();
    }

    /**
     * OtherDetailsView method
     * The departments are available; load and show them
     */
    @Override
    public void showDepartments() {
        // set flag
        departmentsRequested = true;

        // update view
        departments = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupType.lvDepartments);

        // show
        openDepartmentList();
    }


    /**
     * The UDF field values have been retrieved
     * The list can be queried to identify the user defined fields that are enabled
     *
     * @param configuration user defined field configuration
     */
    @Override
    public void setUdfLookupFields(UdfFlags configuration) {
        // store reference to configuration object
        udfConfig = configuration;

        // process config
        if (configuration != null) {
            // set udf field visibility
            for (byte index = 0; index < 10; index++) {
                // value of visibility flag
                int visibility = View.GONE;

                // header flags for header modes, line flags otherwise
                if (index == 0) {
                    // A true flag marks a field chosen from a lookup list; a false flag leaves it
                    // as free text. Header screens (modes 0 and 1) use the UDFH flags and a line
                    // (mode 2) uses the UDFL flags.
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH1() : configuration.isUDFL1()) ? View.VISIBLE : View.GONE;

                } else if (index == 1) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH2() : configuration.isUDFL2()) ? View.VISIBLE : View.GONE;

                } else if (index == 2) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH3() : configuration.isUDFL3()) ? View.VISIBLE : View.GONE;

                } else if (index == 3) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH4() : configuration.isUDFL4()) ? View.VISIBLE : View.GONE;

                } else if (index == 4) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH5() : configuration.isUDFL5()) ? View.VISIBLE : View.GONE;

                } else if (index == 5) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH6() : configuration.isUDFL6()) ? View.VISIBLE : View.GONE;

                } else if (index == 6) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH7() : configuration.isUDFL7()) ? View.VISIBLE : View.GONE;

                } else if (index == 7) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH8() : configuration.isUDFL8()) ? View.VISIBLE : View.GONE;

                } else if (index == 8) {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH9() : configuration.isUDFL9()) ? View.VISIBLE : View.GONE;

                } else {
                    visibility = ((editMode == 0
                            || editMode == 1) ? configuration.isUDFH10() : configuration.isUDFL10()) ? View.VISIBLE : View.GONE;
                }

                // set flag
                udfVisible.add(visibility == View.VISIBLE);

                // enable disclosures
                disclosureViews[index].setVisibility(visibility);

                // lookup list fields
                if (visibility == View.VISIBLE) {
                    // set bold type
                    // set text colour blue
                    valueViews[index].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    // Lookup fields look like selectable list values: bold blue text with a grey
                    // label.
                    valueViews[index].setTextColor(getResources().getColorStateList(R.color.listitem_text_blue));

                    // disable editing
                    valueViews[index].setEnabled(false);
                    // Editing is switched off, so the value can change only through the list that
                    // onClick opens for this row.
                    valueViews[index].setMovementMethod(null);
                    valueViews[index].setKeyListener(null);

                    // set labels to grey
                    labelViews[index].setTextColor(getResources().getColorStateList(R.color.listitem_text_grey));

                    // set row background color
                    rowLayouts[index].setBackgroundResource(R.color.list_bg);

                    // adjust field weight
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) valueViews[index].getLayoutParams();
                    // Takes 8 from the value's layout weight to leave room for the disclosure
                    // shown above. Each call subtracts again, so a weight of 10 would drop to 2 on
                    // the first run.
                    params.weight -= 8f;

                    // update layout
                    valueViews[index].setLayoutParams(params);

                    // declare string value object
                    String fieldValue = null;

                    // copy field content to label
                    if (isHeader) {
                        // get field value
                        fieldValue = (String) AppUtils.getFieldValue(headerObject.getHeaderValues(), String.format(Locale.ENGLISH, "thUserField%d", (index + 1)));

                        // not on device object?
                        if (fieldValue == null || fieldValue.isEmpty()) {
                            // read from document
                            fieldValue = (String) AppUtils.getFieldValue(document, String.format(Locale.ENGLISH, "thUserField%d", (index + 1)));
                        }

                    } else {
                        // read from document line
                        fieldValue = (String) AppUtils.getFieldValue(lineEdit, String.format(Locale.ENGLISH, "tlUserField%d", (index + 1)));
                    }

                    // set value
                    valueViews[index].setText(fieldValue);
                }
            }
        }

        // stop initialisation
        loading = false;
    }


    /**
     * Recursive method to traverse view hierarchy and attach input and click listeners
     * Traverses view hierarchy from bottom of hierarchy to top
     *
     * @param viewGroup container to traverse
     */
    public final void attachListeners(ViewGroup viewGroup) {
        // recursive method to attach change (and click) listeners
        for (int i = (viewGroup.getChildCount() - 1); i >= 0; i--) {
            // get next child
            View child = viewGroup.getChildAt(i);

            // identify view type
            if (child instanceof ViewGroup) {
                // recurse
                attachListeners((ViewGroup) child);

                // attach only to LinearLayout objects with tag
                if (child instanceof LinearLayout) {
                    // has tag?
                    if (child.getTag() != null) {
                        // attach click listener
                        child.setOnClickListener(this);
                    }
                }

            } else {
                // Only EditText leaves get listeners; other leaf views are left untouched.
                if (child != null) {
                    if (child instanceof EditText) {
                        // In edit mode each field gets the focus listener that writes its value
                        // and a watcher that marks the record changed. onResume runs this again
                        // each time the screen returns, adding another watcher. markChanged acts
                        // only once, so extra watchers add no further effect.
                        if (!readOnly) {
                            // attach focus change listener
                            // notifies when edit field loses focus
                            child.setOnFocusChangeListener(this);

                            // attach text change listeners to input fields
                            ((EditText) child).addTextChangedListener(new UnsavedChangeWatcher((EditText) child));

                        } else {
                            // disable field
                            ((EditText) child).setKeyListener(null);
                            // Read-only fields take neither focus nor input, so they never reach
                            // onFocusChange and never change the record.
                            child.setFocusable(false);
                            child.setEnabled(false);
                            child.setClickable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the record changed on any text edit made after the initial load has finished.
     */
    public class UnsavedChangeWatcher implements TextWatcher {
        public UnsavedChangeWatcher(EditText input) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int before, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // text has changed
            // set unsaved changes flag on object
            if (!loading) {
                // mark as edited
                markChanged();
            }
        }
    }


    /**
     * Sets the unsaved-changes flag once per screen: on the cached edit object for the header, or
     * on the line otherwise. Later calls return without work because changed is already true.
     */
    public final void markChanged() {
        if (!changed) {
            // handle header and document line
            if (isHeader) {
                // set edit state
                LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(true);

            } else {
                // mark line changed
                lineEdit.setChangesUnsaved(true);
            }

            // set update notice
            changed = true;
        }
    }


    /**
     * Request codes: 1 is the job from ProjectListActivity, 2 the analysis code, 3 the cost
     * centre, 4 the department, and 11 to 20 are UDF1 to UDF10. Any result other than RESULT_OK
     * leaves everything unchanged. Codes 3 and 4 use lineEdit directly; their rows exist only on
     * line screens, where it is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // process result
        super.onActivityResult(requestCode, resultCode, intent);

        // update code and description if both values are returned
        // otherwise revert to existing values
        if (resultCode == Activity.RESULT_OK) {
            // process request code
            if (requestCode == 1) {
                // job code modified?
                boolean hasChanged = false;

                // identify existing job code
                String jobCode;

                // get existing job code
                if (isHeader) {
                    // get job code
                    jobCode = headerObject.getHeaderValues().getThJobCode();

                    // not on header?
                    if (jobCode == null || jobCode.isEmpty()) {
                        // use document job code
                        jobCode = document.thJobCode;
                    }

                } else {
                    // get value from existing document line
                    jobCode = lineEdit.getTlJobCode();
                }

                // get new job details
                String code = intent.getStringExtra("jrCode");
                // Job results use the jr* extras. The other lookup lists below return Code and
                // Description instead.
                String desc = intent.getStringExtra("jrDesc");
                // The job's own cost centre and department, used below as defaults for empty line
                // fields.
                String costCentre = intent.getStringExtra("jrCostCentre");
                String department = intent.getStringExtra("jrDepartment");

                // process values
                if (code != null) {
                    // check for equality
                    hasChanged = !code.equals(jobCode);

                } else if (jobCode != null) {
                    // field cleared
                    hasChanged = true;
                    // clear other fields
                    costCentre = department = null;

                    // clear records
                    if (lineEdit != null) {
                        // A cleared job also clears the line's cost centre and department, so the
                        // next job chosen can fill them again.
                        lineEdit.setTlCostCentre(null);
                        lineEdit.setTlDepartment(null);
                    }

                    // clear views
                    if (departmentView != null) {
                        // These views exist only when the cost centre section is shown, hence the
                        // null checks.
                        departmentView.setText("");
                    }

                    if (costCentreView != null) {
                        costCentreView.setText("");
                    }
                }

                // changed?
                if (hasChanged) {
                    // get job analysis code
                    if (analysisCode != null && analysisCode.length() > 0) {
                        // lookup analysis code
                        String codeDesc = LookupCache.INSTANCE.lookupListLabelCaption(analysisCode, LookupType.lvAnalysisCodes);
                        // replaces analysis code description
                        analysisCodeView.setText(codeDesc);
                    }

                    // update view and document line
                    if (showCostCentres) {
                        // set cost centre
                        if ((lineEdit.getTlCostCentre() == null || lineEdit.getTlCostCentre().length() <= 0) && costCentre != null && !costCentre.isEmpty()) {
                            // Filled from the job only when the line has no cost centre yet; an
                            // existing value is kept. The department below follows the same rule.
                            costCentreView.setText(LookupCache.INSTANCE.lookupListLabelCaption(costCentre, LookupType.lvCostCentres));

                            lineEdit.setTlCostCentre(costCentre);
                        }

                        // set department
                        if ((lineEdit.getTlDepartment() == null || lineEdit.getTlDepartment().length() <= 0) && department != null && !department.isEmpty()) {
                            departmentView.setText(LookupCache.INSTANCE.lookupListLabelCaption(department, LookupType.lvDepartments));

                            lineEdit.setTlDepartment(department);
                        }
                    }

                    // make space for job description
                    CostAllocation job;

                    // store description on line record
                    if (isHeader) {
                        // ensure job reference is set
                        if (headerObject.getHeaderValues().getJob() == null) {
                            // In header mode the job is written to both the header values and the
                            // document. Each needs a job object before its description can be set.
                            headerObject.getHeaderValues().setJob(new CostAllocation());
                        }

                        // ensure job reference is set
                        if (document.getJob() == null) {
                            document.setJob(new CostAllocation());
                        }

                        // store new job code on document record
                        document.setThJobCode(code);

                        // set description
                        document.getJob().setJrDesc(desc);

                        // set header job code
                        headerObject.getHeaderValues().setThJobCode(code);

                        // get reference to job object
                        job = headerObject.getHeaderValues().getJob();

                    } else {
                        // ensure job reference is set
                        if (lineEdit.getJob() == null) {
                            lineEdit.setJob(new CostAllocation());
                        }

                        // set new job code
                        lineEdit.setTlJobCode(code);

                        // get reference to job object
                        job = lineEdit.getJob();
                    }

                    // store description on job object
                    job.setJrDesc(desc);

                    // has job code?
                    if (code != null && code.length() > 0) {
                        // The label shows "code, description", or just the code when there is no
                        // description; for example, "J1" and "Main" give "J1, Main". With no code
                        // at all, the analysis code is cleared too, because analysis codes are
                        // chosen per job.
                        if (desc == null || desc.isEmpty()) {
                            // update heading
                            jobCodeView.setText(code);

                        } else {
                            // update heading
                            jobCodeView.setText(String.format("%s, %s", code, desc));
                        }

                    } else {
                        // clear job code label
                        jobCodeView.setText("");

                        // clear analysis code label
                        analysisCodeView.setText("");

                        // clear job analysis code
                        if (isHeader) {
                            // clear header analysis code
                            headerObject.getHeaderValues().setThAnalysisCode(null);

                            // change document analysis code
                            document.setThAnalysisCode(null);

                        } else {
                            // clear job analysis code
                            lineEdit.setTlAnalysisCode(null);
                        }
                    }

                    // set unsaved changes flag
                    markChanged();
                }

            } else if (requestCode == 2) {
                // identify existing analysis code
                String analysisCode = null;

                // get existing analysis code
                if (isHeader) {
                    // get header analysis code
                    analysisCode = headerObject.getHeaderValues().getThAnalysisCode();

                } else {
                    // get detail analysis code
                    analysisCode = lineEdit.getTlAnalysisCode();
                }

                // get new analysis code
                String code = intent.getStringExtra("Code");
                // The analysis, cost centre and department lists hide their clear button. For
                // these, a null code is taken as no change.
                String desc = intent.getStringExtra("Description");

                // modified?
                boolean hasChanged = false;

                // check if new values are different
                // check for equality
                if (code != null) {
                    // The label below then reads "code - description"; for example, "A1" and
                    // "Labour" give "A1 - Labour".
                    hasChanged = !code.equals(analysisCode);
                }

                // process modifications
                if (hasChanged) {
                    // store new analysis code on record
                    if (isHeader) {
                        // update header analysis code
                        headerObject.getHeaderValues().setThAnalysisCode(code);

                        // change document analysis code
                        document.setThAnalysisCode(code);

                    } else {
                        // set new analysis code on detail line
                        lineEdit.setTlAnalysisCode(code);
                    }

                    // update heading
                    analysisCodeView.setText(String.format("%s - %s", code, desc));

                    // set unsaved changes flag
                    markChanged();
                }

            } else if (requestCode == 3) {
                // identify existing cost centre
                String costCentre = lineEdit.getTlCostCentre();

                // get new cost centre
                // get new description
                String code = intent.getStringExtra("Code");
                String desc = intent.getStringExtra("Description");

                // modified?
                boolean hasChanged = false;

                // check if new values are different
                // check for equality
                if (code != null) {
                    hasChanged = !code.equals(costCentre);
                }

                // process modifications
                if (hasChanged) {
                    // store code on detail line
                    lineEdit.setTlCostCentre(code);
                    // The description is stored alongside the code on the line.
                    lineEdit.setTlCostCentreDescription(desc);

                    // update heading
                    costCentreView.setText(String.format("%s - %s", code, desc));

                    // set unsaved changes flag
                    markChanged();
                }

            } else if (requestCode == 4) {
                // identify existing department
                String department = lineEdit.getTlDepartment();

                // get new department
                // get new description
                String code = intent.getStringExtra("Code");
                String desc = intent.getStringExtra("Description");

                // modified?
                boolean hasChanged = false;

                // check if new values are different
                // check for equality
                if (code != null) {
                    hasChanged = !code.equals(department);
                }

                // process modifications
                if (hasChanged) {
                    // store code on detail line
                    lineEdit.setTlDepartment(code);
                    lineEdit.setTlDepartmentDescription(desc);

                    // update heading
                    departmentView.setText(String.format("%s - %s", code, desc));

                    // set unsaved changes flag
                    markChanged();
                }

            } else if (requestCode >= 11 && requestCode <= 20) {
                // field number
                byte fieldNumber = (byte) (requestCode - 10);

                // get existing field code
                String existing = null;

                // get existing field value
                if (isHeader) {
                    // get field value
                    existing = (String) AppUtils.getFieldValue(headerObject, String.format(Locale.ENGLISH, "thUserField%d", fieldNumber));

                    // not on header?
                    if (existing == null || existing.isEmpty()) {
                        // read field value from document object
                        existing = (String) AppUtils.getFieldValue(document, String.format(Locale.ENGLISH, "thUserField%d", fieldNumber));
                    }

                } else {
                    // read from object
                    existing = (String) AppUtils.getFieldValue(lineEdit, String.format(Locale.ENGLISH, "tlUserField%d", fieldNumber));
                }

                // initialise
                if (existing == null) {
                    // A null existing value counts as empty so the comparison below is simple. A
                    // null code with "" existing is no change; a null code with "ABC" existing
                    // clears the field.
                    existing = "";
                }

                // get new field code
                String code = intent.getStringExtra("Code");

                // modified?
                boolean hasChanged = false;

                // check if new values are different
                // check for equality
                if (code != null) {
                    hasChanged = !code.equals(existing);

                } else {
                    // check length
                    hasChanged = (existing.length() > 0);
                }

                // process modifications
                if (hasChanged) {
                    // set field values on view
                    valueViews[(fieldNumber - 1)].setText(code);

                    // update document field value
                    if (isHeader) {
                        // field number
                        switch (fieldNumber) {
                            // UDF choices on the header screen are written to the document object.
                            case 1:
                                document.setThUserField1(code);
                                break;
                            case 2:
                                document.setThUserField2(code);
                                break;
                            case 3:
                                document.setThUserField3(code);
                                break;
                            case 4:
                                document.setThUserField4(code);
                                break;
                            case 5:
                                document.setThUserField5(code);
                                break;
                            case 6:
                                document.setThUserField6(code);
                                break;
                            case 7:
                                document.setThUserField7(code);
                                break;
                            case 8:
                                document.setThUserField8(code);
                                break;
                            case 9:
                                document.setThUserField9(code);
                                break;
                            case 10:
                                document.setThUserField10(code);
                                break;
                        }

                    } else {
                        // field number
                        switch (fieldNumber) {
                            // UDF choices on a line screen are written straight to the line's
                            // fields.
                            case 1:
                                lineEdit.tlUserField1 = code;
                                break;
                            case 2:
                                lineEdit.tlUserField2 = code;
                                break;
                            case 3:
                                lineEdit.tlUserField3 = code;
                                break;
                            case 4:
                                lineEdit.tlUserField4 = code;
                                break;
                            case 5:
                                lineEdit.tlUserField5 = code;
                                break;
                            case 6:
                                lineEdit.tlUserField6 = code;
                                break;
                            case 7:
                                lineEdit.tlUserField7 = code;
                                break;
                            case 8:
                                lineEdit.tlUserField8 = code;
                                break;
                            case 9:
                                lineEdit.tlUserField9 = code;
                                break;
                            case 10:
                                lineEdit.tlUserField10 = code;
                                break;
                        }
                    }

                    // set unsaved changes flag
                    markChanged();
                }
            }
        }
    }

    /**
     * Method handler for On Back Pressed button click event
     */
    @Override
    public void onBackPressed() {
        // hide keyboard
        hideKeyboard();

        // implement default behaviour
        // return to previous screen
        super.onBackPressed();
    }

    /**
     * Called when an Activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // implement default behaviour
        super.onCreate(savedInstanceState);

        // get data passed in
        Intent intent = getIntent();

        // header or line record
        isHeader = intent.getBooleanExtra("DocumentHeader", true);

        // create presenter
        presenter = new TransactionDocumentPresenter(this, isHeader);

        // get data passed in
        int navigationBarHeight = intent.getIntExtra("NavBarHeightPx", 75);

        // get user profile for write permissions
        userProfile = LookupCache.INSTANCE.getUserProfile();

        // get reference to header object
        if (isHeader) {
            // get transaction header object
            headerObject = LookupCache.INSTANCE.getMyTransactionHeaderObj();

            // identify mode
            editMode = (headerObject == null ? 1 : 0);

        } else {
            // get document line object
            lineEdit = LookupCache.INSTANCE.getMyTransactionLineEditObj();

            // identify mode
            editMode = 2;
        }

        // get reference to document object
        document = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();

        // determine if system has costing
        showCostCentres = !isHeader && LookupCache.INSTANCE.getCompanyConfig().ssUseCCDept;
        // determine if job and analysis codes are shown
        boolean ssUseCCDept = isHeader ? LookupCache.INSTANCE.getCompanyConfig().ssUseCCDept : (LookupCache.INSTANCE.getCompanyConfig().rcJobCosting > 0);

        // get analysis codes
        analysisCodes = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupType.lvAnalysisCodes);

        // costing?
        if (showCostCentres) {
            // get cost centres
            costCentres = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupType.lvCostCentres);

            // get cost departments
            departments = LookupCache.INSTANCE.lookupListArrayForFindAsYouType(LookupType.lvDepartments);
        }

        // set activity view
        setContentView(R.layout.mytransdocumentotherdetails);

        // get controls
        RelativeLayout navigationBar = findViewById(R.id.mytransdocumentotherdetailsview_rlt_NavigationBar);

        // other fields container
        fieldsContainer = findViewById(R.id.mytransdocumentotherdetailsview_llt_FieldsContentArea);

        // job and analysis codes?
        if (ssUseCCDept) {
            // labels
            jobCodeView = findViewById(R.id.mytransdocumentotherdetailsview_tv_JobCode);
            // The job and analysis section is shown when ssUseCCDept is true. On the header this
            // follows the company cost-centre setting; on a line it needs rcJobCosting above zero.
            analysisCodeView = findViewById(R.id.mytransdocumentotherdetailsview_tv_AnalysisCode);
        }

        // costing details?
        if (showCostCentres) {
            // cost centre and departments
            costCentreView = findViewById(R.id.mytransdocumentotherdetailsview_tv_CostCentre);
            // Cost centre and department apply only to lines. On the header these views stay null.
            departmentView = findViewById(R.id.mytransdocumentotherdetailsview_tv_Department);
        }

        // udf field labels
        labelViews[0] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel1);
        labelViews[1] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel2);
        labelViews[2] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel3);
        labelViews[3] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel4);
        labelViews[4] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel5);
        labelViews[5] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel6);
        labelViews[6] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel7);
        labelViews[7] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel8);
        labelViews[8] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel9);
        labelViews[9] = findViewById(R.id.mytransdocumentotherdetailsview_tv_UDFLabel10);

        // udf field values
        valueViews[0] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue1);
        valueViews[1] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue2);
        valueViews[2] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue3);
        valueViews[3] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue4);
        valueViews[4] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue5);
        valueViews[5] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue6);
        valueViews[6] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue7);
        valueViews[7] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue8);
        valueViews[8] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue9);
        valueViews[9] = findViewById(R.id.mytransdocumentotherdetailsview_et_UDFValue10);

        // udf rows
        rowLayouts[0] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User1Row);
        rowLayouts[1] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User2Row);
        rowLayouts[2] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User3Row);
        rowLayouts[3] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User4Row);
        rowLayouts[4] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User5Row);
        rowLayouts[5] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User6Row);
        rowLayouts[6] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User7Row);
        rowLayouts[7] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User8Row);
        rowLayouts[8] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User9Row);
        rowLayouts[9] = findViewById(R.id.mytransdocumentotherdetailsview_llt_User10Row);

        // list disclosures
        disclosureViews[0] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure1);
        disclosureViews[1] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure2);
        disclosureViews[2] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure3);
        disclosureViews[3] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure4);
        disclosureViews[4] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure5);
        disclosureViews[5] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure6);
        disclosureViews[6] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure7);
        disclosureViews[7] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure8);
        disclosureViews[8] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure9);
        disclosureViews[9] = findViewById(R.id.mytransdocumentotherdetailsview_rlt_UDFDisclosure10);

        // dividers
        dividers[0] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User1Divider);
        dividers[1] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User2Divider);
        dividers[2] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User3Divider);
        dividers[3] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User4Divider);
        dividers[4] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User5Divider);
        dividers[5] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User6Divider);
        dividers[6] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User7Divider);
        dividers[7] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User8Divider);
        dividers[8] = findViewById(R.id.mytransdocumentotherdetailsview_vw_User9Divider);

        // hide job codes section?
        if (!ssUseCCDept) {
            // hide job and analysis codes section
            LinearLayout jobAnalysisCodeSection = findViewById(R.id.mytransdocumentotherdetailsview_llt_JobAnalysisSection);
            // Rows 1 and 2 are inside this section. While it is hidden they cannot be tapped, so
            // results 1 and 2 do not arrive and the null job and analysis views are not reached.
            jobAnalysisCodeSection.setVisibility(View.GONE);
        }

        // hide costing details?
        if (!showCostCentres) {
            // hide cost centre and department section
            LinearLayout costingSection = findViewById(R.id.mytransdocumentotherdetailsview_llt_CCDeptSection);
            // Every header screen, and any line screen without cost centres, drops this section
            // entirely.
            costingSection.setVisibility(View.GONE);

        } else {
            // cannot edit details?
            // lock line code fields when edit is disabled
            if (!userProfile.getCompanySettings().getEditCostCentre()) {
                // Disabling the row stops its clicks from reaching onClick; the grey text shows
                // that it is locked.
                LinearLayout costCentreRow = findViewById(R.id.mytransdocumentotherdetailsview_llt_CostCentre);
                // disable row
                costCentreRow.setEnabled(false);

                // set colour grey
                costCentreView.setTextColor(Color.GRAY);
            }

            // cannot edit details?
            // lock line code fields when edit is disabled
            if (!userProfile.getCompanySettings().getEditDepartment()) {
                LinearLayout departmentRow = findViewById(R.id.mytransdocumentotherdetailsview_llt_Department);
                // disable row
                departmentRow.setEnabled(false);

                // set colour grey
                departmentView.setTextColor(Color.GRAY);
            }
        }

        // set heights
        navigationBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navigationBarHeight));

        // set click listener for navigation bar
        navigationBar.setOnClickListener(new OtherDetailsClickListener(this));

        // add focus listener to field container
        fieldsContainer.setOnFocusChangeListener(new OtherDetailsFocusListener(this));


        // job and analysis codes?
        if (ssUseCCDept) {
            // initialised
            String jobCode = null;
            // On the header, the job comes from the header values, while the analysis code prefers
            // the document's value.
            String jobDesc = null;
            String analysisCode = null;

            // get attached job
            if (isHeader) {
                // header record
                // get job code
                jobCode = headerObject.getHeaderValues().getThJobCode();

                // get reference to job object
                if (headerObject.getHeaderValues().getJob() != null) {
                    // get description
                    jobDesc = headerObject.getHeaderValues().getJob().getJrDesc();
                }

                // get analysis code
                if (document.getThAnalysisCode() != null) {
                    // Any non-null document analysis code, even an empty one, is used instead of
                    // the header value.
                    analysisCode = document.getThAnalysisCode();

                } else {
                    // get analysis code
                    analysisCode = headerObject.getHeaderValues().getThAnalysisCode();
                }

            } else {
                // detail record
                // get job code
                jobCode = lineEdit.getTlJobCode();

                // get reference to job object
                if (lineEdit.getJob() != null) {
                    // get description
                    jobDesc = lineEdit.getJob().getJrDesc();
                }

                // get analysis code
                analysisCode = lineEdit.getTlAnalysisCode();
            }

            // set copy of object analysis code
            this.analysisCode = analysisCode;

            // set job code and description in section header
            // has job code?
            if (jobCode != null && jobCode.length() > 0) {
                // has description
                if (jobDesc == null || jobDesc.isEmpty()) {
                    // set job code
                    jobCodeView.setText(jobCode);

                } else {
                    // set job code
                    // job, description
                    jobCodeView.setText(String.format("%s, %s", jobCode, jobDesc));
                }
            }

            // get job analysis code
            if (analysisCode != null && analysisCode.length() > 0) {
                // lookup code
                String codeDesc = LookupCache.INSTANCE.lookupListLabelCaption(analysisCode, LookupType.lvAnalysisCodes);

                // has job code
                if (jobCode != null && jobCode.length() > 0) {
                    // set analysis code
                    analysisCodeView.setText(codeDesc);
                }
            }
        }

        // costing?
        if (showCostCentres) {
            // get reference to document line object
            costCentreView.setText(LookupCache.INSTANCE.lookupListLabelCaption(lineEdit.getTlCostCentre(), LookupType.lvCostCentres));
            // Labels are looked up in the cache by code, so they show the cached caption rather
            // than the description stored on the line.
            departmentView.setText(LookupCache.INSTANCE.lookupListLabelCaption(lineEdit.getTlDepartment(), LookupType.lvDepartments));
        }

        // get document type
        documentType = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThOurRef().substring(0, 3).toUpperCase();

        // get document field caption
        if (isHeader && (editMode == 0)) {
            // iterate available UDF fields
            for (byte index = 1; index <= 10;) {
                // get value from transaction header
                String fieldValue = (String) AppUtils.getFieldValue(headerObject.getHeaderValues(), String.format(Locale.ENGLISH, "thUserField%d", index));

                // field empty?
                if (fieldValue == null || fieldValue.isEmpty()) {
                    // read from document
                    fieldValue = (String) AppUtils.getFieldValue(document, String.format(Locale.ENGLISH, "thUserField%d", index));
                }

                // get field caption from transaction header
                String fieldCaption = (String) AppUtils.getFieldValue(headerObject.getHeaderValues(), String.format(Locale.ENGLISH, "thUserField%dCaption", index));

                // field empty?
                if (fieldCaption == null || fieldCaption.isEmpty()) {
                    // read from document
                    fieldCaption = (String) AppUtils.getFieldValue(document, String.format(Locale.ENGLISH, "thUserField%dCaption", index));
                }

                // has caption?
                if (fieldCaption != null && !fieldCaption.isEmpty()) {
                    // copy field caption to label
                    labelViews[(index - 1)].setText(fieldCaption);

                    // copy field value to view
                    valueViews[(index - 1)].setText(fieldValue);

                } else {
                    // hide row
                    rowLayouts[(index - 1)].setVisibility(View.GONE);

                    // Disable the edit control so that it doesnt get focus
                    valueViews[(index - 1)].setEnabled(false);

                    // hide divider
                    if (index <= 9) {
                        // hide divider
                        dividers[(index - 1)].setVisibility(View.GONE);
                    }
                }

                // increment
                index++;
            }

        } else {
            // iterate available UDF fields
            for (byte index = 1; index <= 10; index++) {
                // get value from document line
                String fieldValue = (String) AppUtils.getFieldValue(lineEdit, String.format(Locale.ENGLISH, "tlUserField%d", index));

                // get field caption
                String fieldCaption = (String) AppUtils.getFieldValue(document, String.format(Locale.ENGLISH, "tlUserField%dCaption", index));

                // has caption?
                if (fieldCaption != null && !fieldCaption.isEmpty()) {
                    // copy field caption to label
                    labelViews[(index - 1)].setText(fieldCaption);

                    // copy field value to view
                    valueViews[(index - 1)].setText(fieldValue);
                }
            }
        }

        // allow create and edit?
        switch (documentType) {
            // documentType is the first three characters of thOurRef in upper case; for example,
            // "sor12" gives "SOR". A reference shorter than three characters makes substring
            // throw. Types not listed here keep readOnly false. The company setting is applied
            // first; the document's HeaderReadOnly or LinesReadOnly flag can then only add a lock,
            // and a null flag counts as editable.
            case "SOR":
                // set edit permission
                readOnly = !userProfile.getCompanySettings().getCreateEditSOR();
                break;

            case "PQU":
                // set edit permission
                readOnly = !userProfile.getCompanySettings().getCreateEditPQU();
                break;

            case "POR":
                // set edit permission
                readOnly = !userProfile.getCompanySettings().getCreateEditPOR();
                break;

            case "EXP":
                // set edit permission
                readOnly = !userProfile.getCompanySettings().getCreateEditEXP();
                break;

            case "SQU":
                // set edit permission
                readOnly = !userProfile.getCompanySettings().getCreateEditSQU();
                break;

            case "TSH":
                // set edit permission
                readOnly = !userProfile.getCompanySettings().getCreateEditTSH();
                break;
        }

        // allowed to edit?
        if (!readOnly) {
            // check read only status on document or document line
            if (isHeader) {
                // check read only status
                if ((LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getBelvaRix().HeaderReadOnly != null) &&
                        LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getBelvaRix().HeaderReadOnly) {
                    // read only
                    readOnly = true;
                }

            } else {
                // check read only status
                if ((LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getBelvaRix().LinesReadOnly != null) &&
                        LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getBelvaRix().LinesReadOnly) {
                    // read only
                    readOnly = true;
                }
            }
        }

        // set flag
        loading = true;

        // identify which UDFs are enabled on this form
        presenter.lookupUserDefinedEnabled(document.getThOurRef());
    }

    /**
     * Interface definition for a callback to be invoked when the focus state of a view changed.
     *
     * @param view     The view whose state has changed.
     * @param hasFocus The new focus state of view.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // field variable declarations
        byte updateFieldNumber = 0;
        // updateFieldNumber stays 0 when the view is not a UDF value view. No case matches 0, so
        // nothing is written. The text is passed through AppUtils.emptyToNull before it is stored.
        // The change flag is not set here; the text watcher does that.
        String updateFieldValue = null;

        // has lost focus?
        if (view instanceof EditText && !hasFocus) {
            // identify focused view
            for (byte i = 0; i < valueViews.length; i++) {
                // check if this is the view
                if (view == valueViews[i]) {
                    // get view content
                    updateFieldNumber = (byte) (i + 1);
                    updateFieldValue = valueViews[i].getText().toString();

                    // clean input text
                    updateFieldValue = AppUtils.emptyToNull(updateFieldValue);

                    // update complete
                    break;
                }
            }

            // update record
            if (isHeader) {
                // field number
                switch (updateFieldNumber) {
                    // On the header screen, typed UDF values go to the document object's fields.
                    case 1:
                        document.thUserField1 = updateFieldValue;
                        break;

                    case 2:
                        document.thUserField2 = updateFieldValue;
                        break;

                    case 3:
                        document.thUserField3 = updateFieldValue;
                        break;

                    case 4:
                        document.thUserField4 = updateFieldValue;
                        break;

                    case 5:
                        document.thUserField5 = updateFieldValue;
                        break;

                    case 6:
                        document.thUserField6 = updateFieldValue;
                        break;

                    case 7:
                        document.thUserField7 = updateFieldValue;
                        break;

                    case 8:
                        document.thUserField8 = updateFieldValue;
                        break;

                    case 9:
                        document.thUserField9 = updateFieldValue;
                        break;

                    case 10:
                        document.thUserField10 = updateFieldValue;
                        break;
                }

            } else {
                // field number
                switch (updateFieldNumber) {
                    // On a line screen, typed UDF values go to the line object.
                    case 1:
                        lineEdit.tlUserField1 = updateFieldValue;
                        break;

                    case 2:
                        lineEdit.tlUserField2 = updateFieldValue;
                        break;

                    case 3:
                        lineEdit.tlUserField3 = updateFieldValue;
                        break;

                    case 4:
                        lineEdit.tlUserField4 = updateFieldValue;
                        break;

                    case 5:
                        lineEdit.tlUserField5 = updateFieldValue;
                        break;

                    case 6:
                        lineEdit.tlUserField6 = updateFieldValue;
                        break;

                    case 7:
                        lineEdit.tlUserField7 = updateFieldValue;
                        break;

                    case 8:
                        lineEdit.tlUserField8 = updateFieldValue;
                        break;

                    case 9:
                        lineEdit.tlUserField9 = updateFieldValue;
                        break;

                    case 10:
                        lineEdit.tlUserField10 = updateFieldValue;
                        break;
                }
            }
        }
    }

    /**
     * Called as part of the activity lifecycle when an activity is going into
     * the background, but has not (yet) been killed.  The counterpart to
     * onResume(). Stores the edited header or line object.
     */
    @Override
    public void onPause() {
        // implement default behaviour
        super.onPause();

        // store transaction header object
        if (isHeader) {
            // Hands the edited header or line back to the cache every time the screen is paused.
            LookupCache.INSTANCE.setMyTransactionHeaderObj(headerObject);
        } else {
            LookupCache.INSTANCE.setMyTransactionLineEditObj(lineEdit);
        }
    }

    /**
     * Called when the activity resumes; attaches the field listeners.
     */
    @Override
    public void onResume() {
        // implement default behaviour
        super.onResume();

        // attach listeners
        attachListeners(fieldsContainer);
    }
}
