package app.api.payload;

import app.approval.DocumentLine;
import c.d.c.b0.b_2;

import java.util.List;

/**
 * Data class represents document lines request
 */
public class DocumentLinesRequest {

    @b_2("thOurRef")
    private String thOurRef;

    @b_2("thLines")
    private List<DocumentLine> thLines;

    /**
     * The lines list is stored by reference, so later changes by the caller show through.
     */
    public DocumentLinesRequest(String thOurRef, List<DocumentLine> thLines) {
        this.thOurRef = thOurRef;
        this.thLines = thLines;
    }
}
