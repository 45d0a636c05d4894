/*
 * Sends a message with subject and body to a list of recipients, together with one document's
 * details: its account code and name, its references, its goods and VAT values, and its currency
 * symbol and rate. It holds every field of SendMessageRequest plus these document fields, and all
 * of them are set in one constructor with no setters.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data class for sending message request to server
 */
public class SendDocumentMessageRequest {
    @SerializedName("attachment_type")
    private String attachmentType;
    @SerializedName("attachment_ref")
    private String attachmentRef;
    @SerializedName("attachment_description")
    private String attachmentDescription;
    @SerializedName("document_accode")
    private String documentAccode;
    @SerializedName("document_acname")
    private String documentAcname;
    @SerializedName("document_yourref")
    private String documentYourref;
    @SerializedName("document_altref")
    private String documentAltref;
    /**
     * Goods and VAT values are primitive doubles, so they are always sent, as 0.0 when the caller
     * passes nothing else; neither is summed or checked here.
     */
    @SerializedName("document_goodsvalue")
    private double documentGoodsvalue;
    @SerializedName("document_vatvalue")
    private double documentVatvalue;
    @SerializedName("document_currsymbol")
    private String documentCurrsymbol;
    /**
     * The currency rate is sent as given; this class converts no values with it.
     */
    @SerializedName("document_currencyrate")
    private double documentCurrencyrate;
    @SerializedName("subject")
    private String subject;
    @SerializedName("message")
    private String message;

    @SerializedName("record_message_in_dravolin")
    private boolean recordMessageInDravolin;

    @SerializedName("original_message")
    private String originalMessage;

    /**
     * The recipient list is stored by reference, not copied.
     */
    @SerializedName("recipient_list")
    private List<String> recipientList;

    /**
     * Arguments must follow the field order above. Many neighbouring parameters are both Strings
     * or both doubles, so swapping two of them still compiles and sends the wrong values.
     */
    public SendDocumentMessageRequest(String attachmentType, String attachmentRef, String attachmentDescription, String documentAccode, String documentAcname, String documentYourref, String documentAltref, double documentGoodsvalue, double documentVatvalue, String documentCurrsymbol, double documentCurrencyrate, String subject, String message, boolean recordMessageInDravolin, String originalMessage, List<String> recipientList) {
        this.attachmentType = attachmentType;
        this.attachmentRef = attachmentRef;
        this.attachmentDescription = attachmentDescription;
        this.documentAccode = documentAccode;
        this.documentAcname = documentAcname;
        this.documentYourref = documentYourref;
        this.documentAltref = documentAltref;
        this.documentGoodsvalue = documentGoodsvalue;
        this.documentVatvalue = documentVatvalue;
        this.documentCurrsymbol = documentCurrsymbol;
        this.documentCurrencyrate = documentCurrencyrate;
        this.subject = subject;
        this.message = message;
        this.recordMessageInDravolin = recordMessageInDravolin;
        this.originalMessage = originalMessage;
        this.recipientList = recipientList;
    }
}
