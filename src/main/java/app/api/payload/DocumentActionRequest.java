package app.api.payload;

import c.d.c.b0.b_2;

public class DocumentActionRequest {
    @b_2("action")
    private String action;
    @b_2("our_ref")
    private String ourRef;

    /**
     * Pairs an action with the document our reference it applies to.
     */
    public DocumentActionRequest(String action, String ourRef) {
        this.action = action;
        this.ourRef = ourRef;
    }
}
