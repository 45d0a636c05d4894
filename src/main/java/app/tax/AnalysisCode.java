/*
 * Binds one analysis-code record from JSON, covering tax, retention, uplift and ledger fields.
 * Only the code and the description have getters, and all other values are written by Gson alone.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;

public class AnalysisCode
{
	@SerializedName("anCISTaxRate")
	private double anCISTaxRate;

	@SerializedName("anCategory")
	private int anCategory;

	@SerializedName("anCode")
	private String anCode;

	@SerializedName("anDeduction")
	private double anDeduction;

	@SerializedName("anDeductionBase")
	private double anDeductionBase;

	@SerializedName("anDescription")
	private String anDescription;

	@SerializedName("anLineType")
	private int anLineType;

	@SerializedName("anPandLGL")
	private int anPandLGL;

	@SerializedName("anPayrollCode")
	private String anPayrollCode;

	/**
	 * A missing key leaves this false.
	 */
	@SerializedName("anPreserveRetention")
	private boolean anPreserveRetention;

	@SerializedName("anRetentionExpiryInterval")
	private int anRetentionExpiryInterval;

	@SerializedName("anRetentionExpiryType")
	private int anRetentionExpiryType;

	@SerializedName("anRetentionType")
	private int anRetentionType;

	/**
	 * This is a double, while the related retention type and expiry fields are ints. A missing key
	 * leaves each of them at 0.
	 */
	@SerializedName("anRetentionValue")
	private double anRetentionValue;

	@SerializedName("anRevenueType")
	private int anRevenueType;

	@SerializedName("anType")
	private int anType;

	/**
	 * Mapped separately from the numeric anType, and nothing here keeps the two consistent.
	 */
	@SerializedName("anTypeString")
	private String anTypeString;

	@SerializedName("anUplift")
	private double anUplift;

	@SerializedName("anUpliftGL")
	private double anUpliftGL;

	@SerializedName("anWIPGL")
	private double anWIPGL;

	/**
	 * Returns null when the record had no "anCode" key.
	 */
	public String getAnCode(){return anCode;}

	public String getAnDescription(){return anDescription;}
}
