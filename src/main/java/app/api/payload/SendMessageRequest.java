package app.api.payload;

import c.d.c.b0.b_2;

import java.util.List;

/**
 * Data class for sending message request to server
 */
public class SendMessageRequest {
    /**
     * Same fields as SendDocumentMessageRequest minus the document details; the keys of both
     * classes should stay in step.
     */
    @b_2("attachment_type")
    private String attachmentType;
    @b_2("attachment_ref")
    private String attachmentRef;
    @b_2("attachment_description")
    private String attachmentDescription;
    @b_2("subject")
    private String subject;
    @b_2("message")
    private String message;

    /**
     * A primitive, so it is always true or false and never null.
     */
    @b_2("record_message_in_dravolin")
    private boolean recordMessageInDravolin;

    @b_2("original_message")
    private String originalMessage;

    /**
     * The list is stored by reference, not copied; null is accepted as given.
     */
    @b_2("recipient_list")
    private List<String> recipientList;

    public SendMessageRequest(String attachmentType, String attachmentRef, String attachmentDescription, String subject, String message, boolean recordMessageInDravolin, String originalMessage, List<String> recipientList) {
        this.attachmentType = attachmentType;
        this.attachmentRef = attachmentRef;
        this.attachmentDescription = attachmentDescription;
        this.subject = subject;
        this.message = message;
        this.recordMessageInDravolin = recordMessageInDravolin;
        this.originalMessage = originalMessage;
        this.recipientList = recipientList;
    }
}
