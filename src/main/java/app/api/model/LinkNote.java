package app.api.model;

/**
 * A note belonging to a {@link Link}.
 */
public class LinkNote implements java.io.Serializable {
    public int LineNo;
    public String Date;
    public String Text;
    public String Operator;
    /**
     * Class constructor.
     */
    public LinkNote()
    {
        // The strings start empty rather than null, and LineNo starts at 0.
        Date = ""; Text = ""; Operator = "";
    }

}
