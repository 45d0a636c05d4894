/*
 * Converts an expense between its own fields and a DocumentLine: the DocumentLine constructor
 * decodes the line, and createExchTransactionLine encodes it back with the same text layout.
 * tlUserField9 packs the VAT-receipt and round-trip flags, the net and VAT amounts and the
 * passenger count at fixed character offsets. tlUserField10 holds a 5-character quantity followed
 * by the category description. The no-argument constructor pre-fills six description slots and
 * eight user-field slots that both conversions index by position, which is why the decoding
 * constructor calls it first.
 */
package app.api.model;

import app.approval.DocumentLine;
import app.util.AppUtils;
import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * An expense line, convertible to and from an expense transaction line.
 *
 */
public class ExpenseLine {

    /**
     * This holds six entries after construction. The decoder overwrites them with set() and the
     * encoder reads index 5, so the list must keep at least six.
     */
    public ArrayList<String> DescriptionLines;

    public int CategoryID;
    public String CategoryDescription;
    public double Quantity;
    public BigDecimal NettAmount;
    public String VATCode;
    public BigDecimal VATAmount;
    public BigDecimal AmountIncVAT;
    public DateTime LineDate;
    public String ProjectCode;
    public String ProjectDescription;
    public String AnalysisCode;
    public int GLAccount;
    public String CostCentre;
    public String Department;
    public boolean Mileage;
    /**
     * These eight entries are for tlUserField1 to tlUserField8; fields 9 and 10 carry the packed
     * values instead.
     */
    public ArrayList<String> UserDefinedFields;
    public String tlToPostCode;
    public String tlFromPostCode;


    //following field values are packed into tlUserField9
    public boolean VATReceipt;
    public boolean RoundTrip;
    public int Passengers;

    public ExpenseLine(DocumentLine expenseLine) {
        this();

        int cnt;
        byte count;
        String field;
        String categoryID;
        // The substrings below read up to index 29 of data9 and from index 5 of data10, so both
        // strings must be at least that long; they rely on the padding to 30.
        String data9 = AppUtils.padRight(expenseLine.tlUserField9, 30);
        String data10 = AppUtils.padRight(expenseLine.tlUserField10, 30);

        categoryID  = expenseLine.tlReference;
        CategoryID = AppUtils.parseIntOr(categoryID, 0);
        CategoryDescription = data10.substring(5);

        if (expenseLine.getTlDescr() != null) {
            cnt = 1;
            count = (byte)cnt;
            // Copies tlDescr slot by slot, with null becoming empty. Because it uses set(),
            // tlDescr can fill at most the six slots made by this().
            while (count <= expenseLine.getTlDescr ().size ()) {
                field = expenseLine.getTlDescr ().get (count - 1);
                if (field == null) field = "";
                DescriptionLines.set (count - 1, field);
                cnt++;
                count = (byte)cnt;
            }
        }

        LineDate = AppUtils.parseYyyyMMdd(expenseLine.getTlLineDate());

        // Index 5 is the VAT-receipt flag and index 6 is the round-trip flag; anything but 'Y'
        // reads as false.
        field = data9.substring(5, 6);
        VATReceipt = field.equals("Y");
        VATCode = expenseLine.getTlVATCode();
        // line type 1 marks a mileage line, 0 a plain expense line
        Mileage = (expenseLine.getTlLineType() == 1);

        // Spaces are stripped before parsing, so a space-padded '  2.5' reads as 2.5; an empty or
        // unparsable slot gives 0.0.
        field = data10.substring(0, 5);
        field = field.replaceAll("\\s","");
        if (!field.isEmpty()) {
            try {
                Quantity = Double.parseDouble (field);
            } catch (NumberFormatException e) {
                Quantity = 0.0;
            }
        }
        else {
            Quantity = 0.0;
        }

        field = data9.substring(6, 7);
        RoundTrip = field.equals("Y");
        Passengers = AppUtils.parseIntOr(data9.substring(27, 29), 0);

        // Net sits at indexes 7-16 and VAT at 17-26, the two 10-wide slots the encoder writes. The
        // VAT-inclusive total is not stored but recomputed, so 10.00 plus 2.00 gives 12.00.
        field = data9.substring(7, 17);
        NettAmount = AppUtils.parseBigDecimal(field);

        field = data9.substring(17, 27);
        VATAmount = AppUtils.parseBigDecimal(field);
        AmountIncVAT = NettAmount.add(VATAmount);

        ProjectCode = expenseLine.getTlJobCode();
        ProjectDescription = expenseLine.getJob().getJrDesc( );
        AnalysisCode = expenseLine.getTlAnalysisCode();
        GLAccount = expenseLine.getTlGLCode();
        CostCentre = expenseLine.getTlCostCentre();
        Department = expenseLine.getTlDepartment();

        // Reads tlUserField1 to tlUserField8 by name. Locale.ENGLISH keeps the digit ASCII so the
        // name matches, and a null value leaves the empty default in place.
        cnt = 1;
        count = (byte)cnt;
        while (count <= 8) {
            field = (String) AppUtils.getFieldValue(expenseLine, String.format(Locale.ENGLISH, "tlUserField%d", count));
            if (field != null) {
                UserDefinedFields.set(count - 1, field);
            }
            cnt++;
            count = (byte)cnt;
        }

        tlFromPostCode = expenseLine.tlFromPostCode;
        tlToPostCode   = expenseLine.tlToPostCode;
    }

    public ExpenseLine() {
        int cnt;
        byte count;
        NettAmount = BigDecimal.ZERO;
        VATCode = "S";
        VATAmount = BigDecimal.ZERO;
        AmountIncVAT = BigDecimal.ZERO;
        ProjectCode = "";
        ProjectDescription = "";
        AnalysisCode = "";
        CostCentre = "";
        Department = "";
        CategoryDescription = "";

        DescriptionLines = new ArrayList<String>(6);
        UserDefinedFields = new ArrayList<String>(8);

        cnt = 1;
        count = (byte)cnt;
        while (count <= 8) {
            if (count <= 6) DescriptionLines.add("");

            UserDefinedFields.add("");
            cnt++;
            count = (byte)cnt;
        }
    }

    /**
     * Left-pads with spaces, which right-aligns the input: 'abc' at width 10 gets seven spaces in
     * front. The do-while always adds at least one space, so input already at or over the width
     * comes back one character longer.
     */
    private String appendEmptyChars(String inputString, int requiredLength) {
        String outputString = "";
        int index = 0 + inputString.length();
        do {
            outputString = outputString + " ";
            index++;
        } while (index < requiredLength);
        outputString = outputString + inputString;
        return outputString;
    }

    /**
     * Converts to a transaction line
     */
    public DocumentLine createExchTransactionLine() {

        DocumentLine transactionline = new DocumentLine();
        int index;
        byte count;
        String data9;
        String netString;
        String vatString;
        String passengers;
        String category;


        String categoryID = "" + CategoryID;
        transactionline.tlReference = categoryID;

        netString = "" + AppUtils.roundDouble(NettAmount.doubleValue(), 2);
        vatString = "" + AppUtils.roundDouble(VATAmount.doubleValue(), 2);
        // Only mileage lines encode a passenger count; plain expenses always write '0'.
        if (Mileage) {
            passengers = String.format (Locale.ENGLISH, "%d", Passengers);
        }
        else passengers = "0";

        // Builds the tlUserField9 layout that the ExpenseLine(DocumentLine) constructor reads back: five fixed
        // characters, two flag characters, then 10, 10 and 2 wide right-aligned fields.
        data9 = "00000";
        data9 = data9 + (VATReceipt ? "Y" : "N");
        data9 = data9 + (RoundTrip ? "Y" : "N");
        data9 = data9 + appendEmptyChars(netString, 10);
        data9 = data9 + appendEmptyChars(vatString, 10);
        data9 = data9 + appendEmptyChars(passengers, 2);
        transactionline.tlUserField9 = data9;

        // For mileage, the quantity is rounded to a whole number and zero-padded to five digits,
        // so 42.6 becomes '00043', which the decoding constructor reads back as 43.0.
        category = Mileage ?
                String.format (Locale.ENGLISH, "%05d", Math.round (Quantity)) :
                AppUtils.toFixedString(Quantity, 5, true);
        category = category + CategoryDescription;
        transactionline.tlUserField10 = category;

        transactionline.setTlDescr(new ArrayList<>());
        for (index = 0; index < DescriptionLines.size(); index++) {
            while (transactionline.getTlDescr().size() <= index) {
                transactionline.getTlDescr().add("");
            }
            transactionline.getTlDescr().set(index, DescriptionLines.get(index));
        }

        // Drops trailing empty descriptions from index 5 down, stopping at the first non-empty
        // one, so ['a','','b','','',''] becomes ['a','','b'].
        for (count = 5; count >= 0 && transactionline.getTlDescr().get(count).isEmpty(); count--) {
            transactionline.getTlDescr().remove(count);
        }

        // The line quantity is fixed at 1.0; the expense quantity travels in tlUserField10.
        transactionline.setTlQty(1.0);
        // An empty VAT code falls back to 'S', the same default the no-argument constructor sets.
        transactionline.setTlVATCode(VATCode.isEmpty() ? "S" : VATCode);
        transactionline.setTlNetValue(NettAmount.doubleValue());
        transactionline.setTlVATAmount(VATAmount.doubleValue());
        transactionline.setTlLineDate(AppUtils.toYyyyMMdd(LineDate));

        // Job, analysis code, cost centre and department are set only when non-empty; otherwise
        // the new line keeps its own values.
        if ((ProjectCode != null) && (!ProjectCode.isEmpty())) {
            transactionline.setTlJobCode(ProjectCode);
            transactionline.getJob().setJrDesc(ProjectDescription);
        }

        if ((AnalysisCode != null) && (!AnalysisCode.isEmpty())) {
            transactionline.setTlAnalysisCode(AnalysisCode);
        }

        transactionline.setTlGLCode(GLAccount);

        if ((CostCentre != null) && (!CostCentre.isEmpty())) {
            transactionline.setTlCostCentre(CostCentre);
        }

        if ((Department != null) && (!Department.isEmpty())) {
            transactionline.setTlDepartment(Department);
        }

        transactionline.tlUserField1 = UserDefinedFields.get(0);
        transactionline.tlUserField2 = UserDefinedFields.get(1);
        transactionline.tlUserField3 = UserDefinedFields.get(2);
        transactionline.tlUserField4 = UserDefinedFields.get(3);
        transactionline.tlUserField5 = UserDefinedFields.get(4);
        transactionline.tlUserField6 = UserDefinedFields.get(5);
        transactionline.tlUserField7 = UserDefinedFields.get(6);
        transactionline.tlUserField8 = UserDefinedFields.get(7);

        transactionline.setTlLineType(Mileage ? 1 : 0);
        transactionline.tlToPostCode = tlToPostCode;
        transactionline.tlFromPostCode = tlFromPostCode;

        transactionline.tlTotalsLineTotNet = NettAmount.doubleValue();
        transactionline.tlVATAmount = VATAmount.doubleValue();

        return transactionline;
    }

}
