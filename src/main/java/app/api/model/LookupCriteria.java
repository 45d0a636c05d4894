package app.api.model;

/**
 * Criteria for a lookup request.
 *
 */
public class LookupCriteria {
    public String lstDocType;
    public String lstRecType;
    public String lstCode;

    /**
     * Class constructor.
     */
    public LookupCriteria() {
        // All three criteria start empty rather than null.
        lstDocType = ""; lstRecType = ""; lstCode = "";
    }
}
