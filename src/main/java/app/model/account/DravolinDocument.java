/*
 * Models a transaction document that is read from and written to JSON with Gson, using the
 * @SerializedName keys on its fields. An outer wrapper carries company settings, the transaction
 * header, account notes, links and two Boolean flags. The nested static TransactionHeader carries
 * the header values, its document lines and nested account, analysis, expense and job objects. No
 * method computes anything: each getter returns one field and each setter assigns one, and every
 * field is public, so code can reach the data without the accessors. Lists and nested objects are
 * handed out and taken in by reference, so a caller holding one shares state with the document.
 */
package app.model.account;

import app.account.ledger.AccountNote;
import app.api.model.Link;
import app.approval.ApprovalDescription;
import app.approval.CompanySettings;
import app.approval.CostAllocation;
import app.approval.DocumentLine;
import app.approval.ExpenseDetails;
import app.approval.ScalarHolder;
import app.approval.ZeroFourHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around one transaction header plus the context that travels with it. It has only the
 * implicit no-arg constructor, which Gson can use, so the field initializers below run before JSON
 * values are applied. A key that is missing from the JSON therefore leaves the initial value in
 * place. This class does not implement Serializable, while the nested header does, so only the
 * header can go through Java serialization on its own.
 */
public class DravolinDocument {
    /**
     * Filled from the "settings" key and left null when that key is absent. The getter hands back
     * this same object, so changes made through it are seen by every holder of this document.
     */
    @SerializedName(value = "settings")
    public CompanySettings settings;
    /**
     * The header object for this document, read from the "document" key. It is null when the key
     * is absent or when no header has been set, so code that reaches header fields through
     * getDocument must allow for null first.
     */
    @SerializedName(value = "document")
    public TransactionHeader document;
    public String mtiCreatedByDeviceID;
    /**
     * The capitalised field name is the JSON key, by the same naming rule as the device field
     * above. TransactionHeader has a separate field of the same name, and the two values are set
     * independently.
     */
    public String CopiedFromOurRef;
    /**
     * Starts as an empty ArrayList, so a new document, or one read from JSON without a "notes"
     * key, returns a non-null list. An explicit null in the JSON replaces the list with null, as
     * does setNotes(null), so callers that iterate it cannot count on a list in those cases.
     */
    public List<AccountNote> notes = new ArrayList<>();
    /**
     * Boxed Boolean with an initial value of false. Because it is boxed it can become null through
     * setChangesUnsaved(null) or a JSON null, and unboxing a null Boolean in a test such as if
     * (doc.getChangesUnsaved()) throws NullPointerException.
     */
    public Boolean ChangesUnsaved = false;
    /**
     * Same rules as ChangesUnsaved: it starts at false, can be set to null, and throws on unboxing
     * when null.
     */
    public Boolean ReceiptingMode = false;
    /**
     * Starts as an empty list so that a document with no "associatedLinks" key still returns a
     * list. A JSON null or a setter call with null replaces it.
     */
    public List<Link> associatedLinks = new ArrayList<>();

    /**
     * Returns the held list itself rather than a copy, so a caller that adds or removes links
     * changes this document's links directly.
     */
    public List<Link> getAssociatedLinks() {
        return associatedLinks;
    }

    /**
     * Returns the boxed value, which may be null if a null was stored earlier.
     */
    public Boolean getChangesUnsaved() {
        return ChangesUnsaved;
    }

    /**
     * Returns whatever the last setter call or JSON read stored, or null if neither supplied a
     * value.
     */
    public String getCopiedFromOurRef() {
        return CopiedFromOurRef;
    }

    /**
     * Returns the header reference itself, so edits to its fields are visible to every other
     * holder of this document.
     */
    public TransactionHeader getDocument() {
        return document;
    }

    /**
     * Returns the wrapper's own device value, which is independent of the header field with the
     * same name.
     */
    public String getMtiCreatedByDeviceID() {
        return mtiCreatedByDeviceID;
    }

    /**
     * Returns the live notes list, which is empty by default and null only if null was stored.
     */
    public List<AccountNote> getNotes() {
        return notes;
    }

    /**
     * May return null in the same cases as getChangesUnsaved.
     */
    public Boolean getReceiptingMode() {
        return ReceiptingMode;
    }

    /**
     * Returns the held settings object, or null when none was read or set.
     */
    public CompanySettings getSettings() {
        return settings;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here. A null argument is stored as is.
     */
    public void setAssociatedLinks(List<Link> associatedLinks) {
        this.associatedLinks = associatedLinks;
    }

    /**
     * The parameter name differs from the capitalised field only in case, so the assignment
     * reaches the field without "this.". Null is accepted and stored.
     */
    public void setChangesUnsaved(Boolean changesUnsaved) {
        ChangesUnsaved = changesUnsaved;
    }

    /**
     * Stores the reference as given; no check ties it to the header's field of the same name.
     */
    public void setCopiedFromOurRef(String copiedFromOurRef) {
        CopiedFromOurRef = copiedFromOurRef;
    }

    /**
     * Replaces the header reference. Any object that still holds the previous header keeps its own
     * copy of those values.
     */
    public void setDocument(TransactionHeader document) {
        this.document = document;
    }

    /**
     * Sets only the wrapper's device value; the header's field of the same name is left unchanged.
     */
    public void setMtiCreatedByDeviceID(String mtiCreatedByDeviceID) {
        this.mtiCreatedByDeviceID = mtiCreatedByDeviceID;
    }

    /**
     * Stores the given list reference; passing null drops the empty-list default, and getNotes
     * then returns null.
     */
    public void setNotes(List<AccountNote> notes) {
        this.notes = notes;
    }

    /**
     * Assigns the capitalised field without "this." because the parameter name differs in case;
     * null is stored as given.
     */
    public void setReceiptingMode(Boolean receiptingMode) {
        ReceiptingMode = receiptingMode;
    }

    /**
     * Replaces the settings reference without copying the object.
     */
    public void setSettings(CompanySettings settings) {
        this.settings = settings;
    }

    /**
     * This class must stay static. A non-static inner class would carry a hidden reference to the
     * enclosing DravolinDocument, and that class does not implement Serializable, so Java
     * serialization of a header would throw NotSerializableException. Gson fills this class by
     * reflection on its fields and never calls the setters below. Any logic added to a setter is
     * therefore skipped for data read from JSON.
     */
    static public class TransactionHeader implements Serializable {
        /**
         * Company and account codes are plain Strings that stay null when their keys are absent;
         * no value is trimmed, validated or looked up here.
         */
        @SerializedName(value = "acCompany")
        public String acCompany;
        /**
         * The cost centre and department fields and their descriptions have getters but no
         * setters, so code outside Gson writes them by direct field assignment.
         */
        @SerializedName(value = "acCostCentre")
        public String acCostCentre;
        @SerializedName(value = "acCostCentreDescription")
        public String acCostCentreDescription;
        @SerializedName(value = "acDepartment")
        public String acDepartment;
        @SerializedName(value = "acDepartmentDescription")
        public String acDepartmentDescription;
        public String acInclusiveVATCode;
        public String acVATCode;
        public String acVATCodeDesc;

        /**
         * account, analysis, BelvaRix and job are nested objects that stay null when their
         * keys are absent. Each getter returns the held object itself, so changes made through it
         * show up in this header.
         */
        @SerializedName(value = "account")
        public AccountDetails account;
        @SerializedName(value = "analysis")
        public ApprovalDescription analysis;
        @SerializedName(value = "BelvaRix")
        public ExpenseDetails BelvaRix;
        @SerializedName(value = "job")
        public CostAllocation job;
        /**
         * Read from "thAcCode" and returned unchanged by getThAcCode.
         */
        @SerializedName(value = "thAcCode")
        public String thAcCode;

        /**
         * Declared ahead of the VersionToken field it returns; a method body may refer to a field
         * declared later in the class. The result is null when the JSON carried no "VersionToken"
         * key.
         */
        public String getVersionToken() {
            return VersionToken;
        }

        /**
         * Assigns the capitalised field without "this." because the parameter name differs in
         * case.
         */
        public void setVersionToken(String versionToken) {
            VersionToken = versionToken;
        }

        /**
         * A primitive double, so it reads as 0.0 both when the key is missing and when the JSON
         * holds null, because Gson leaves a primitive unchanged on null. A stored zero therefore
         * cannot be told apart from an absent value. The same holds for every double in this
         * header.
         */
        @SerializedName(value = "thAmountSettled")
        public double thAmountSettled;
        @SerializedName(value = "thAnalysisCode")
        public String thAnalysisCode;
        /**
         * Primitive boolean flags default to false when their keys are absent, so false also
         * stands for "not supplied".
         */
        @SerializedName(value = "thAutoTransaction")
        public boolean thAutoTransaction;
        @SerializedName(value = "thBatchDiscAmount")
        public double thBatchDiscAmount;
        /**
         * Dates and times in this header are kept as the raw JSON text. Nothing here parses or
         * checks their format, so any comparison or arithmetic on them happens elsewhere.
         */
        @SerializedName(value = "thCISDate")
        public String thCISDate;
        @SerializedName(value = "thCISEmployee")
        public String thCISEmployee;
        @SerializedName(value = "thCISManualTax")
        public boolean thCISManualTax;
        /**
         * Boxed Integer, so an absent key leaves null rather than 0, unlike the int fields such as
         * thDocType. Assigning the getter's result to an int throws NullPointerException when it
         * is null.
         */
        @SerializedName(value = "thCISSource")
        public Integer thCISSource;
        @SerializedName(value = "thCISTaxDeclared")
        public double thCISTaxDeclared;
        @SerializedName(value = "thCISTaxDue")
        public double thCISTaxDue;
        @SerializedName(value = "thCISTotalGross")
        public double thCISTotalGross;
        @SerializedName(value = "thCompanyRate")
        public double thCompanyRate;
        /**
         * Boxed like the other Integer fields, so a missing "thControlGL" reads as null.
         */
        @SerializedName(value = "thControlGL")
        public Integer thControlGL;
        /**
         * Creation date and time are two separate Strings, each copied from the JSON as it
         * arrives.
         */
        @SerializedName(value = "thCreationDate")
        public String thCreationDate;
        @SerializedName(value = "thCreationTime")
        public String thCreationTime;
        /**
         * The credit card values are plain Strings that move into and out of the header unchanged.
         * Since none is transient, they are included both in Gson output and in Java serialization
         * of the header.
         */
        @SerializedName(value = "thCreditCardAuthorisationNo")
        public String thCreditCardAuthorisationNo;
        @SerializedName(value = "thCreditCardExpiry")
        public String thCreditCardExpiry;
        @SerializedName(value = "thCreditCardNumber")
        public String thCreditCardNumber;
        @SerializedName(value = "thCreditCardReferenceNo")
        public String thCreditCardReferenceNo;
        @SerializedName(value = "thCreditCardType")
        public String thCreditCardType;
        /**
         * The currency number is a boxed Integer, while its description and symbols are Strings
         * taken from the same JSON. Nothing here keeps the number and the text consistent.
         */
        @SerializedName(value = "thCurrency")
        public Integer thCurrency;
        @SerializedName(value = "thCurrencyDescription")
        public String thCurrencyDescription;
        @SerializedName(value = "thCurrencyPrintSymbol")
        public String thCurrencyPrintSymbol;
        @SerializedName(value = "thCurrencyScreenSymbol")
        public String thCurrencyScreenSymbol;
        @SerializedName(value = "thCustomData1")
        public String thCustomData1;
        /**
         * Daily and company rates are separate doubles, and the posting and VAT variants further
         * down are separate doubles too. No method here derives one rate from another.
         */
        @SerializedName(value = "thDailyRate")
        public double thDailyRate;
        /**
         * The five delivery address lines are independent Strings; any of them may be null when
         * its key is missing.
         */
        @SerializedName(value = "thDelAddressLine1")
        public String thDelAddressLine1;
        @SerializedName(value = "thDelAddressLine2")
        public String thDelAddressLine2;
        @SerializedName(value = "thDelAddressLine3")
        public String thDelAddressLine3;
        @SerializedName(value = "thDelAddressLine4")
        public String thDelAddressLine4;
        @SerializedName(value = "thDelAddressLine5")
        public String thDelAddressLine5;
        @SerializedName(value = "thDeliveryCountryCode")
        public String thDeliveryCountryCode;
        @SerializedName(value = "thDeliveryNoteRef")
        public String thDeliveryNoteRef;
        @SerializedName(value = "thDeliveryPostcode")
        public String thDeliveryPostcode;
        @SerializedName(value = "thDeliveryRunNo")
        public String thDeliveryRunNo;
        @SerializedName(value = "thDeliveryTerms")
        public String thDeliveryTerms;
        /**
         * A primitive int, so a document without "thDocType" reads as 0, and 0 cannot be told
         * apart from a missing type.
         */
        @SerializedName(value = "thDocType")
        public int thDocType;
        @SerializedName(value = "thDueDate")
        public String thDueDate;
        @SerializedName(value = "thEmployeeCode")
        public String thEmployeeCode;
        /**
         * Exported, external and fixed-rate flags are primitive booleans that default to false.
         */
        @SerializedName(value = "thExported")
        public boolean thExported;
        @SerializedName(value = "thExternal")
        public boolean thExternal;
        @SerializedName(value = "thFixedRate")
        public boolean thFixedRate;
        /**
         * Boxed Integer; null when the key is absent.
         */
        @SerializedName(value = "thFolioNum")
        public Integer thFolioNum;
        /**
         * Nested holder object that stays null when "thGoodsAnalysis" is absent; the getter
         * returns this same instance.
         */
        @SerializedName(value = "thGoodsAnalysis")
        public ScalarHolder thGoodsAnalysis;
        @SerializedName(value = "thHoldFlag")
        public Integer thHoldFlag;
        @SerializedName(value = "thJobCode")
        public String thJobCode;
        @SerializedName(value = "thLastDebtChaseLetter")
        public Integer thLastDebtChaseLetter;
        /**
         * Nested holder for line type analysis, left null when its key is missing.
         */
        @SerializedName(value = "thLineTypeAnalysis")
        public ZeroFourHolder thLineTypeAnalysis;
        /**
         * Has no initializer, unlike the wrapper's notes list, so it is null when "thLines" is
         * absent. The getter and setter pass the list reference through without copying it.
         */
        @SerializedName(value = "thLines")
        public List<DocumentLine> thLines;
        public boolean LinesNotModified;
        /**
         * Header-level device and copy-source values. They share names with the wrapper's fields
         * but are separate storage, so setting one does not update the other.
         */
        public String mtiCreatedByDeviceID;
        public String CopiedFromOurRef;

        /**
         * Boolean getters in this header use the "is" prefix because their fields are primitive
         * boolean.
         */
        public boolean isLinesNotModified() {
            return LinesNotModified;
        }

        public void setLinesNotModified(boolean linesNotModified) {
            LinesNotModified = linesNotModified;
        }

        /**
         * Stored separately from thYourRef; nothing here fills one from the other.
         */
        @SerializedName(value = "thLongYourRef")
        public String thLongYourRef;
        @SerializedName(value = "thManualVAT")
        public boolean thManualVAT;
        /**
         * Net value as sent in the JSON; it is not recomputed from thLines here.
         */
        @SerializedName(value = "thNetValue")
        public double thNetValue;
        @SerializedName(value = "thNoLabels")
        public Integer thNoLabels;
        @SerializedName(value = "thOperator")
        public String thOperator;

        /**
         * Declared as List<Object>, so Gson gives each element a generic type. With Gson's default
         * settings, JSON objects become maps and numbers become Double. It is null unless the key
         * is present and has no getter or setter.
         */
        @SerializedName(value = "thOrderPaymentDetails")
        public List<Object> thOrderPaymentDetails = null;
        /**
         * Order payment element and flags are boxed Integers, and the order reference is a String;
         * all stay null when absent.
         */
        @SerializedName(value = "thOrderPaymentElement")
        public Integer thOrderPaymentElement;
        @SerializedName(value = "thOrderPaymentFlags")
        public Integer thOrderPaymentFlags;
        @SerializedName(value = "thOrderPaymentOrderRef")
        public String thOrderPaymentOrderRef;

        @SerializedName(value = "thOriginator")
        public String thOriginator;
        @SerializedName(value = "thOurRef")
        public String thOurRef;
        /**
         * Held as a String, unlike the numeric totals around it, so a caller that needs a number
         * must convert it.
         */
        @SerializedName(value = "thOutstanding")
        public String thOutstanding;
        @SerializedName(value = "thOverrideLocation")
        public String thOverrideLocation;
        @SerializedName(value = "thPORPickSOR")
        public boolean thPORPickSOR;
        @SerializedName(value = "thPPDCreditNote")
        public boolean thPPDCreditNote;
        /**
         * Prompt payment days is a boxed Integer, while the settlement discount days further down
         * is a double; each follows the type declared here.
         */
        @SerializedName(value = "thPPDDays")
        public Integer thPPDDays;
        @SerializedName(value = "thPPDGoodsValue")
        public double thPPDGoodsValue;
        @SerializedName(value = "thPPDPercentage")
        public double thPPDPercentage;
        @SerializedName(value = "thPPDTaken")
        public double thPPDTaken;
        @SerializedName(value = "thPPDVATValue")
        public double thPPDVATValue;
        /**
         * Period and year are boxed Integers, so both can be null when their keys are missing.
         */
        @SerializedName(value = "thPeriod")
        public Integer thPeriod;
        /**
         * Run numbers use mixed types: picking run is a double, thRunNo is an Integer and
         * thDeliveryRunNo is a String. Each keeps the type declared here.
         */
        @SerializedName(value = "thPickingRunNo")
        public double thPickingRunNo;
        @SerializedName(value = "thPostCompanyRate")
        public double thPostCompanyRate;
        @SerializedName(value = "thPostDailyRate")
        public double thPostDailyRate;
        @SerializedName(value = "thPostDiscAmount")
        public double thPostDiscAmount;
        /**
         * Discount-taken flags are primitive booleans, separate from the discount amount doubles
         * beside them.
         */
        @SerializedName(value = "thPostDiscTaken")
        public boolean thPostDiscTaken;
        @SerializedName(value = "thPostedDate")
        public String thPostedDate;
        @SerializedName(value = "thPrePost")
        public Integer thPrePost;
        @SerializedName(value = "thPrinted")
        public boolean thPrinted;
        /**
         * A double that defaults to 0.0 when absent.
         */
        @SerializedName(value = "thProcess")
        public double thProcess;
        @SerializedName(value = "thRunNo")
        public Integer thRunNo;
        @SerializedName(value = "thSettleDiscAmount")
        public double thSettleDiscAmount;
        @SerializedName(value = "thSettleDiscDays")
        public double thSettleDiscDays;
        @SerializedName(value = "thSettleDiscPerc")
        public double thSettleDiscPerc;
        @SerializedName(value = "thSettleDiscTaken")
        public boolean thSettleDiscTaken;
        @SerializedName(value = "thSettledVAT")
        public double thSettledVAT;
        /**
         * A double that defaults to 0.0, while thCISSource is a boxed Integer.
         */
        @SerializedName(value = "thSource")
        public double thSource;
        @SerializedName(value = "thTagNo")
        public Integer thTagNo;
        @SerializedName(value = "thTagged")
        public boolean thTagged;
        /**
         * The totals are stored exactly as received from the JSON. Setting one total does not
         * update any related total, VAT or line value.
         */
        @SerializedName(value = "thTotalCost")
        public double thTotalCost;
        @SerializedName(value = "thTotalCostApport")
        public double thTotalCostApport;
        @SerializedName(value = "thTotalLineDiscount")
        public double thTotalLineDiscount;
        @SerializedName(value = "thTotalOrderOS")
        public double thTotalOrderOS;
        @SerializedName(value = "thTotalVAT")
        public double thTotalVAT;
        @SerializedName(value = "thTotalWeight")
        public double thTotalWeight;
        /**
         * The JSON keys in this group contain an underscore after "thTotals", while the Java names
         * leave it out. The annotations keep the two matched, so removing one would change that
         * field's JSON key.
         */
        @SerializedName(value = "thTotals_TransTotCostInBase")
        public double thTotalsTransTotCostInBase;
        @SerializedName(value = "thTotals_TransTotInBase")
        public double thTotalsTransTotInBase;
        @SerializedName(value = "thTotals_TransTotInCcy")
        public double thTotalsTransTotInCcy;
        @SerializedName(value = "thTotals_TransTotNetInBase")
        public double thTotalsTransTotNetInBase;
        @SerializedName(value = "thTotals_TransTotNetInCcy")
        public double thTotalsTransTotNetInCcy;
        @SerializedName(value = "thTotals_TransTotOutstandingInBase")
        public double thTotalsTransTotOutstandingInBase;
        @SerializedName(value = "thTotals_TransTotOutstandingInCcy")
        public double thTotalsTransTotOutstandingInCcy;
        @SerializedName(value = "thTotals_TransTotRevalAdjustSignedInBase")
        public double thTotalsTransTotRevalAdjustSignedInBase;
        @SerializedName(value = "thTotals_TransTotSettledInBase")
        public double thTotalsTransTotSettledInBase;
        @SerializedName(value = "thTotals_TransTotSignedInBase")
        public double thTotalsTransTotSignedInBase;
        @SerializedName(value = "thTotals_TransTotSignedInCcy")
        public double thTotalsTransTotSignedInCcy;
        @SerializedName(value = "thTotals_TransTotVarianceSignedInBase")
        public double thTotalsTransTotVarianceSignedInBase;
        /**
         * Transaction date as raw text, like the other date fields.
         */
        @SerializedName(value = "thTransDate")
        public String thTransDate;
        /**
         * Primitive int, so a missing key reads as 0, whereas thTransportNature below is an
         * Integer and reads as null.
         */
        @SerializedName(value = "thTransportMode")
        public int thTransportMode;
        @SerializedName("thTransportNature")
        public Integer thTransportNature;

        /**
         * Accessors for some fields sit among the field declarations rather than in the getter and
         * setter blocks further down.
         */
        public double getThTotalLineDiscount() {
            return thTotalLineDiscount;
        }

        /**
         * Assigns only this field; line-level discounts are not summed into it here.
         */
        public void setThTotalLineDiscount(double thTotalLineDiscount) {
            this.thTotalLineDiscount = thTotalLineDiscount;
        }

        /**
         * Header user fields 1 to 12 each have a value, a Caption and an Enabled flag, all read
         * from JSON. Nothing here ties the Enabled flag to whether the value is read or written.
         */
        @SerializedName(value = "thUserField1")
        public String thUserField1;
        @SerializedName(value = "thUserField10")
        public String thUserField10;
        @SerializedName(value = "thUserField10Caption")
        public String thUserField10Caption;
        @SerializedName(value = "thUserField10Enabled")
        public boolean thUserField10Enabled;
        @SerializedName(value = "thUserField11")
        public String thUserField11;
        @SerializedName(value = "thUserField11Caption")
        public String thUserField11Caption;
        @SerializedName(value = "thUserField11Enabled")
        public boolean thUserField11Enabled;
        @SerializedName(value = "thUserField12")
        public String thUserField12;
        @SerializedName(value = "thUserField12Caption")
        public String thUserField12Caption;
        @SerializedName(value = "thUserField12Enabled")
        public boolean thUserField12Enabled;
        @SerializedName(value = "thUserField1Caption")
        public String thUserField1Caption;
        @SerializedName(value = "thUserField1Enabled")
        public boolean thUserField1Enabled;
        @SerializedName(value = "thUserField2")
        public String thUserField2;
        @SerializedName(value = "thUserField2Caption")
        public String thUserField2Caption;
        @SerializedName(value = "thUserField2Enabled")
        public boolean thUserField2Enabled;
        @SerializedName(value = "thUserField3")
        public String thUserField3;
        @SerializedName(value = "thUserField3Caption")
        public String thUserField3Caption;
        @SerializedName(value = "thUserField3Enabled")
        public boolean thUserField3Enabled;
        @SerializedName(value = "thUserField4")
        public String thUserField4;
        @SerializedName(value = "thUserField4Caption")
        public String thUserField4Caption;
        @SerializedName(value = "thUserField4Enabled")
        public boolean thUserField4Enabled;
        @SerializedName(value = "thUserField5")
        public String thUserField5;
        @SerializedName(value = "thUserField5Caption")
        public String thUserField5Caption;
        @SerializedName(value = "thUserField5Enabled")
        public boolean thUserField5Enabled;
        @SerializedName(value = "thUserField6")
        public String thUserField6;
        @SerializedName(value = "thUserField6Caption")
        public String thUserField6Caption;
        @SerializedName(value = "thUserField6Enabled")
        public boolean thUserField6Enabled;
        @SerializedName(value = "thUserField7")
        public String thUserField7;
        @SerializedName(value = "thUserField7Caption")
        public String thUserField7Caption;
        @SerializedName(value = "thUserField7Enabled")
        public boolean thUserField7Enabled;
        @SerializedName(value = "thUserField8")
        public String thUserField8;
        @SerializedName(value = "thUserField8Caption")
        public String thUserField8Caption;
        @SerializedName(value = "thUserField8Enabled")
        public boolean thUserField8Enabled;
        @SerializedName(value = "thUserField9")
        public String thUserField9;
        @SerializedName(value = "thUserField9Caption")
        public String thUserField9Caption;
        @SerializedName(value = "thUserField9Enabled")
        public boolean thUserField9Enabled;
        /**
         * Capitalised JSON key "VersionToken"; its accessors appear near the top of the class.
         */
        @SerializedName(value = "VersionToken")
        public String VersionToken;

        /**
         * Assigns the VAT total alone; thNetValue and the thTotals fields keep whatever they held
         * before.
         */
        public void setThTotalVAT(double thTotalVAT) {
            this.thTotalVAT = thTotalVAT;
        }

        /**
         * VAT rates and the VAT-claimed amount are doubles defaulting to 0.0, and the VAT post
         * date is a String.
         */
        @SerializedName(value = "thVATClaimed")
        public double thVATClaimed;
        @SerializedName(value = "thVATCompanyRate")
        public double thVATCompanyRate;
        @SerializedName(value = "thVATDailyRate")
        public double thVATDailyRate;
        @SerializedName(value = "thVATPostDate")
        public String thVATPostDate;
        @SerializedName(value = "thWeekMonth")
        public double thWeekMonth;

        /**
         * Stores the given amount without touching any other VAT field.
         */
        public void setThVATClaimed(double thVATClaimed) {
            this.thVATClaimed = thVATClaimed;
        }

        /**
         * Setters for user field 10's value and caption sit here, while setThUserField10Enabled is
         * in the main setter block.
         */
        public void setThUserField10(String thUserField10) {
            this.thUserField10 = thUserField10;
        }

        public void setThUserField10Caption(String thUserField10Caption) {
            this.thUserField10Caption = thUserField10Caption;
        }

        /**
         * Workflow state is a boxed Integer, so it is null when absent.
         */
        @SerializedName(value = "thWorkflowState")
        public Integer thWorkflowState;
        @SerializedName(value = "thYear")
        public Integer thYear;
        @SerializedName(value = "thYourRef")
        public String thYourRef;
        /**
         * Line-level user fields 1 to 10 have only a caption and an Enabled flag in this header;
         * no tl value fields are declared here.
         */
        @SerializedName(value = "tlUserField10Caption")
        public String tlUserField10Caption;
        @SerializedName(value = "tlUserField10Enabled")
        public boolean tlUserField10Enabled;
        @SerializedName(value = "tlUserField1Caption")
        public String tlUserField1Caption;
        @SerializedName(value = "tlUserField1Enabled")
        public boolean tlUserField1Enabled;
        @SerializedName(value = "tlUserField2Caption")
        public String tlUserField2Caption;
        @SerializedName(value = "tlUserField2Enabled")
        public boolean tlUserField2Enabled;
        @SerializedName(value = "tlUserField3Caption")
        public String tlUserField3Caption;
        @SerializedName(value = "tlUserField3Enabled")
        public boolean tlUserField3Enabled;
        @SerializedName(value = "tlUserField4Caption")
        public String tlUserField4Caption;
        @SerializedName(value = "tlUserField4Enabled")
        public boolean tlUserField4Enabled;
        @SerializedName(value = "tlUserField5Caption")
        public String tlUserField5Caption;
        @SerializedName(value = "tlUserField5Enabled")
        public boolean tlUserField5Enabled;
        @SerializedName(value = "tlUserField6Caption")
        public String tlUserField6Caption;
        @SerializedName(value = "tlUserField6Enabled")
        public boolean tlUserField6Enabled;
        @SerializedName(value = "tlUserField7Caption")
        public String tlUserField7Caption;
        @SerializedName(value = "tlUserField7Enabled")
        public boolean tlUserField7Enabled;
        @SerializedName(value = "tlUserField8Caption")
        public String tlUserField8Caption;
        @SerializedName(value = "tlUserField8Enabled")
        public boolean tlUserField8Enabled;
        @SerializedName(value = "tlUserField9Caption")
        public String tlUserField9Caption;
        @SerializedName(value = "tlUserField9Enabled")
        public boolean tlUserField9Enabled;

        /**
         * Each getter from here on returns its field as stored and substitutes no default. Boxed
         * and String getters may return null, and primitive ones return 0, 0.0 or false when
         * nothing was supplied.
         */
        public String getAcCompany() {
            return acCompany;
        }

        public String getAcCostCentre() {
            return acCostCentre;
        }

        public String getAcCostCentreDescription() {
            return acCostCentreDescription;
        }

        public String getAcDepartment() {
            return acDepartment;
        }

        public String getAcDepartmentDescription() {
            return acDepartmentDescription;
        }

        public String getAcInclusiveVATCode() {
            return acInclusiveVATCode;
        }

        public String getAcVATCode() {
            return acVATCode;
        }

        public AccountDetails getAccount() {
            return account;
        }

        public ApprovalDescription getAnalysis() {
            return analysis;
        }

        public ExpenseDetails getBelvaRix() {
            return BelvaRix;
        }

        public CostAllocation getJob() {
            return job;
        }

        /**
         * Returns the account code string unchanged.
         */
        public String getThAcCode() {
            return thAcCode;
        }

        public double getThAmountSettled() {
            return thAmountSettled;
        }

        public String getThAnalysisCode() {
            return thAnalysisCode;
        }

        /**
         * Returns false both when the JSON said false and when the key was missing.
         */
        public boolean isThAutoTransaction() {
            return thAutoTransaction;
        }

        public double getThBatchDiscAmount() {
            return thBatchDiscAmount;
        }

        public String getThCISDate() {
            return thCISDate;
        }

        public String getThCISEmployee() {
            return thCISEmployee;
        }

        public boolean isThCISManualTax() {
            return thCISManualTax;
        }

        /**
         * May return null, so assigning the result to an int throws NullPointerException when no
         * value was read.
         */
        public Integer getThCISSource() {
            return thCISSource;
        }

        public double getThCISTaxDeclared() {
            return thCISTaxDeclared;
        }

        public double getThCISTaxDue() {
            return thCISTaxDue;
        }

        public double getThCISTotalGross() {
            return thCISTotalGross;
        }

        public double getThCompanyRate() {
            return thCompanyRate;
        }

        /**
         * May return null for the same reason as the other Integer getters.
         */
        public Integer getThControlGL() {
            return thControlGL;
        }

        public String getThCreationDate() {
            return thCreationDate;
        }

        public String getThCreationTime() {
            return thCreationTime;
        }

        public String getThCreditCardAuthorisationNo() {
            return thCreditCardAuthorisationNo;
        }

        public String getThCreditCardExpiry() {
            return thCreditCardExpiry;
        }

        /**
         * Returns the stored card number text exactly as it was set or read.
         */
        public String getThCreditCardNumber() {
            return thCreditCardNumber;
        }

        public String getThCreditCardReferenceNo() {
            return thCreditCardReferenceNo;
        }

        public String getThCreditCardType() {
            return thCreditCardType;
        }

        /**
         * Returns the currency number, or null when absent.
         */
        public Integer getThCurrency() {
            return thCurrency;
        }

        public String getThCurrencyDescription() {
            return thCurrencyDescription;
        }

        public String getThCurrencyPrintSymbol() {
            return thCurrencyPrintSymbol;
        }

        public String getThCurrencyScreenSymbol() {
            return thCurrencyScreenSymbol;
        }

        public String getThCustomData1() {
            return thCustomData1;
        }

        public double getThDailyRate() {
            return thDailyRate;
        }

        public String getThDelAddressLine1() {
            return thDelAddressLine1;
        }

        public String getThDelAddressLine2() {
            return thDelAddressLine2;
        }

        public String getThDelAddressLine3() {
            return thDelAddressLine3;
        }

        public String getThDelAddressLine4() {
            return thDelAddressLine4;
        }

        public String getThDelAddressLine5() {
            return thDelAddressLine5;
        }

        public String getThDeliveryCountryCode() {
            return thDeliveryCountryCode;
        }

        public String getThDeliveryNoteRef() {
            return thDeliveryNoteRef;
        }

        public String getThDeliveryPostcode() {
            return thDeliveryPostcode;
        }

        public String getThDeliveryRunNo() {
            return thDeliveryRunNo;
        }

        public String getThDeliveryTerms() {
            return thDeliveryTerms;
        }

        /**
         * Returns 0 when the type was never supplied.
         */
        public int getThDocType() {
            return thDocType;
        }

        public String getThDueDate() {
            return thDueDate;
        }

        public String getThEmployeeCode() {
            return thEmployeeCode;
        }

        public boolean isThExported() {
            return thExported;
        }

        public boolean isThExternal() {
            return thExternal;
        }

        public boolean isThFixedRate() {
            return thFixedRate;
        }

        /**
         * Returns null when no folio number was read.
         */
        public Integer getThFolioNum() {
            return thFolioNum;
        }

        public ScalarHolder getThGoodsAnalysis() {
            return thGoodsAnalysis;
        }

        public Integer getThHoldFlag() {
            return thHoldFlag;
        }

        public String getThJobCode() {
            return thJobCode;
        }

        public Integer getThLastDebtChaseLetter() {
            return thLastDebtChaseLetter;
        }

        public ZeroFourHolder getThLineTypeAnalysis() {
            return thLineTypeAnalysis;
        }

        /**
         * Returns the live list or null; adding to it changes this header's lines.
         */
        public List<DocumentLine> getThLines() {
            return thLines;
        }

        public String getThLongYourRef() {
            return thLongYourRef;
        }

        public boolean isThManualVAT() {
            return thManualVAT;
        }

        public double getThNetValue() {
            return thNetValue;
        }

        public Integer getThNoLabels() {
            return thNoLabels;
        }

        public String getThOperator() {
            return thOperator;
        }

        public Integer getThOrderPaymentElement() {
            return thOrderPaymentElement;
        }

        public Integer getThOrderPaymentFlags() {
            return thOrderPaymentFlags;
        }

        public String getThOrderPaymentOrderRef() {
            return thOrderPaymentOrderRef;
        }

        public String getThOriginator() {
            return thOriginator;
        }

        public String getThOurRef() {
            return thOurRef;
        }

        /**
         * Returns the outstanding value as text, not as a number.
         */
        public String getThOutstanding() {
            return thOutstanding;
        }

        public String getThOverrideLocation() {
            return thOverrideLocation;
        }

        public boolean isThPORPickSOR() {
            return thPORPickSOR;
        }

        public boolean isThPPDCreditNote() {
            return thPPDCreditNote;
        }

        public Integer getThPPDDays() {
            return thPPDDays;
        }

        public double getThPPDGoodsValue() {
            return thPPDGoodsValue;
        }

        public double getThPPDPercentage() {
            return thPPDPercentage;
        }

        public double getThPPDTaken() {
            return thPPDTaken;
        }

        public double getThPPDVATValue() {
            return thPPDVATValue;
        }

        /**
         * Returns the boxed period, which may be null.
         */
        public Integer getThPeriod() {
            return thPeriod;
        }

        public double getThPickingRunNo() {
            return thPickingRunNo;
        }

        public double getThPostCompanyRate() {
            return thPostCompanyRate;
        }

        public double getThPostDailyRate() {
            return thPostDailyRate;
        }

        public double getThPostDiscAmount() {
            return thPostDiscAmount;
        }

        public boolean isThPostDiscTaken() {
            return thPostDiscTaken;
        }

        public String getThPostedDate() {
            return thPostedDate;
        }

        public Integer getThPrePost() {
            return thPrePost;
        }

        public boolean isThPrinted() {
            return thPrinted;
        }

        public double getThProcess() {
            return thProcess;
        }

        public Integer getThRunNo() {
            return thRunNo;
        }

        public double getThSettleDiscAmount() {
            return thSettleDiscAmount;
        }

        public double getThSettleDiscDays() {
            return thSettleDiscDays;
        }

        public double getThSettleDiscPerc() {
            return thSettleDiscPerc;
        }

        public boolean isThSettleDiscTaken() {
            return thSettleDiscTaken;
        }

        public double getThSettledVAT() {
            return thSettledVAT;
        }

        public double getThSource() {
            return thSource;
        }

        public Integer getThTagNo() {
            return thTagNo;
        }

        public boolean isThTagged() {
            return thTagged;
        }

        public double getThTotalCost() {
            return thTotalCost;
        }

        public double getThTotalCostApport() {
            return thTotalCostApport;
        }

        public double getThTotalOrderOS() {
            return thTotalOrderOS;
        }

        /**
         * Returns the stored VAT total, which changes only through the setter or a direct field
         * write.
         */
        public double getThTotalVAT() {
            return thTotalVAT;
        }

        public double getThTotalWeight() {
            return thTotalWeight;
        }

        public double getThTotalsTransTotCostInBase() {
            return thTotalsTransTotCostInBase;
        }

        public double getThTotalsTransTotInBase() {
            return thTotalsTransTotInBase;
        }

        public double getThTotalsTransTotInCcy() {
            return thTotalsTransTotInCcy;
        }

        public double getThTotalsTransTotNetInBase() {
            return thTotalsTransTotNetInBase;
        }

        public double getThTotalsTransTotNetInCcy() {
            return thTotalsTransTotNetInCcy;
        }

        public double getThTotalsTransTotOutstandingInBase() {
            return thTotalsTransTotOutstandingInBase;
        }

        public double getThTotalsTransTotOutstandingInCcy() {
            return thTotalsTransTotOutstandingInCcy;
        }

        public double getThTotalsTransTotRevalAdjustSignedInBase() {
            return thTotalsTransTotRevalAdjustSignedInBase;
        }

        public double getThTotalsTransTotSettledInBase() {
            return thTotalsTransTotSettledInBase;
        }

        public double getThTotalsTransTotSignedInBase() {
            return thTotalsTransTotSignedInBase;
        }

        public double getThTotalsTransTotSignedInCcy() {
            return thTotalsTransTotSignedInCcy;
        }

        public double getThTotalsTransTotVarianceSignedInBase() {
            return thTotalsTransTotVarianceSignedInBase;
        }

        public String getThTransDate() {
            return thTransDate;
        }

        /**
         * Returns 0 when the mode was never supplied.
         */
        public int getThTransportMode() {
            return thTransportMode;
        }

        /**
         * Returns null when the nature was never supplied.
         */
        public Integer getThTransportNature() {
            return thTransportNature;
        }

        public String getThUserField1() {
            return thUserField1;
        }

        public String getThUserField10() {
            return thUserField10;
        }

        public String getThUserField10Caption() {
            return thUserField10Caption;
        }

        public boolean isThUserField10Enabled() {
            return thUserField10Enabled;
        }

        public String getThUserField11() {
            return thUserField11;
        }

        public String getThUserField11Caption() {
            return thUserField11Caption;
        }

        public boolean isThUserField11Enabled() {
            return thUserField11Enabled;
        }

        public String getThUserField12() {
            return thUserField12;
        }

        public String getThUserField12Caption() {
            return thUserField12Caption;
        }

        public boolean isThUserField12Enabled() {
            return thUserField12Enabled;
        }

        public String getThUserField1Caption() {
            return thUserField1Caption;
        }

        public boolean isThUserField1Enabled() {
            return thUserField1Enabled;
        }

        public String getThUserField2() {
            return thUserField2;
        }

        public String getThUserField2Caption() {
            return thUserField2Caption;
        }

        public boolean isThUserField2Enabled() {
            return thUserField2Enabled;
        }

        public String getThUserField3() {
            return thUserField3;
        }

        public String getThUserField3Caption() {
            return thUserField3Caption;
        }

        public boolean isThUserField3Enabled() {
            return thUserField3Enabled;
        }

        public String getThUserField4() {
            return thUserField4;
        }

        public String getThUserField4Caption() {
            return thUserField4Caption;
        }

        public boolean isThUserField4Enabled() {
            return thUserField4Enabled;
        }

        public String getThUserField5() {
            return thUserField5;
        }

        public String getThUserField5Caption() {
            return thUserField5Caption;
        }

        public boolean isThUserField5Enabled() {
            return thUserField5Enabled;
        }

        public String getThUserField6() {
            return thUserField6;
        }

        public String getThUserField6Caption() {
            return thUserField6Caption;
        }

        public boolean isThUserField6Enabled() {
            return thUserField6Enabled;
        }

        public String getThUserField7() {
            return thUserField7;
        }

        public String getThUserField7Caption() {
            return thUserField7Caption;
        }

        public boolean isThUserField7Enabled() {
            return thUserField7Enabled;
        }

        public String getThUserField8() {
            return thUserField8;
        }

        public String getThUserField8Caption() {
            return thUserField8Caption;
        }

        public boolean isThUserField8Enabled() {
            return thUserField8Enabled;
        }

        public String getThUserField9() {
            return thUserField9;
        }

        public String getThUserField9Caption() {
            return thUserField9Caption;
        }

        public boolean isThUserField9Enabled() {
            return thUserField9Enabled;
        }

        public double getThVATClaimed() {
            return thVATClaimed;
        }

        public double getThVATCompanyRate() {
            return thVATCompanyRate;
        }

        public double getThVATDailyRate() {
            return thVATDailyRate;
        }

        public String getThVATPostDate() {
            return thVATPostDate;
        }

        public double getThWeekMonth() {
            return thWeekMonth;
        }

        /**
         * Returns the boxed workflow state, which may be null.
         */
        public Integer getThWorkflowState() {
            return thWorkflowState;
        }

        public Integer getThYear() {
            return thYear;
        }

        public String getThYourRef() {
            return thYourRef;
        }

        /**
         * Returns the line-level caption, which is independent of the header's
         * thUserField10Caption.
         */
        public String getTlUserField10Caption() {
            return tlUserField10Caption;
        }

        public boolean isTlUserField10Enabled() {
            return tlUserField10Enabled;
        }

        public String getTlUserField1Caption() {
            return tlUserField1Caption;
        }

        public boolean isTlUserField1Enabled() {
            return tlUserField1Enabled;
        }

        public String getTlUserField2Caption() {
            return tlUserField2Caption;
        }

        public boolean isTlUserField2Enabled() {
            return tlUserField2Enabled;
        }

        public String getTlUserField3Caption() {
            return tlUserField3Caption;
        }

        public boolean isTlUserField3Enabled() {
            return tlUserField3Enabled;
        }

        public String getTlUserField4Caption() {
            return tlUserField4Caption;
        }

        public boolean isTlUserField4Enabled() {
            return tlUserField4Enabled;
        }

        public String getTlUserField5Caption() {
            return tlUserField5Caption;
        }

        public boolean isTlUserField5Enabled() {
            return tlUserField5Enabled;
        }

        public String getTlUserField6Caption() {
            return tlUserField6Caption;
        }

        public boolean isTlUserField6Enabled() {
            return tlUserField6Enabled;
        }

        public String getTlUserField7Caption() {
            return tlUserField7Caption;
        }

        public boolean isTlUserField7Enabled() {
            return tlUserField7Enabled;
        }

        public String getTlUserField8Caption() {
            return tlUserField8Caption;
        }

        public boolean isTlUserField8Enabled() {
            return tlUserField8Enabled;
        }

        public String getTlUserField9Caption() {
            return tlUserField9Caption;
        }

        public boolean isTlUserField9Enabled() {
            return tlUserField9Enabled;
        }

        /**
         * Each setter from here on assigns its parameter with no validation. Primitive parameters
         * cannot carry null, while boxed and String ones store null as given. No setters exist for
         * the cost centre, department, VAT description or order payment details fields.
         */
        public void setAcCompany(String acCompany) {
            this.acCompany = acCompany;
        }

        public void setAcInclusiveVATCode(String acInclusiveVATCode) {
            this.acInclusiveVATCode = acInclusiveVATCode;
        }

        public void setAcVATCode(String acVATCode) {
            this.acVATCode = acVATCode;
        }

        /**
         * Replaces the nested account object; code still holding the old instance no longer
         * affects this header.
         */
        public void setAccount(AccountDetails account) {
            this.account = account;
        }

        public void setAnalysis(ApprovalDescription analysis) {
            this.analysis = analysis;
        }

        /**
         * Assigns the capitalised field without "this." because the parameter name differs in
         * case.
         */
        public void setBelvaRix(ExpenseDetails belvaRix) {
            BelvaRix = belvaRix;
        }

        public void setJob(CostAllocation job) {
            this.job = job;
        }

        public void setThAcCode(String thAcCode) {
            this.thAcCode = thAcCode;
        }

        public void setThAmountSettled(double thAmountSettled) {
            this.thAmountSettled = thAmountSettled;
        }

        public void setThAnalysisCode(String thAnalysisCode) {
            this.thAnalysisCode = thAnalysisCode;
        }

        public void setThAutoTransaction(boolean thAutoTransaction) {
            this.thAutoTransaction = thAutoTransaction;
        }

        public void setThBatchDiscAmount(double thBatchDiscAmount) {
            this.thBatchDiscAmount = thBatchDiscAmount;
        }

        public void setThCISDate(String thCISDate) {
            this.thCISDate = thCISDate;
        }

        public void setThCISEmployee(String thCISEmployee) {
            this.thCISEmployee = thCISEmployee;
        }

        public void setThCISManualTax(boolean thCISManualTax) {
            this.thCISManualTax = thCISManualTax;
        }

        /**
         * Accepts null, which later makes getThCISSource return null.
         */
        public void setThCISSource(Integer thCISSource) {
            this.thCISSource = thCISSource;
        }

        public void setThCISTaxDeclared(double thCISTaxDeclared) {
            this.thCISTaxDeclared = thCISTaxDeclared;
        }

        public void setThCISTaxDue(double thCISTaxDue) {
            this.thCISTaxDue = thCISTaxDue;
        }

        public void setThCISTotalGross(double thCISTotalGross) {
            this.thCISTotalGross = thCISTotalGross;
        }

        public void setThCompanyRate(double thCompanyRate) {
            this.thCompanyRate = thCompanyRate;
        }

        public void setThControlGL(Integer thControlGL) {
            this.thControlGL = thControlGL;
        }

        public void setThCreationDate(String thCreationDate) {
            this.thCreationDate = thCreationDate;
        }

        public void setThCreationTime(String thCreationTime) {
            this.thCreationTime = thCreationTime;
        }

        public void setThCreditCardAuthorisationNo(String thCreditCardAuthorisationNo) {
            this.thCreditCardAuthorisationNo = thCreditCardAuthorisationNo;
        }

        public void setThCreditCardExpiry(String thCreditCardExpiry) {
            this.thCreditCardExpiry = thCreditCardExpiry;
        }

        public void setThCreditCardNumber(String thCreditCardNumber) {
            this.thCreditCardNumber = thCreditCardNumber;
        }

        public void setThCreditCardReferenceNo(String thCreditCardReferenceNo) {
            this.thCreditCardReferenceNo = thCreditCardReferenceNo;
        }

        public void setThCreditCardType(String thCreditCardType) {
            this.thCreditCardType = thCreditCardType;
        }

        /**
         * Changes only the currency number; the description and symbol fields keep their old text.
         */
        public void setThCurrency(Integer thCurrency) {
            this.thCurrency = thCurrency;
        }

        public void setThCurrencyDescription(String thCurrencyDescription) {
            this.thCurrencyDescription = thCurrencyDescription;
        }

        public void setThCurrencyPrintSymbol(String thCurrencyPrintSymbol) {
            this.thCurrencyPrintSymbol = thCurrencyPrintSymbol;
        }

        public void setThCurrencyScreenSymbol(String thCurrencyScreenSymbol) {
            this.thCurrencyScreenSymbol = thCurrencyScreenSymbol;
        }

        public void setThCustomData1(String thCustomData1) {
            this.thCustomData1 = thCustomData1;
        }

        public void setThDailyRate(double thDailyRate) {
            this.thDailyRate = thDailyRate;
        }

        public void setThDelAddressLine1(String thDelAddressLine1) {
            this.thDelAddressLine1 = thDelAddressLine1;
        }

        public void setThDelAddressLine2(String thDelAddressLine2) {
            this.thDelAddressLine2 = thDelAddressLine2;
        }

        public void setThDelAddressLine3(String thDelAddressLine3) {
            this.thDelAddressLine3 = thDelAddressLine3;
        }

        public void setThDelAddressLine4(String thDelAddressLine4) {
            this.thDelAddressLine4 = thDelAddressLine4;
        }

        public void setThDelAddressLine5(String thDelAddressLine5) {
            this.thDelAddressLine5 = thDelAddressLine5;
        }

        public void setThDeliveryCountryCode(String thDeliveryCountryCode) {
            this.thDeliveryCountryCode = thDeliveryCountryCode;
        }

        public void setThDeliveryNoteRef(String thDeliveryNoteRef) {
            this.thDeliveryNoteRef = thDeliveryNoteRef;
        }

        public void setThDeliveryPostcode(String thDeliveryPostcode) {
            this.thDeliveryPostcode = thDeliveryPostcode;
        }

        public void setThDeliveryRunNo(String thDeliveryRunNo) {
            this.thDeliveryRunNo = thDeliveryRunNo;
        }

        public void setThDeliveryTerms(String thDeliveryTerms) {
            this.thDeliveryTerms = thDeliveryTerms;
        }

        /**
         * Takes a primitive int, so this setter cannot store a missing value.
         */
        public void setThDocType(int thDocType) {
            this.thDocType = thDocType;
        }

        public void setThDueDate(String thDueDate) {
            this.thDueDate = thDueDate;
        }

        public void setThEmployeeCode(String thEmployeeCode) {
            this.thEmployeeCode = thEmployeeCode;
        }

        public void setThExported(boolean thExported) {
            this.thExported = thExported;
        }

        public void setThExternal(boolean thExternal) {
            this.thExternal = thExternal;
        }

        public void setThFixedRate(boolean thFixedRate) {
            this.thFixedRate = thFixedRate;
        }

        public void setThFolioNum(Integer thFolioNum) {
            this.thFolioNum = thFolioNum;
        }

        public void setThGoodsAnalysis(ScalarHolder thGoodsAnalysis) {
            this.thGoodsAnalysis = thGoodsAnalysis;
        }

        public void setThHoldFlag(Integer thHoldFlag) {
            this.thHoldFlag = thHoldFlag;
        }

        public void setThJobCode(String thJobCode) {
            this.thJobCode = thJobCode;
        }

        public void setThLastDebtChaseLetter(Integer thLastDebtChaseLetter) {
            this.thLastDebtChaseLetter = thLastDebtChaseLetter;
        }

        public void setThLineTypeAnalysis(ZeroFourHolder thLineTypeAnalysis) {
            this.thLineTypeAnalysis = thLineTypeAnalysis;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list
         * appear in this header.
         */
        public void setThLines(List<DocumentLine> thLines) {
            this.thLines = thLines;
        }

        public void setThLongYourRef(String thLongYourRef) {
            this.thLongYourRef = thLongYourRef;
        }

        public void setThManualVAT(boolean thManualVAT) {
            this.thManualVAT = thManualVAT;
        }

        public void setThNetValue(double thNetValue) {
            this.thNetValue = thNetValue;
        }

        public void setThNoLabels(Integer thNoLabels) {
            this.thNoLabels = thNoLabels;
        }

        public void setThOperator(String thOperator) {
            this.thOperator = thOperator;
        }

        public void setThOrderPaymentElement(Integer thOrderPaymentElement) {
            this.thOrderPaymentElement = thOrderPaymentElement;
        }

        public void setThOrderPaymentFlags(Integer thOrderPaymentFlags) {
            this.thOrderPaymentFlags = thOrderPaymentFlags;
        }

        public void setThOrderPaymentOrderRef(String thOrderPaymentOrderRef) {
            this.thOrderPaymentOrderRef = thOrderPaymentOrderRef;
        }

        public void setThOriginator(String thOriginator) {
            this.thOriginator = thOriginator;
        }

        public void setThOurRef(String thOurRef) {
            this.thOurRef = thOurRef;
        }

        /**
         * Takes a String to match the field type; numeric input must be converted to text first.
         */
        public void setThOutstanding(String thOutstanding) {
            this.thOutstanding = thOutstanding;
        }

        public void setThOverrideLocation(String thOverrideLocation) {
            this.thOverrideLocation = thOverrideLocation;
        }

        public void setThPORPickSOR(boolean thPORPickSOR) {
            this.thPORPickSOR = thPORPickSOR;
        }

        public void setThPPDCreditNote(boolean thPPDCreditNote) {
            this.thPPDCreditNote = thPPDCreditNote;
        }

        /**
         * Takes a boxed Integer, so null can be stored.
         */
        public void setThPPDDays(Integer thPPDDays) {
            this.thPPDDays = thPPDDays;
        }

        public void setThPPDGoodsValue(double thPPDGoodsValue) {
            this.thPPDGoodsValue = thPPDGoodsValue;
        }

        public void setThPPDPercentage(double thPPDPercentage) {
            this.thPPDPercentage = thPPDPercentage;
        }

        public void setThPPDTaken(double thPPDTaken) {
            this.thPPDTaken = thPPDTaken;
        }

        public void setThPPDVATValue(double thPPDVATValue) {
            this.thPPDVATValue = thPPDVATValue;
        }

        public void setThPeriod(Integer thPeriod) {
            this.thPeriod = thPeriod;
        }

        public void setThPickingRunNo(double thPickingRunNo) {
            this.thPickingRunNo = thPickingRunNo;
        }

        public void setThPostCompanyRate(double thPostCompanyRate) {
            this.thPostCompanyRate = thPostCompanyRate;
        }

        public void setThPostDailyRate(double thPostDailyRate) {
            this.thPostDailyRate = thPostDailyRate;
        }

        public void setThPostDiscAmount(double thPostDiscAmount) {
            this.thPostDiscAmount = thPostDiscAmount;
        }

        public void setThPostDiscTaken(boolean thPostDiscTaken) {
            this.thPostDiscTaken = thPostDiscTaken;
        }

        public void setThPostedDate(String thPostedDate) {
            this.thPostedDate = thPostedDate;
        }

        public void setThPrePost(Integer thPrePost) {
            this.thPrePost = thPrePost;
        }

        public void setThPrinted(boolean thPrinted) {
            this.thPrinted = thPrinted;
        }

        public void setThProcess(double thProcess) {
            this.thProcess = thProcess;
        }

        public void setThRunNo(Integer thRunNo) {
            this.thRunNo = thRunNo;
        }

        public void setThSettleDiscAmount(double thSettleDiscAmount) {
            this.thSettleDiscAmount = thSettleDiscAmount;
        }

        public void setThSettleDiscDays(double thSettleDiscDays) {
            this.thSettleDiscDays = thSettleDiscDays;
        }

        public void setThSettleDiscPerc(double thSettleDiscPerc) {
            this.thSettleDiscPerc = thSettleDiscPerc;
        }

        public void setThSettleDiscTaken(boolean thSettleDiscTaken) {
            this.thSettleDiscTaken = thSettleDiscTaken;
        }

        public void setThSettledVAT(double thSettledVAT) {
            this.thSettledVAT = thSettledVAT;
        }

        public void setThSource(double thSource) {
            this.thSource = thSource;
        }

        public void setThTagNo(Integer thTagNo) {
            this.thTagNo = thTagNo;
        }

        public void setThTagged(boolean thTagged) {
            this.thTagged = thTagged;
        }

        public void setThTotalCost(double thTotalCost) {
            this.thTotalCost = thTotalCost;
        }

        public void setThTotalCostApport(double thTotalCostApport) {
            this.thTotalCostApport = thTotalCostApport;
        }

        public void setThTotalOrderOS(double thTotalOrderOS) {
            this.thTotalOrderOS = thTotalOrderOS;
        }

        /**
         * Stores the weight alone; it is not derived from the lines.
         */
        public void setThTotalWeight(double thTotalWeight) {
            this.thTotalWeight = thTotalWeight;
        }

        public void setThTotalsTransTotCostInBase(double thTotalsTransTotCostInBase) {
            this.thTotalsTransTotCostInBase = thTotalsTransTotCostInBase;
        }

        public void setThTotalsTransTotInBase(double thTotalsTransTotInBase) {
            this.thTotalsTransTotInBase = thTotalsTransTotInBase;
        }

        public void setThTotalsTransTotInCcy(double thTotalsTransTotInCcy) {
            this.thTotalsTransTotInCcy = thTotalsTransTotInCcy;
        }

        public void setThTotalsTransTotNetInBase(double thTotalsTransTotNetInBase) {
            this.thTotalsTransTotNetInBase = thTotalsTransTotNetInBase;
        }

        public void setThTotalsTransTotNetInCcy(double thTotalsTransTotNetInCcy) {
            this.thTotalsTransTotNetInCcy = thTotalsTransTotNetInCcy;
        }

        public void setThTotalsTransTotOutstandingInBase(double thTotalsTransTotOutstandingInBase) {
            this.thTotalsTransTotOutstandingInBase = thTotalsTransTotOutstandingInBase;
        }

        public void setThTotalsTransTotOutstandingInCcy(double thTotalsTransTotOutstandingInCcy) {
            this.thTotalsTransTotOutstandingInCcy = thTotalsTransTotOutstandingInCcy;
        }

        public void setThTotalsTransTotRevalAdjustSignedInBase(double thTotalsTransTotRevalAdjustSignedInBase) {
            this.thTotalsTransTotRevalAdjustSignedInBase = thTotalsTransTotRevalAdjustSignedInBase;
        }

        public void setThTotalsTransTotSettledInBase(double thTotalsTransTotSettledInBase) {
            this.thTotalsTransTotSettledInBase = thTotalsTransTotSettledInBase;
        }

        public void setThTotalsTransTotSignedInBase(double thTotalsTransTotSignedInBase) {
            this.thTotalsTransTotSignedInBase = thTotalsTransTotSignedInBase;
        }

        public void setThTotalsTransTotSignedInCcy(double thTotalsTransTotSignedInCcy) {
            this.thTotalsTransTotSignedInCcy = thTotalsTransTotSignedInCcy;
        }

        public void setThTotalsTransTotVarianceSignedInBase(double thTotalsTransTotVarianceSignedInBase) {
            this.thTotalsTransTotVarianceSignedInBase = thTotalsTransTotVarianceSignedInBase;
        }

        /**
         * Stores the date text as given, with no format check.
         */
        public void setThTransDate(String thTransDate) {
            this.thTransDate = thTransDate;
        }

        public void setThTransportMode(int thTransportMode) {
            this.thTransportMode = thTransportMode;
        }

        public void setThTransportNature(Integer thTransportNature) {
            this.thTransportNature = thTransportNature;
        }

        public void setThUserField1(String thUserField1) {
            this.thUserField1 = thUserField1;
        }

        /**
         * The Enabled setter for user field 10 sits here, apart from the value and caption setters
         * declared earlier.
         */
        public void setThUserField10Enabled(boolean thUserField10Enabled) {
            this.thUserField10Enabled = thUserField10Enabled;
        }

        public void setThUserField11(String thUserField11) {
            this.thUserField11 = thUserField11;
        }

        public void setThUserField11Caption(String thUserField11Caption) {
            this.thUserField11Caption = thUserField11Caption;
        }

        public void setThUserField11Enabled(boolean thUserField11Enabled) {
            this.thUserField11Enabled = thUserField11Enabled;
        }

        public void setThUserField12(String thUserField12) {
            this.thUserField12 = thUserField12;
        }

        public void setThUserField12Caption(String thUserField12Caption) {
            this.thUserField12Caption = thUserField12Caption;
        }

        public void setThUserField12Enabled(boolean thUserField12Enabled) {
            this.thUserField12Enabled = thUserField12Enabled;
        }

        public void setThUserField1Caption(String thUserField1Caption) {
            this.thUserField1Caption = thUserField1Caption;
        }

        public void setThUserField1Enabled(boolean thUserField1Enabled) {
            this.thUserField1Enabled = thUserField1Enabled;
        }

        public void setThUserField2(String thUserField2) {
            this.thUserField2 = thUserField2;
        }

        public void setThUserField2Caption(String thUserField2Caption) {
            this.thUserField2Caption = thUserField2Caption;
        }

        public void setThUserField2Enabled(boolean thUserField2Enabled) {
            this.thUserField2Enabled = thUserField2Enabled;
        }

        public void setThUserField3(String thUserField3) {
            this.thUserField3 = thUserField3;
        }

        public void setThUserField3Caption(String thUserField3Caption) {
            this.thUserField3Caption = thUserField3Caption;
        }

        public void setThUserField3Enabled(boolean thUserField3Enabled) {
            this.thUserField3Enabled = thUserField3Enabled;
        }

        public void setThUserField4(String thUserField4) {
            this.thUserField4 = thUserField4;
        }

        public void setThUserField4Caption(String thUserField4Caption) {
            this.thUserField4Caption = thUserField4Caption;
        }

        public void setThUserField4Enabled(boolean thUserField4Enabled) {
            this.thUserField4Enabled = thUserField4Enabled;
        }

        public void setThUserField5(String thUserField5) {
            this.thUserField5 = thUserField5;
        }

        public void setThUserField5Caption(String thUserField5Caption) {
            this.thUserField5Caption = thUserField5Caption;
        }

        public void setThUserField5Enabled(boolean thUserField5Enabled) {
            this.thUserField5Enabled = thUserField5Enabled;
        }

        public void setThUserField6(String thUserField6) {
            this.thUserField6 = thUserField6;
        }

        public void setThUserField6Caption(String thUserField6Caption) {
            this.thUserField6Caption = thUserField6Caption;
        }

        public void setThUserField6Enabled(boolean thUserField6Enabled) {
            this.thUserField6Enabled = thUserField6Enabled;
        }

        public void setThUserField7(String thUserField7) {
            this.thUserField7 = thUserField7;
        }

        public void setThUserField7Caption(String thUserField7Caption) {
            this.thUserField7Caption = thUserField7Caption;
        }

        public void setThUserField7Enabled(boolean thUserField7Enabled) {
            this.thUserField7Enabled = thUserField7Enabled;
        }

        public void setThUserField8(String thUserField8) {
            this.thUserField8 = thUserField8;
        }

        public void setThUserField8Caption(String thUserField8Caption) {
            this.thUserField8Caption = thUserField8Caption;
        }

        public void setThUserField8Enabled(boolean thUserField8Enabled) {
            this.thUserField8Enabled = thUserField8Enabled;
        }

        public void setThUserField9(String thUserField9) {
            this.thUserField9 = thUserField9;
        }

        public void setThUserField9Caption(String thUserField9Caption) {
            this.thUserField9Caption = thUserField9Caption;
        }

        public void setThUserField9Enabled(boolean thUserField9Enabled) {
            this.thUserField9Enabled = thUserField9Enabled;
        }

        /**
         * Sets only the VAT company rate; the other rate fields are unchanged.
         */
        public void setThVATCompanyRate(double thVATCompanyRate) {
            this.thVATCompanyRate = thVATCompanyRate;
        }

        public void setThVATDailyRate(double thVATDailyRate) {
            this.thVATDailyRate = thVATDailyRate;
        }

        public void setThVATPostDate(String thVATPostDate) {
            this.thVATPostDate = thVATPostDate;
        }

        public void setThWeekMonth(double thWeekMonth) {
            this.thWeekMonth = thWeekMonth;
        }

        public void setThWorkflowState(Integer thWorkflowState) {
            this.thWorkflowState = thWorkflowState;
        }

        /**
         * Accepts null, leaving the year unset.
         */
        public void setThYear(Integer thYear) {
            this.thYear = thYear;
        }

        public void setThYourRef(String thYourRef) {
            this.thYourRef = thYourRef;
        }

        /**
         * Sets only the line-level caption; the header-level caption for field 10 has its own
         * setter.
         */
        public void setTlUserField10Caption(String tlUserField10Caption) {
            this.tlUserField10Caption = tlUserField10Caption;
        }

        public void setTlUserField10Enabled(boolean tlUserField10Enabled) {
            this.tlUserField10Enabled = tlUserField10Enabled;
        }

        public void setTlUserField1Caption(String tlUserField1Caption) {
            this.tlUserField1Caption = tlUserField1Caption;
        }

        public void setTlUserField1Enabled(boolean tlUserField1Enabled) {
            this.tlUserField1Enabled = tlUserField1Enabled;
        }

        public void setTlUserField2Caption(String tlUserField2Caption) {
            this.tlUserField2Caption = tlUserField2Caption;
        }

        public void setTlUserField2Enabled(boolean tlUserField2Enabled) {
            this.tlUserField2Enabled = tlUserField2Enabled;
        }

        public void setTlUserField3Caption(String tlUserField3Caption) {
            this.tlUserField3Caption = tlUserField3Caption;
        }

        public void setTlUserField3Enabled(boolean tlUserField3Enabled) {
            this.tlUserField3Enabled = tlUserField3Enabled;
        }

        public void setTlUserField4Caption(String tlUserField4Caption) {
            this.tlUserField4Caption = tlUserField4Caption;
        }

        public void setTlUserField4Enabled(boolean tlUserField4Enabled) {
            this.tlUserField4Enabled = tlUserField4Enabled;
        }

        public void setTlUserField5Caption(String tlUserField5Caption) {
            this.tlUserField5Caption = tlUserField5Caption;
        }

        public void setTlUserField5Enabled(boolean tlUserField5Enabled) {
            this.tlUserField5Enabled = tlUserField5Enabled;
        }

        public void setTlUserField6Caption(String tlUserField6Caption) {
            this.tlUserField6Caption = tlUserField6Caption;
        }

        public void setTlUserField6Enabled(boolean tlUserField6Enabled) {
            this.tlUserField6Enabled = tlUserField6Enabled;
        }

        public void setTlUserField7Caption(String tlUserField7Caption) {
            this.tlUserField7Caption = tlUserField7Caption;
        }

        public void setTlUserField7Enabled(boolean tlUserField7Enabled) {
            this.tlUserField7Enabled = tlUserField7Enabled;
        }

        public void setTlUserField8Caption(String tlUserField8Caption) {
            this.tlUserField8Caption = tlUserField8Caption;
        }

        public void setTlUserField8Enabled(boolean tlUserField8Enabled) {
            this.tlUserField8Enabled = tlUserField8Enabled;
        }

        public void setTlUserField9Caption(String tlUserField9Caption) {
            this.tlUserField9Caption = tlUserField9Caption;
        }

        /**
         * Stores the flag for line-level user field 9; like the other setters in this block, it
         * assigns exactly one field.
         */
        public void setTlUserField9Enabled(boolean tlUserField9Enabled) {
            this.tlUserField9Enabled = tlUserField9Enabled;
        }
    }
}
