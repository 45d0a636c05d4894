/*
 * A transaction document header (price list flag, type, account code, date, currency number, job
 * and analysis codes) with its lines, all set in one constructor. Lines are built through one of
 * four constructors or by assigning their public fields directly, so which values a line carries
 * depends on how it was made.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionDocument {
    @SerializedName("PriceList")
    private boolean PriceList;
    @SerializedName("thDocType")
    private String thDocType;
    @SerializedName("thAcCode")
    private String thAcCode;
    /**
     * The date is a string passed through as given; no format is applied here.
     */
    @SerializedName("thTransDate")
    private String thTransDate;
    @SerializedName("thCurrency")
    private int thCurrency;
    @SerializedName("thJobCode")
    private String thJobCode;
    @SerializedName("thAnalysisCode")
    private String thAnalysisCode;
    @SerializedName("thLines")
    private List<TransactionDocumentLine> thLines;

    public TransactionDocument(boolean priceList, String thDocType, String thAcCode, String thTransDate, int thCurrency, String thJobCode, String thAnalysisCode, List<TransactionDocumentLine> thLines) {
        // Assigned without "this." because the parameter name differs from the field only in case.
        PriceList = priceList;
        this.thDocType = thDocType;
        this.thAcCode = thAcCode;
        this.thTransDate = thTransDate;
        this.thCurrency = thCurrency;
        this.thJobCode = thJobCode;
        this.thAnalysisCode = thAnalysisCode;
        this.thLines = thLines;
    }

    public static class TransactionDocumentLine {
        /**
         * Public and set by no constructor, so it is filled only by assigning it directly.
         */
        @SerializedName("tlLocation")
        public String tlLocation;
        /**
         * LineNo and tlQty are boxed, so they stay null when a constructor does not set them,
         * while the primitive tlGLCode stays 0.
         */
        @SerializedName("LineNo")
        private Integer LineNo;
        @SerializedName("tlQty")
        private Double tlQty;
        @SerializedName("tlStockCode")
        private String tlStockCode;
        @SerializedName("tlJobCode")
        private String tlJobCode;
        @SerializedName("tlGLCode")
        public int tlGLCode;
        @SerializedName("tlDepartment")
        public String tlDepartment;
        @SerializedName("tlCostCentre")
        public String tlCostCentre;

        /**
         * Leaves every field unset; afterwards only the public fields can be filled, because the
         * private ones have no setters.
         */
        public TransactionDocumentLine() {
        }

        public TransactionDocumentLine(int lineNo, double tlQty, String tlStockCode, String tlJobCode) {
            this.LineNo = lineNo;
            this.tlQty = tlQty;
            this.tlStockCode = tlStockCode;
            this.tlJobCode = tlJobCode;
        }

        /**
         * Leaves tlQty null, unlike the two constructors that take a quantity.
         */
        public TransactionDocumentLine(int lineNo, String tlStockCode, String tlJobCode) {
            this.LineNo = lineNo;
            this.tlStockCode = tlStockCode;
            this.tlJobCode = tlJobCode;
        }

        /**
         * The only constructor that sets the GL code, department and cost centre.
         */
        public TransactionDocumentLine(int lineNo, double tlQty, String tlStockCode, String tlJobCode, int tlGLCode, String tlDepartment, String tlCostCentre) {
            this.LineNo = lineNo;
            this.tlQty = tlQty;
            this.tlStockCode = tlStockCode;
            this.tlGLCode = tlGLCode;
            this.tlJobCode = tlJobCode;
            this.tlDepartment = tlDepartment;
            this.tlCostCentre = tlCostCentre;
        }
    }
}
