/*
 * Holds one timesheet record as Gson reads it from JSON. Each private field is bound to a JSON key
 * by its @SerializedName, so a Java field can be renamed without effect, but changing an
 * annotation string changes which key is read or written. Gson fills the fields directly by
 * reflection, not through the setters, so the accessors only serve code that reads or adjusts a
 * record after parsing. A key missing from the JSON leaves its field at the Java default: 0 for
 * numbers, false for the Day flags and null for strings.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class TimesheetEntry
{

    /**
     * ApprovalStatus is kept as a raw integer, and ApprovalStatusCaption is read from its own key
     * rather than derived from this number.
     */
    @SerializedName("ApprovalStatus")
    private int ApprovalStatus;

    @SerializedName("ApprovalStatusCaption")
    private String ApprovalStatusCaption;

    @SerializedName("Date")
    private String Date;

    /**
     * Day1 through Day7 are seven independent flags, each read from its own key. Nothing here ties
     * them together or requires any of them to be set, and an absent key reads as false.
     */
    @SerializedName("Day1")
    private boolean Day1;

    @SerializedName("Day2")
    private boolean Day2;

    @SerializedName("Day3")
    private boolean Day3;

    @SerializedName("Day4")
    private boolean Day4;

    @SerializedName("Day5")
    private boolean Day5;

    @SerializedName("Day6")
    private boolean Day6;

    @SerializedName("Day7")
    private boolean Day7;

    /**
     * GLPeriod and GLYear are shorts, so the JSON numbers must fit the range -32768 to 32767.
     */
    @SerializedName("GLPeriod")
    private short GLPeriod;

    @SerializedName("GLYear")
    private short GLYear;

    @SerializedName("No")
    private int No;

    @SerializedName("thAcCode")
    private String thAcCode;

    @SerializedName("thAcCompany")
    private String thAcCompany;

    @SerializedName("thCurrSymbol")
    private String thCurrSymbol;

    @SerializedName("thCurrency")
    private int thCurrency;

    @SerializedName("thHoldFlag")
    private int thHoldFlag;

    @SerializedName("thLongYourRef")
    private String thLongYourRef;

    @SerializedName("thOriginator")
    private String thOriginator;

    @SerializedName("thOurRef")
    private String thOurRef;

    /**
     * The four totals are doubles, so amounts carry binary floating-point rounding, and sums over
     * many entries can differ from exact decimal totals in the last places.
     */
    @SerializedName("thTotalInvoiced")
    private double thTotalInvoiced;

    @SerializedName("thTotalOrderOS")
    private double thTotalOrderOS;

    /**
     * Date and thTransDate are plain strings and are not parsed here, so any format check falls to
     * the code that reads them.
     */
    @SerializedName("thTransDate")
    private String thTransDate;

    @SerializedName("thTransTotInCcy")
    private double thTransTotInCcy;

    @SerializedName("thTransTotNetInCcy")
    private double thTransTotNetInCcy;

    @SerializedName("thWorkflowState")
    private int thWorkflowState;

    @SerializedName("thYourRef")
    private String thYourRef;

    public int getApprovalStatus() {
        return ApprovalStatus;
    }


    public String getDate() {
        return Date;
    }

    public short getGLPeriod() {
        return GLPeriod;
    }

    public short getGLYear() {
        return GLYear;
    }

    public int getNo() {
        return No;
    }

    public String getThAcCode() {
        return thAcCode;
    }

    public String getThAcCompany() {
        return thAcCompany;
    }

    public String getThCurrSymbol() {
        return thCurrSymbol;
    }

    public int getThCurrency() {
        return thCurrency;
    }

    public int getThHoldFlag() {
        return thHoldFlag;
    }

    public String getThLongYourRef() {
        return thLongYourRef;
    }

    public String getThOurRef() {
        return thOurRef;
    }

    public double getThTotalInvoiced() {
        return thTotalInvoiced;
    }

    public double getThTotalOrderOS() {
        return thTotalOrderOS;
    }

    public String getThTransDate() {
        return thTransDate;
    }

    public double getThTransTotInCcy() {
        return thTransTotInCcy;
    }

    public double getThTransTotNetInCcy() {
        return thTransTotNetInCcy;
    }

    public int getThWorkflowState() {
        return thWorkflowState;
    }

    public String getThYourRef() {
        return thYourRef;
    }

	public boolean isDay1() {
        return Day1;
    }

	public boolean isDay2() {
        return Day2;
    }

	public boolean isDay3() {
        return Day3;
    }

	public boolean isDay4() {
        return Day4;
    }

	public boolean isDay5() {
        return Day5;
    }

	public boolean isDay6() {
        return Day6;
    }

	public boolean isDay7() {
        return Day7;
    }

	/**
	 * Setters replace a single field and do no validation. A null string is stored as given, and
	 * under Gson's default settings it is left out of the output when the object is serialized.
	 */
	public void setDate(String Date) {
        this.Date = Date;
    }


    public void setDay1(boolean Day1) {
        this.Day1 = Day1;
    }

	public void setDay2(boolean Day2) {
        this.Day2 = Day2;
    }

	public void setDay3(boolean Day3) {
        this.Day3 = Day3;
    }

	public void setDay4(boolean Day4) {
        this.Day4 = Day4;
    }

	public void setDay5(boolean Day5) {
        this.Day5 = Day5;
    }

	public void setDay6(boolean Day6) {
        this.Day6 = Day6;
    }

	public void setDay7(boolean Day7) {
        this.Day7 = Day7;
    }

	/**
	 * A caller holding an int must cast it to short, which wraps values outside the range: (short)
	 * 40000 becomes -25536.
	 */
	public void setGLPeriod(short GLPeriod) {
        this.GLPeriod = GLPeriod;
    }


    public void setGLYear(short GLYear) {
        this.GLYear = GLYear;
    }


    public void setNo(int No) {
        this.No = No;
    }

    public void setThAcCode(String thAcCode) {
        this.thAcCode = thAcCode;
    }

    public void setThCurrency(int thCurrency) {
        this.thCurrency = thCurrency;
    }

    public void setThHoldFlag(int thHoldFlag) {
        this.thHoldFlag = thHoldFlag;
    }

    public void setThLongYourRef(String thLongYourRef) {
        this.thLongYourRef = thLongYourRef;
    }

    public void setThOurRef(String thOurRef) {
        this.thOurRef = thOurRef;
    }

    public void setThTransDate(String thTransDate) {
        this.thTransDate = thTransDate;
    }

    public void setThWorkflowState(int thWorkflowState) {
        this.thWorkflowState = thWorkflowState;
    }

    public void setThYourRef(String thYourRef) {
        this.thYourRef = thYourRef;
    }

}
