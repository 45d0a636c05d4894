package app.api.payload;

import c.d.c.b0.b_2;

import java.util.List;

/**
 * Data class for sending message request to server
 */
public class SendDocumentMessageRequest {
    /**
     * Same message fields as SendMessageRequest, plus document details: account, references,
     * values and currency.
     */
    @b_2("attachment_type")
    private String attachmentType;
    @b_2("attachment_ref")
    private String attachmentRef;
    @b_2("attachment_description")
    private String attachmentDescription;
    @b_2("document_accode")
    private String documentAccode;
    @b_2("document_acname")
    private String documentAcname;
    @b_2("document_yourref")
    private String documentYourref;
    @b_2("document_altref")
    private String documentAltref;
    /**
     * The goods value, VAT value and currency rate are primitive doubles, so they always hold a
     * number and cannot be null; 0 cannot be told apart from unknown.
     */
    @b_2("document_goodsvalue")
    private double documentGoodsvalue;
    @b_2("document_vatvalue")
    private double documentVatvalue;
    @b_2("document_currsymbol")
    private String documentCurrsymbol;
    @b_2("document_currencyrate")
    private double documentCurrencyrate;
    @b_2("subject")
    private String subject;
    @b_2("message")
    private String message;

    /**
     * Always set by the constructor; as a primitive it is never null.
     */
    @b_2("record_message_in_dravolin")
    private boolean recordMessageInDravolin;

    @b_2("original_message")
    private String originalMessage;

    /**
     * The recipient list is kept by reference, so caller changes after construction show here.
     */
    @b_2("recipient_list")
    private List<String> recipientList;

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
