package app.api.payload;

import c.d.c.b0.b_2;

import java.util.List;

public class TransactionDocument {
    @b_2("PriceList")
    private boolean PriceList;
    @b_2("thDocType")
    private String thDocType;
    @b_2("thAcCode")
    private String thAcCode;
    @b_2("thTransDate")
    private String thTransDate;
    @b_2("thCurrency")
    private int thCurrency;
    @b_2("thJobCode")
    private String thJobCode;
    @b_2("thAnalysisCode")
    private String thAnalysisCode;
    @b_2("thLines")
    private List<TransactionDocumentLine> thLines;

    /**
     * thLines is stored by reference, not copied.
     */
    public TransactionDocument(boolean priceList, String thDocType, String thAcCode, String thTransDate, int thCurrency, String thJobCode, String thAnalysisCode, List<TransactionDocumentLine> thLines) {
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
         * No constructor sets tlLocation; it is public and must be assigned directly.
         */
        @b_2("tlLocation")
        public String tlLocation;
        /**
         * LineNo and tlQty are boxed, so a constructor that skips them leaves them null rather
         * than 0.
         */
        @b_2("LineNo")
        private Integer LineNo;
        @b_2("tlQty")
        private Double tlQty;
        @b_2("tlStockCode")
        private String tlStockCode;
        @b_2("tlJobCode")
        private String tlJobCode;
        /**
         * tlGLCode is a primitive int and stays 0 unless the seven-argument constructor sets it.
         */
        @b_2("tlGLCode")
        public int tlGLCode;
        @b_2("tlDepartment")
        public String tlDepartment;
        @b_2("tlCostCentre")
        public String tlCostCentre;

        /**
         * Leaves every field unset: null for the boxed and string fields, 0 for tlGLCode.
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
         * Without a quantity argument, tlQty stays null.
         */
        public TransactionDocumentLine(int lineNo, String tlStockCode, String tlJobCode) {
            this.LineNo = lineNo;
            this.tlStockCode = tlStockCode;
            this.tlJobCode = tlJobCode;
        }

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
