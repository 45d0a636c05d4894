package app.api.model;

/**
 * Identifies a field of a document type, in its header or its lines.
 *
 */
public class DocumentField {
    public String DocumentType;
    public int FieldNumber;
    public boolean Header;

    /**
     * Class constructor.
     */
    public DocumentField() {
        // Header false means a line field until it is set otherwise.
        DocumentType = ""; FieldNumber = 0; Header = false;
    }
}
