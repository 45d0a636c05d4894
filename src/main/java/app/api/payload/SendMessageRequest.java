/*
 * Sends a message with subject and body to a list of recipients, along with an attachment's type,
 * reference and description and the text of an original message. It has the same fields as
 * SendDocumentMessageRequest without the document account and value details.
 */
package app.api.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data class for sending message request to server
 */
public class SendMessageRequest {
    @SerializedName("attachment_type")
    private String attachmentType;
    @SerializedName("attachment_ref")
    private String attachmentRef;
    @SerializedName("attachment_description")
    private String attachmentDescription;
    @SerializedName("subject")
    private String subject;
    @SerializedName("message")
    private String message;

    /**
     * A primitive boolean, so the key is always written and is false unless the caller passes
     * true.
     */
    @SerializedName("record_message_in_dravolin")
    private boolean recordMessageInDravolin;

    @SerializedName("original_message")
    private String originalMessage;

    @SerializedName("recipient_list")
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
