/*
 * Maps a JSON object whose "expense_type_list" key holds an array into a list of ExpenseType
 * records, one per array element. Gson fills every field by reflection from the key in its
 * @SerializedName and does not call the accessors, which exist for callers. Numeric and boolean
 * fields are primitives, so a key missing from the JSON leaves 0, 0.0 or false, which cannot be
 * told apart from an explicit zero or false; a missing string stays null. Some groups of fields
 * are public and are read directly instead of through getters.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ExpenseTypeList {
    /**
     * Null when the key is missing or JSON null, and an empty array gives an empty list; with no
     * setter, outside Gson the reference changes only if the list the getter returns is itself
     * modified.
     */
    @SerializedName("expense_type_list")
    private List<ExpenseType> expenseTypeList;

    /**
     * Returns the stored reference itself, so changes a caller makes to the list are seen by this
     * object too.
     */
    public List<ExpenseType> getExpenseTypeList() {
        return this.expenseTypeList;
    }

    /**
     * Static so Gson can build it without an enclosing ExpenseTypeList instance; with no
     * constructor declared it gets the implicit no-argument one, which Gson uses before setting
     * fields.
     */
    public static class ExpenseType {
        /**
         * Field names copy the JSON keys' capitalisation, but keys match case-sensitively through
         * the annotation, so a lowercase "active" key in the JSON would not fill this field.
         */
        @SerializedName("Active")
        private boolean Active;
        /**
         * Kept as an int while ClaimPolicyValue is a double; a JSON value such as 1.5 here makes
         * Gson fail the whole parse rather than truncate, while 1.0 is accepted as 1.
         */
        @SerializedName("ClaimPolicy")
        private int ClaimPolicy;
        @SerializedName("ClaimPolicyNotes")
        private String ClaimPolicyNotes;
        /**
         * A double, so decimals are kept within binary floating-point precision; like every
         * primitive here it reads 0.0 when the key is absent.
         */
        @SerializedName("ClaimPolicyValue")
        private double ClaimPolicyValue;
        /**
         * Each Def value from here on is paired with boolean keys ending in Show and usually Edit,
         * and DefAnalysis, DefLoc, DefProduct and DefProject also have Mandatory; each flag is a
         * separate JSON key and reads as false when missing.
         */
        @SerializedName("DefAnalysis")
        private String DefAnalysis;
        @SerializedName("DefAnalysisEdit")
        private boolean DefAnalysisEdit;
        @SerializedName("DefAnalysisMandatory")
        private boolean DefAnalysisMandatory;
        @SerializedName("DefAnalysisShow")
        private boolean DefAnalysisShow;
        @SerializedName("DefCC")
        private String DefCC;
        @SerializedName("DefCCEdit")
        private boolean DefCCEdit;
        @SerializedName("DefCCShow")
        private boolean DefCCShow;
        @SerializedName("DefDep")
        private String DefDep;
        @SerializedName("DefDepEdit")
        private boolean DefDepEdit;
        @SerializedName("DefDepShow")
        private boolean DefDepShow;
        /**
         * DefDesc1 to DefDesc6 and their Show flags are public and have no accessors, so callers
         * read and write these fields directly and no method is involved.
         */
        @SerializedName("DefDesc1")
        public String DefDesc1;
        @SerializedName("DefDesc1Show")
        public boolean DefDesc1Show;
        @SerializedName("DefDesc2")
        public String DefDesc2;
        @SerializedName("DefDesc2Show")
        public boolean DefDesc2Show;
        @SerializedName("DefDesc3")
        public String DefDesc3;
        @SerializedName("DefDesc3Show")
        public boolean DefDesc3Show;
        @SerializedName("DefDesc4")
        public String DefDesc4;
        @SerializedName("DefDesc4Show")
        public boolean DefDesc4Show;
        @SerializedName("DefDesc5")
        public String DefDesc5;
        @SerializedName("DefDesc5Show")
        public boolean DefDesc5Show;
        @SerializedName("DefDesc6")
        public String DefDesc6;
        @SerializedName("DefDesc6Show")
        public boolean DefDesc6Show;
        /**
         * Unlike most Def values, which are strings, DefGL is an int: a quoted numeric JSON value
         * such as "12" still parses, but non-numeric text fails the parse instead of being kept.
         */
        @SerializedName("DefGL")
        private int DefGL;
        @SerializedName("DefGLEdit")
        private boolean DefGLEdit;
        @SerializedName("DefGLShow")
        private boolean DefGLShow;
        @SerializedName("DefLoc")
        private String DefLoc;
        @SerializedName("DefLocEdit")
        private boolean DefLocEdit;
        @SerializedName("DefLocMandatory")
        private boolean DefLocMandatory;
        @SerializedName("DefLocShow")
        private boolean DefLocShow;
        @SerializedName("DefProduct")
        private String DefProduct;
        @SerializedName("DefProductEdit")
        private boolean DefProductEdit;
        @SerializedName("DefProductMandatory")
        private boolean DefProductMandatory;
        @SerializedName("DefProductShow")
        private boolean DefProductShow;
        @SerializedName("DefProject")
        private String DefProject;
        @SerializedName("DefProjectEdit")
        private boolean DefProjectEdit;
        @SerializedName("DefProjectMandatory")
        private boolean DefProjectMandatory;
        @SerializedName("DefProjectShow")
        private boolean DefProjectShow;
        /**
         * DefQuantity and DefUnitPrice are doubles, so a decimal such as 0.1 is stored only
         * approximately, and any product computed from them inherits that binary rounding.
         */
        @SerializedName("DefQuantity")
        private double DefQuantity;
        @SerializedName("DefQuantityEdit")
        private boolean DefQuantityEdit;
        @SerializedName("DefQuantityShow")
        private boolean DefQuantityShow;
        @SerializedName("DefUnitPrice")
        private double DefUnitPrice;
        @SerializedName("DefUnitPriceEdit")
        private boolean DefUnitPriceEdit;
        @SerializedName("DefUnitPriceShow")
        private boolean DefUnitPriceShow;
        /**
         * The DefUser fields, like the LblUser ones, run 1, 10, then 2 to 9 in declaration order;
         * Gson matches by key, so this order does not affect reading, and like the DefDesc group
         * they are public without accessors.
         */
        @SerializedName("DefUser1")
        public String DefUser1;
        @SerializedName("DefUser10")
        public String DefUser10;
        @SerializedName("DefUser10Show")
        public boolean DefUser10Show;
        @SerializedName("DefUser1Show")
        public boolean DefUser1Show;
        @SerializedName("DefUser2")
        public String DefUser2;
        @SerializedName("DefUser2Show")
        public boolean DefUser2Show;
        @SerializedName("DefUser3")
        public String DefUser3;
        @SerializedName("DefUser3Show")
        public boolean DefUser3Show;
        @SerializedName("DefUser4")
        public String DefUser4;
        @SerializedName("DefUser4Show")
        public boolean DefUser4Show;
        @SerializedName("DefUser5")
        public String DefUser5;
        @SerializedName("DefUser5Show")
        public boolean DefUser5Show;
        @SerializedName("DefUser6")
        public String DefUser6;
        @SerializedName("DefUser6Show")
        public boolean DefUser6Show;
        @SerializedName("DefUser7")
        public String DefUser7;
        @SerializedName("DefUser7Show")
        public boolean DefUser7Show;
        @SerializedName("DefUser8")
        public String DefUser8;
        @SerializedName("DefUser8Show")
        public boolean DefUser8Show;
        @SerializedName("DefUser9")
        public String DefUser9;
        @SerializedName("DefUser9Show")
        public boolean DefUser9Show;
        @SerializedName("DefVAT")
        private String DefVAT;
        @SerializedName("DefVATEdit")
        private boolean DefVATEdit;
        @SerializedName("DefVATShow")
        private boolean DefVATShow;
        @SerializedName("Description")
        private String Description;
        /**
         * EntryType is a bare int and EntryTypeCaption a separate string key; the class does not
         * tie one to the other, so each holds only what the JSON supplied.
         */
        @SerializedName("EntryType")
        private int EntryType;
        @SerializedName("EntryTypeCaption")
        private String EntryTypeCaption;
        @SerializedName("GrantAllUsers")
        private boolean GrantAllUsers;
        /**
         * ID is an int, so a record whose JSON lacks the key gets ID 0 and, by getID, looks the
         * same as one sent with ID 0.
         */
        @SerializedName("ID")
        private int ID;
        @SerializedName("LblAnalysis")
        private String LblAnalysis;
        @SerializedName("LblCC")
        private String LblCC;
        @SerializedName("LblDep")
        private String LblDep;
        /**
         * LblDesc1 to LblDesc6 line up by number with DefDesc1 to DefDesc6 and their Show flags,
         * but nothing in the class links these fields; each is filled from its own key.
         */
        @SerializedName("LblDesc1")
        public String LblDesc1;
        @SerializedName("LblDesc2")
        public String LblDesc2;
        @SerializedName("LblDesc3")
        public String LblDesc3;
        @SerializedName("LblDesc4")
        public String LblDesc4;
        @SerializedName("LblDesc5")
        public String LblDesc5;
        @SerializedName("LblDesc6")
        public String LblDesc6;
        @SerializedName("LblGL")
        private String LblGL;
        @SerializedName("LblLineDate")
        private String LblLineDate;
        @SerializedName("LblLoc")
        private String LblLoc;
        @SerializedName("LblProduct")
        private String LblProduct;
        @SerializedName("LblProject")
        private String LblProject;
        @SerializedName("LblQuantity")
        private String LblQuantity;
        @SerializedName("LblUnitPrice")
        private String LblUnitPrice;
        @SerializedName("LblUser1")
        public String LblUser1;
        @SerializedName("LblUser10")
        public String LblUser10;
        @SerializedName("LblUser2")
        public String LblUser2;
        @SerializedName("LblUser3")
        public String LblUser3;
        @SerializedName("LblUser4")
        public String LblUser4;
        @SerializedName("LblUser5")
        public String LblUser5;
        @SerializedName("LblUser6")
        public String LblUser6;
        @SerializedName("LblUser7")
        public String LblUser7;
        @SerializedName("LblUser8")
        public String LblUser8;
        @SerializedName("LblUser9")
        public String LblUser9;
        @SerializedName("LblVAT")
        private String LblVAT;
        /**
         * LineDateDefault is an int taken as-is; the class attaches no range check to its value.
         */
        @SerializedName("LineDateDefault")
        private int LineDateDefault;
        @SerializedName("LineDateEdit")
        private boolean LineDateEdit;
        @SerializedName("LineDateShow")
        private boolean LineDateShow;
        /**
         * The Mileage values are plain doubles plus one int threshold; this class only holds them
         * and does not check how the Tier2 or Over10K rates relate to the others.
         */
        @SerializedName("MileageOverrideSystemRates")
        private boolean MileageOverrideSystemRates;
        @SerializedName("MileagePassengerRatePerMile")
        private double MileagePassengerRatePerMile;
        @SerializedName("MileageRateOver10K")
        private double MileageRateOver10K;
        @SerializedName("MileageRateUpto10K")
        private double MileageRateUpto10K;
        @SerializedName("MileageTier2RateOver10K")
        private double MileageTier2RateOver10K;
        @SerializedName("MileageTier2RateUpto10K")
        private double MileageTier2RateUpto10K;
        /**
         * The threshold is an int, so a fractional JSON value such as 2.5 fails the parse while
         * 2.0 is accepted as 2.
         */
        @SerializedName("MileageTier2TripThreshold")
        private int MileageTier2TripThreshold;
        @SerializedName("SeqID")
        private int SeqID;
        @SerializedName("VATReceiptShow")
        private boolean VATReceiptShow;

        public int getClaimPolicy() {
            return this.ClaimPolicy;
        }

        public String getClaimPolicyNotes() {
            return this.ClaimPolicyNotes;
        }

        public double getClaimPolicyValue() {
            return this.ClaimPolicyValue;
        }

        public String getDefAnalysis() {
            return this.DefAnalysis;
        }

        public String getDefCC() {
            return this.DefCC;
        }

        public String getDefDep() {
            return this.DefDep;
        }

        public int getDefGL() {
            return this.DefGL;
        }

        public String getDefProject() {
            return this.DefProject;
        }

        public double getDefQuantity() {
            return this.DefQuantity;
        }

        public double getDefUnitPrice() {
            return this.DefUnitPrice;
        }

        public String getDefVAT() {
            return this.DefVAT;
        }

        public String getDescription() {
            return this.Description;
        }

        public int getEntryType() {
            return this.EntryType;
        }

        public int getID() {
            return this.ID;
        }

        public String getLblAnalysis() {
            return this.LblAnalysis;
        }

        public String getLblCC() {
            return this.LblCC;
        }

        public String getLblDep() {
            return this.LblDep;
        }

        public String getLblGL() {
            return this.LblGL;
        }

        public String getLblLineDate() {
            return this.LblLineDate;
        }

        public String getLblProject() {
            return this.LblProject;
        }

        public String getLblQuantity() {
            return this.LblQuantity;
        }

        public String getLblUnitPrice() {
            return this.LblUnitPrice;
        }

        public String getLblVAT() {
            return this.LblVAT;
        }

        public int getLineDateDefault() {
            return this.LineDateDefault;
        }

        public double getMileagePassengerRatePerMile() {
            return this.MileagePassengerRatePerMile;
        }

        public double getMileageRateOver10K() {
            return this.MileageRateOver10K;
        }

        public double getMileageRateUpto10K() {
            return this.MileageRateUpto10K;
        }

        public double getMileageTier2RateOver10K() {
            return this.MileageTier2RateOver10K;
        }

        public double getMileageTier2RateUpto10K() {
            return this.MileageTier2RateUpto10K;
        }

        public int getMileageTier2TripThreshold() {
            return this.MileageTier2TripThreshold;
        }

        /**
         * Gson fills booleans from JSON true or false, and also from a JSON string, where "true"
         * in any letter case reads as true and every other string as false.
         */
        public boolean isActive() {
            return this.Active;
        }

        public boolean isDefAnalysisEdit() {
            return this.DefAnalysisEdit;
        }

        public boolean isDefAnalysisShow() {
            return this.DefAnalysisShow;
        }

        public boolean isDefCCEdit() {
            return this.DefCCEdit;
        }

        public boolean isDefDepEdit() {
            return this.DefDepEdit;
        }

        public boolean isDefGLEdit() {
            return this.DefGLEdit;
        }

        public boolean isDefGLShow() {
            return this.DefGLShow;
        }

        public boolean isDefProjectEdit() {
            return this.DefProjectEdit;
        }

        public boolean isDefProjectMandatory() {
            return this.DefProjectMandatory;
        }

        public boolean isDefProjectShow() {
            return this.DefProjectShow;
        }

        public boolean isDefUnitPriceEdit() {
            return this.DefUnitPriceEdit;
        }

        public boolean isDefUnitPriceShow() {
            return this.DefUnitPriceShow;
        }

        public boolean isDefVATEdit() {
            return this.DefVATEdit;
        }

        public boolean isLineDateShow() {
            return this.LineDateShow;
        }

        public boolean isMileageOverrideSystemRates() {
            return this.MileageOverrideSystemRates;
        }

        public boolean isVATReceiptShow() {
            return this.VATReceiptShow;
        }

        /**
         * setActive, setDescription and setID change only this in-memory record; serializing the
         * object again with Gson would write the new values under the same keys.
         */
        public void setActive(boolean active) {
            this.Active = active;
        }

        public void setDescription(String description) {
            this.Description = description;
        }

        public void setID(int id) {
            this.ID = id;
        }
    }
}
