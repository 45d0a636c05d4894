/*
 * Carries a flat set of employee settings decoded from a JSON object by Gson: on/off switches,
 * whole and decimal numbers, text codes and untyped values. Each field carries a @SerializedName
 * key, so Gson matches JSON keys to fields exactly as spelled, letter case included, and skips any
 * JSON key with no matching field. Gson writes the private fields directly by reflection, so the
 * setters take no part in decoding; they only change values afterwards. Each accessor reads or
 * replaces a single field with no checks and no link to any other field, so any rule tying one
 * value to another must be kept by the caller.
 */
package app.employee.settings;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one leaves every boxed field null and
 * every int field 0 until Gson or a setter assigns it; an instance built without decoding
 * therefore reads as all-null, not all-false.
 */
public class EmployeeSettings {

    /**
     * Limit fields decode only whole JSON numbers that fit in an int: 250 and 250.0 both give 250,
     * while 250.5 or 3000000000 make Gson fail the whole parse with a JsonSyntaxException; a
     * missing key or JSON null leaves the field null.
     */
    @SerializedName("ApprovalLimitEXP")
    private Integer approvalLimitEXP;

    @SerializedName("ApprovalLimitPCR")
    private Integer approvalLimitPCR;

    @SerializedName("ApprovalLimitPIN")
    private Integer approvalLimitPIN;

    @SerializedName("ApprovalLimitPOR")
    private Integer approvalLimitPOR;

    @SerializedName("ApprovalLimitPQU")
    private Integer approvalLimitPQU;

    @SerializedName("ApprovalLimitSCR")
    private Integer approvalLimitSCR;

    @SerializedName("ApprovalLimitSQU")
    private Integer approvalLimitSQU;

    /**
     * Method fields decode exactly like the limit fields above, so a missing key yields null
     * rather than 0, and callers must test for null before unboxing.
     */
    @SerializedName("ApprovalMethodEXP")
    private Integer approvalMethodEXP;

    @SerializedName("ApprovalMethodPCR")
    private Integer approvalMethodPCR;

    @SerializedName("ApprovalMethodPIN")
    private Integer approvalMethodPIN;

    @SerializedName("ApprovalMethodPOR")
    private Integer approvalMethodPOR;

    @SerializedName("ApprovalMethodPQU")
    private Integer approvalMethodPQU;

    @SerializedName("ApprovalMethodSCR")
    private Integer approvalMethodSCR;

    @SerializedName("ApprovalMethodSQU")
    private Integer approvalMethodSQU;

    @SerializedName("ApprovalMethodTSH")
    private Integer approvalMethodTSH;

    /**
     * Gson's Boolean adapter also accepts a JSON string and parses it with Boolean.parseBoolean,
     * so "true" in any letter case gives true, and any other text, such as "yes", gives false
     * instead of failing.
     */
    @SerializedName("ApprovePINWithinTolerance")
    private Boolean approvePINWithinTolerance;

    /**
     * String fields take JSON strings as they are. Gson's String adapter also turns a bare number
     * or boolean into its text, so a JSON 42 arrives here as "42" and 42.0 as "42.0".
     */
    @SerializedName("CompanyID")
    private String companyID;

    @SerializedName("CompanyName")
    private String companyName;

    /**
     * Conversion flags have both a getter and a setter, but decoding writes the field directly, so
     * any logic later added to one of these setters would not run for values read from JSON.
     */
    @SerializedName("ConvertPORToPDN")
    private Boolean convertPORToPDN;

    @SerializedName("ConvertPORToPIN")
    private Boolean convertPORToPIN;

    @SerializedName("ConvertPQUToPIN")
    private Boolean convertPQUToPIN;

    @SerializedName("ConvertPQUToPOR")
    private Boolean convertPQUToPOR;

    @SerializedName("ConvertSQUToSIN")
    private Boolean convertSQUToSIN;

    @SerializedName("ConvertSQUToSOR")
    private Boolean convertSQUToSOR;

    /**
     * Create/edit flags have getters but no setters, so after decoding, this class offers no way
     * to change them.
     */
    @SerializedName("CreateEditEXP")
    private Boolean createEditEXP;

    @SerializedName("CreateEditPOR")
    private Boolean createEditPOR;

    @SerializedName("CreateEditPQU")
    private Boolean createEditPQU;

    @SerializedName("CreateEditSOR")
    private Boolean createEditSOR;

    @SerializedName("CreateEditSQU")
    private Boolean createEditSQU;

    @SerializedName("CreateEditTSH")
    private Boolean createEditTSH;

    /**
     * Account, cost centre and department codes are kept as text, so leading zeros sent in a JSON
     * string survive: "0042" stays "0042".
     */
    @SerializedName("CreditCardExpenseAccount")
    private String creditCardExpenseAccount;

    @SerializedName("CustomerModule")
    private Boolean customerModule;

    @SerializedName("DefaultCostCentre")
    private String defaultCostCentre;

    @SerializedName("DefaultDepartment")
    private String defaultDepartment;

    /**
     * Unlike the boxed fields, the numeric default filters are primitive ints. A missing key or
     * JSON null leaves them at 0, so a 0 from the getter cannot tell "not sent" apart from an
     * explicit 0. A value such as 1.5 fails the parse, as it does for the Integer fields.
     */
    @SerializedName("DefaultFilterCustomers")
    private int defaultFilterCustomers;

    @SerializedName("DefaultFilterJobs")
    private int defaultFilterJobs;

    /**
     * Filter names are plain strings held apart from the numeric filters; nothing here checks that
     * a name and a number for the same area are both present or agree.
     */
    @SerializedName("DefaultFilterNameCustomers")
    private String defaultFilterNameCustomers;

    @SerializedName("DefaultFilterNameJobs")
    private String defaultFilterNameJobs;

    @SerializedName("DefaultFilterNamePurchaseOrders")
    private String defaultFilterNamePurchaseOrders;

    @SerializedName("DefaultFilterNamePurchaseQuotes")
    private String defaultFilterNamePurchaseQuotes;

    @SerializedName("DefaultFilterNameSalesOrders")
    private String defaultFilterNameSalesOrders;

    @SerializedName("DefaultFilterNameSalesQuotes")
    private String defaultFilterNameSalesQuotes;

    @SerializedName("DefaultFilterNameStock")
    private String defaultFilterNameStock;

    @SerializedName("DefaultFilterNameSuppliers")
    private String defaultFilterNameSuppliers;

    @SerializedName("DefaultFilterPurchaseOrders")
    private int defaultFilterPurchaseOrders;

    @SerializedName("DefaultFilterPurchaseQuotes")
    private int defaultFilterPurchaseQuotes;

    @SerializedName("DefaultFilterSalesOrders")
    private int defaultFilterSalesOrders;

    @SerializedName("DefaultFilterSalesQuotes")
    private int defaultFilterSalesQuotes;

    @SerializedName("DefaultFilterStock")
    private int defaultFilterStock;

    @SerializedName("DefaultFilterSuppliers")
    private int defaultFilterSuppliers;

    @SerializedName("DefaultLocation")
    private String defaultLocation;

    /**
     * Unlike the account codes above, this GL account is numeric. Gson also accepts it as a quoted
     * number, but "0042" decodes to 42 and the leading zeros are lost.
     */
    @SerializedName("DefaultNonStockGLAccount")
    private Integer defaultNonStockGLAccount;

    /**
     * Delegate fields are typed Object, so Gson picks the Java type from the JSON value. With
     * default settings, a string stays a String, a number becomes a Double (17 reads back as
     * 17.0), true or false becomes a Boolean, an object becomes a Map and an array a List. Check
     * the type before casting.
     */
    @SerializedName("DelegateExternalIDEXP")
    private Object delegateExternalIDEXP;

    @SerializedName("DelegateExternalIDPCR")
    private Object delegateExternalIDPCR;

    @SerializedName("DelegateExternalIDPIN")
    private Object delegateExternalIDPIN;

    @SerializedName("DelegateExternalIDPOR")
    private Object delegateExternalIDPOR;

    @SerializedName("DelegateExternalIDPQU")
    private Object delegateExternalIDPQU;

    @SerializedName("DelegateExternalIDSCR")
    private Object delegateExternalIDSCR;

    @SerializedName("DelegateExternalIDSQU")
    private Object delegateExternalIDSQU;

    @SerializedName("DelegateExternalIDTSH")
    private Object delegateExternalIDTSH;

    /**
     * Delegate names decode the same way as the delegate IDs above; a JSON null or a missing key
     * leaves null, the same value an undecoded instance holds.
     */
    @SerializedName("DelegateNameEXP")
    private Object delegateNameEXP;

    @SerializedName("DelegateNamePCR")
    private Object delegateNamePCR;

    @SerializedName("DelegateNamePIN")
    private Object delegateNamePIN;

    @SerializedName("DelegateNamePOR")
    private Object delegateNamePOR;

    @SerializedName("DelegateNamePQU")
    private Object delegateNamePQU;

    @SerializedName("DelegateNameSCR")
    private Object delegateNameSCR;

    @SerializedName("DelegateNameSQU")
    private Object delegateNameSQU;

    @SerializedName("DelegateNameTSH")
    private Object delegateNameTSH;

    /**
     * Short user IDs are untyped too, so an ID sent as a number comes back as a Double, and
     * comparing it with a String ID by equals gives false even when the digits match.
     */
    @SerializedName("DelegateShortUserIDEXP")
    private Object delegateShortUserIDEXP;

    @SerializedName("DelegateShortUserIDPCR")
    private Object delegateShortUserIDPCR;

    @SerializedName("DelegateShortUserIDPIN")
    private Object delegateShortUserIDPIN;

    @SerializedName("DelegateShortUserIDPOR")
    private Object delegateShortUserIDPOR;

    @SerializedName("DelegateShortUserIDPQU")
    private Object delegateShortUserIDPQU;

    @SerializedName("DelegateShortUserIDSCR")
    private Object delegateShortUserIDSCR;

    @SerializedName("DelegateShortUserIDSQU")
    private Object delegateShortUserIDSQU;

    @SerializedName("DelegateShortUserIDTSH")
    private Object delegateShortUserIDTSH;

    @SerializedName("DelegateUserIDEXP")
    private Object delegateUserIDEXP;

    @SerializedName("DelegateUserIDPCR")
    private Object delegateUserIDPCR;

    @SerializedName("DelegateUserIDPIN")
    private Object delegateUserIDPIN;

    @SerializedName("DelegateUserIDPOR")
    private Object delegateUserIDPOR;

    @SerializedName("DelegateUserIDPQU")
    private Object delegateUserIDPQU;

    @SerializedName("DelegateUserIDSCR")
    private Object delegateUserIDSCR;

    @SerializedName("DelegateUserIDSQU")
    private Object delegateUserIDSQU;

    @SerializedName("DelegateUserIDTSH")
    private Object delegateUserIDTSH;

    /**
     * Delete flags have getters but no setters. An unset one returns null, which throws a
     * NullPointerException if unboxed straight into a boolean condition.
     */
    @SerializedName("DeletePQU")
    private Boolean deletePQU;

    @SerializedName("DeleteSQU")
    private Boolean deleteSQU;

    /**
     * Edit flags have setters, so code can override a decoded value; passing null is accepted and
     * makes the getter return null again.
     */
    @SerializedName("EditCostCentre")
    private Boolean editCostCentre;

    @SerializedName("EditCostPrice")
    private Boolean editCostPrice;

    @SerializedName("EditDepartment")
    private Boolean editDepartment;

    @SerializedName("EditDiscount")
    private Boolean editDiscount;

    @SerializedName("EditGLAccount")
    private Boolean editGLAccount;

    @SerializedName("EditLocation")
    private Boolean editLocation;

    @SerializedName("EditUnitPrice")
    private Boolean editUnitPrice;

    @SerializedName("EditVATCode")
    private Boolean editVATCode;

    /**
     * The employee code is stored exactly as given by Gson or the setter, with no trimming, case
     * change or validation.
     */
    @SerializedName("EmployeeCode")
    private String employeeCode;

    @SerializedName("FinderModule")
    private Boolean finderModule;

    /**
     * Force-filter flags, like several groups below, have no getter or setter, so only Gson
     * reaches them: they are filled on decoding and written back when the object is serialized,
     * where a null field is left out unless serializeNulls is enabled.
     */
    @SerializedName("ForceFilterCustomers")
    private Boolean forceFilterCustomers;

    @SerializedName("ForceFilterJobs")
    private Boolean forceFilterJobs;

    @SerializedName("ForceFilterPurchaseOrders")
    private Boolean forceFilterPurchaseOrders;

    @SerializedName("ForceFilterPurchaseQuotes")
    private Boolean forceFilterPurchaseQuotes;

    @SerializedName("ForceFilterSalesOrders")
    private Boolean forceFilterSalesOrders;

    @SerializedName("ForceFilterSalesQuotes")
    private Boolean forceFilterSalesQuotes;

    @SerializedName("ForceFilterStock")
    private Boolean forceFilterStock;

    @SerializedName("ForceFilterSuppliers")
    private Boolean forceFilterSuppliers;

    @SerializedName("JobsModule")
    private Boolean jobsModule;

    /**
     * The fuel band is a boxed Integer, so an absent band is null rather than 0 and must be
     * checked before arithmetic.
     */
    @SerializedName("MileageFuelBand")
    private Integer mileageFuelBand;

    @SerializedName("PersonalExpenseAccount")
    private String personalExpenseAccount;

    @SerializedName("ReceiptQtysPOR")
    private Boolean receiptQtysPOR;

    @SerializedName("ReportsModule")
    private Boolean reportsModule;

    /**
     * Self-approval limits decode as whole ints like the approval limits. No code here compares a
     * self-approval limit with the matching approval or tier-two limit, so no ordering between
     * them is enforced.
     */
    @SerializedName("SelfApprovalLimitEXP")
    private Integer selfApprovalLimitEXP;

    @SerializedName("SelfApprovalLimitPCR")
    private Integer selfApprovalLimitPCR;

    @SerializedName("SelfApprovalLimitPIN")
    private Integer selfApprovalLimitPIN;

    @SerializedName("SelfApprovalLimitPOR")
    private Integer selfApprovalLimitPOR;

    @SerializedName("SelfApprovalLimitPQU")
    private Integer selfApprovalLimitPQU;

    @SerializedName("SelfApprovalLimitSCR")
    private Integer selfApprovalLimitSCR;

    @SerializedName("SelfApprovalLimitSQU")
    private Integer selfApprovalLimitSQU;

    /**
     * Show and view flags are independent Booleans. Some of them have setters and some do not, so
     * check for a setter before relying on changing one at run time.
     */
    @SerializedName("ShowCostPrice")
    private Boolean showCostPrice;

    @SerializedName("ShowCustomerBalance")
    private Boolean showCustomerBalance;

    @SerializedName("ShowCustomerLedger")
    private Boolean showCustomerLedger;

    @SerializedName("ShowCustomerOrders")
    private Boolean showCustomerOrders;

    @SerializedName("ShowOwnCustomerOrdersOnly")
    private Boolean showOwnCustomerOrdersOnly;

    @SerializedName("ShowOwnSupplierOrdersOnly")
    private Boolean showOwnSupplierOrdersOnly;

    @SerializedName("ShowStockLevels")
    private Boolean showStockLevels;

    @SerializedName("ShowStockPreferredSupplier")
    private Boolean showStockPreferredSupplier;

    @SerializedName("ShowSupplierBalance")
    private Boolean showSupplierBalance;

    @SerializedName("ShowSupplierLedger")
    private Boolean showSupplierLedger;

    @SerializedName("ShowSupplierOrders")
    private Boolean showSupplierOrders;

    @SerializedName("StockModule")
    private Boolean stockModule;

    @SerializedName("SupplierModule")
    private Boolean supplierModule;

    /**
     * Tier-two limits follow the same Integer rules as the other limits: 1000 decodes, 1000.5
     * fails the parse, and a missing key gives null.
     */
    @SerializedName("TierTwoLimitEXP")
    private Integer tierTwoLimitEXP;

    @SerializedName("TierTwoLimitPCR")
    private Integer tierTwoLimitPCR;

    @SerializedName("TierTwoLimitPIN")
    private Integer tierTwoLimitPIN;

    @SerializedName("TierTwoLimitPOR")
    private Integer tierTwoLimitPOR;

    @SerializedName("TierTwoLimitPQU")
    private Integer tierTwoLimitPQU;

    @SerializedName("TierTwoLimitSCR")
    private Integer tierTwoLimitSCR;

    @SerializedName("TierTwoLimitSQU")
    private Integer tierTwoLimitSQU;

    /**
     * Timesheet hours are Doubles, so 7 and 7.5 both decode, giving 7.0 and 7.5. The seven day
     * values are stored apart from the period total, and no code here adds them up or checks them
     * against it.
     */
    @SerializedName("TimesheetHoursDay1")
    private Double timesheetHoursDay1;

    @SerializedName("TimesheetHoursDay2")
    private Double timesheetHoursDay2;

    @SerializedName("TimesheetHoursDay3")
    private Double timesheetHoursDay3;

    @SerializedName("TimesheetHoursDay4")
    private Double timesheetHoursDay4;

    @SerializedName("TimesheetHoursDay5")
    private Double timesheetHoursDay5;

    @SerializedName("TimesheetHoursDay6")
    private Double timesheetHoursDay6;

    @SerializedName("TimesheetHoursDay7")
    private Double timesheetHoursDay7;

    @SerializedName("TimesheetHoursPeriod")
    private Double timesheetHoursPeriod;

    /**
     * Module switches are boxed, so a module whose key was absent reads as null, not false, and
     * callers must decide how to treat that case.
     */
    @SerializedName("TransactionsModule")
    private Boolean transactionsModule;

    @SerializedName("ViewCostPrice")
    private Boolean viewCostPrice;

    @SerializedName("ViewPOR")
    private Boolean viewPOR;

    @SerializedName("ViewPQU")
    private Boolean viewPQU;

    @SerializedName("ViewSOR")
    private Boolean viewSOR;

    @SerializedName("ViewSQU")
    private Boolean viewSQU;

    @SerializedName("ViewStockCode")
    private Boolean viewStockCode;

    /**
     * Getters return the stored value unchanged. A Boolean getter for an absent key returns null,
     * so Boolean.TRUE.equals(getX()) is the form that treats a missing flag as false without
     * risking a NullPointerException.
     */
    public Boolean getConvertPORToPDN() {
        return convertPORToPDN;
    }

    public Boolean getConvertPORToPIN() {
        return convertPORToPIN;
    }

    public Boolean getConvertPQUToPIN() {
        return convertPQUToPIN;
    }

    public Boolean getConvertPQUToPOR() {
        return convertPQUToPOR;
    }

    public Boolean getConvertSQUToSIN() {
        return convertSQUToSIN;
    }

    public Boolean getConvertSQUToSOR() {
        return convertSQUToSOR;
    }

    public Boolean getCreateEditEXP() {
        return createEditEXP;
    }

    public Boolean getCreateEditPOR() {
        return createEditPOR;
    }

    public Boolean getCreateEditPQU() {
        return createEditPQU;
    }

    public Boolean getCreateEditSOR() {
        return createEditSOR;
    }

    public Boolean getCreateEditSQU() {
        return createEditSQU;
    }

    public Boolean getCreateEditTSH() {
        return createEditTSH;
    }

    public String getCreditCardExpenseAccount() {
        return creditCardExpenseAccount;
    }

    public Boolean getCustomerModule() {
        return customerModule;
    }

    public String getDefaultCostCentre() {
        return defaultCostCentre;
    }

    public String getDefaultDepartment() {
        return defaultDepartment;
    }

    /**
     * The int filter getters return 0 for an absent key, so callers cannot use them to tell
     * whether the key was sent.
     */
    public int getDefaultFilterCustomers() {
        return defaultFilterCustomers;
    }

    public int getDefaultFilterJobs() {
        return defaultFilterJobs;
    }

    public String getDefaultFilterNameCustomers() {
        return defaultFilterNameCustomers;
    }

    public String getDefaultFilterNameJobs() {
        return defaultFilterNameJobs;
    }

    public String getDefaultFilterNamePurchaseOrders() {
        return defaultFilterNamePurchaseOrders;
    }

    public String getDefaultFilterNamePurchaseQuotes() {
        return defaultFilterNamePurchaseQuotes;
    }

    public String getDefaultFilterNameSalesOrders() {
        return defaultFilterNameSalesOrders;
    }

    public String getDefaultFilterNameSalesQuotes() {
        return defaultFilterNameSalesQuotes;
    }

    public String getDefaultFilterNameStock() {
        return defaultFilterNameStock;
    }

    public String getDefaultFilterNameSuppliers() {
        return defaultFilterNameSuppliers;
    }

    public int getDefaultFilterPurchaseOrders() {
        return defaultFilterPurchaseOrders;
    }

    public int getDefaultFilterPurchaseQuotes() {
        return defaultFilterPurchaseQuotes;
    }

    public int getDefaultFilterSalesOrders() {
        return defaultFilterSalesOrders;
    }

    public int getDefaultFilterSalesQuotes() {
        return defaultFilterSalesQuotes;
    }

    public int getDefaultFilterStock() {
        return defaultFilterStock;
    }

    public int getDefaultFilterSuppliers() {
        return defaultFilterSuppliers;
    }

    public String getDefaultLocation() {
        return defaultLocation;
    }

    /**
     * Returns null when the key was absent, unlike the int filter getters above, which return 0 in
     * that case.
     */
    public Integer getDefaultNonStockGLAccount() {
        return defaultNonStockGLAccount;
    }

    public Boolean getDeletePQU() {
        return deletePQU;
    }

    public Boolean getDeleteSQU() {
        return deleteSQU;
    }

    public Boolean getEditCostCentre() {
        return editCostCentre;
    }

    public Boolean getEditDepartment() {
        return editDepartment;
    }

    public Boolean getEditDiscount() {
        return editDiscount;
    }

    public Boolean getEditGLAccount() {
        return editGLAccount;
    }

    public Boolean getEditLocation() {
        return editLocation;
    }

    public Boolean getEditUnitPrice() {
        return editUnitPrice;
    }

    public Boolean getEditVATCode() {
        return editVATCode;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public Boolean getJobsModule() {
        return jobsModule;
    }

    /**
     * The fuel band getter hands back the boxed value, so unboxing it into an int throws a
     * NullPointerException when the key was missing.
     */
    public Integer getMileageFuelBand() {
        return mileageFuelBand;
    }

    public String getPersonalExpenseAccount() {
        return personalExpenseAccount;
    }

    public Boolean getReceiptQtysPOR() {
        return receiptQtysPOR;
    }

    public Boolean getReportsModule() {
        return reportsModule;
    }

    public Boolean getShowCostPrice() {
        return showCostPrice;
    }

    public Boolean getShowCustomerBalance() {
        return showCustomerBalance;
    }

    public Boolean getShowCustomerLedger() {
        return showCustomerLedger;
    }

    public Boolean getShowCustomerOrders() {
        return showCustomerOrders;
    }

    public Boolean getShowStockLevels() {
        return showStockLevels;
    }

    public Boolean getShowStockPreferredSupplier() {
        return showStockPreferredSupplier;
    }

    public Boolean getShowSupplierBalance() {
        return showSupplierBalance;
    }

    public Boolean getShowSupplierLedger() {
        return showSupplierLedger;
    }

    public Boolean getShowSupplierOrders() {
        return showSupplierOrders;
    }

    public Boolean getStockModule() {
        return stockModule;
    }

    public Boolean getSupplierModule() {
        return supplierModule;
    }

    /**
     * Day getters return the decoded Double or null. Summing a week needs a null check per day:
     * five days of 8.0 plus two nulls gives 40.0 only if the nulls are counted as 0.
     */
    public Double getTimesheetHoursDay1() {
        return timesheetHoursDay1;
    }

    public Double getTimesheetHoursDay2() {
        return timesheetHoursDay2;
    }

    public Double getTimesheetHoursDay3() {
        return timesheetHoursDay3;
    }

    public Double getTimesheetHoursDay4() {
        return timesheetHoursDay4;
    }

    public Double getTimesheetHoursDay5() {
        return timesheetHoursDay5;
    }

    public Double getTimesheetHoursDay6() {
        return timesheetHoursDay6;
    }

    public Double getTimesheetHoursDay7() {
        return timesheetHoursDay7;
    }

    /**
     * The period total is returned as decoded, so it may differ from the sum of the day getters or
     * be null while the days are set.
     */
    public Double getTimesheetHoursPeriod() {
        return timesheetHoursPeriod;
    }

    public Boolean getTransactionsModule() {
        return transactionsModule;
    }

    public Boolean getViewPOR() {
        return viewPOR;
    }

    public Boolean getViewPQU() {
        return viewPQU;
    }

    public Boolean getViewSOR() {
        return viewSOR;
    }

    public Boolean getViewSQU() {
        return viewSQU;
    }

    public Boolean getViewStockCode() {
        return viewStockCode;
    }

    /**
     * Setters replace the field outright and accept null. Because Gson does not call them, they
     * affect only later reads and what is written if the object is serialized again.
     */
    public void setConvertPORToPDN(Boolean convertPORToPDN) {
        this.convertPORToPDN = convertPORToPDN;
    }

    public void setConvertPORToPIN(Boolean convertPORToPIN) {
        this.convertPORToPIN = convertPORToPIN;
    }

    public void setConvertPQUToPIN(Boolean convertPQUToPIN) {
        this.convertPQUToPIN = convertPQUToPIN;
    }

    public void setConvertPQUToPOR(Boolean convertPQUToPOR) {
        this.convertPQUToPOR = convertPQUToPOR;
    }

    public void setConvertSQUToSIN(Boolean convertSQUToSIN) {
        this.convertSQUToSIN = convertSQUToSIN;
    }

    public void setConvertSQUToSOR(Boolean convertSQUToSOR) {
        this.convertSQUToSOR = convertSQUToSOR;
    }

    /**
     * Default location has a setter, unlike the cost centre and department defaults, which can
     * only be filled by decoding.
     */
    public void setDefaultLocation(String defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    public void setEditCostCentre(Boolean editCostCentre) {
        this.editCostCentre = editCostCentre;
    }

    public void setEditDepartment(Boolean editDepartment) {
        this.editDepartment = editDepartment;
    }

    public void setEditDiscount(Boolean editDiscount) {
        this.editDiscount = editDiscount;
    }

    public void setEditGLAccount(Boolean editGLAccount) {
        this.editGLAccount = editGLAccount;
    }

    public void setEditLocation(Boolean editLocation) {
        this.editLocation = editLocation;
    }

    public void setEditUnitPrice(Boolean editUnitPrice) {
        this.editUnitPrice = editUnitPrice;
    }

    public void setEditVATCode(Boolean editVATCode) {
        this.editVATCode = editVATCode;
    }

    /**
     * Replaces the employee code without checks, so an empty or null code set here is returned as
     * is by the getter.
     */
    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    /**
     * Customer and supplier visibility flags can be switched on the instance after decoding; each
     * setter touches only its own field, so related flags such as balance and ledger do not change
     * together.
     */
    public void setShowCustomerBalance(Boolean showCustomerBalance) {
        this.showCustomerBalance = showCustomerBalance;
    }

    public void setShowCustomerLedger(Boolean showCustomerLedger) {
        this.showCustomerLedger = showCustomerLedger;
    }

    public void setShowCustomerOrders(Boolean showCustomerOrders) {
        this.showCustomerOrders = showCustomerOrders;
    }

    public void setShowStockPreferredSupplier(Boolean showStockPreferredSupplier) {
        this.showStockPreferredSupplier = showStockPreferredSupplier;
    }

    public void setShowSupplierBalance(Boolean showSupplierBalance) {
        this.showSupplierBalance = showSupplierBalance;
    }

    public void setShowSupplierLedger(Boolean showSupplierLedger) {
        this.showSupplierLedger = showSupplierLedger;
    }

    public void setShowSupplierOrders(Boolean showSupplierOrders) {
        this.showSupplierOrders = showSupplierOrders;
    }

    public void setViewPOR(Boolean viewPOR) {
        this.viewPOR = viewPOR;
    }

    public void setViewPQU(Boolean viewPQU) {
        this.viewPQU = viewPQU;
    }

    public void setViewSOR(Boolean viewSOR) {
        this.viewSOR = viewSOR;
    }

    /**
     * The stock-code view flag has a setter, but the cost-price view flag beside it does not, so
     * the two cannot be changed the same way.
     */
    public void setViewStockCode(Boolean viewStockCode) {
        this.viewStockCode = viewStockCode;
    }

}
