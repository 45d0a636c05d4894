/*
 * Holds one link attached to a source record, with its notes, user, date, time and URL. It is
 * Serializable, and its Notes list holds LinkNote objects, which are Serializable too. The two
 * shorter constructors set the strings to empty but leave Notes and NewLinkRecord null.
 */
package app.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Link implements Serializable {

    public String Source;
    public String LinkType;
    public int LinkLineNo;
    public String LinkFileName;
    public String OurRef;
    public String Description;
    public ArrayList<LinkNote> Notes;
    public String User;
    public String Date;
    public String Time;
    public String URL;
    public int LinkObjectType;
    public int BLOB;
    public Boolean NewLinkRecord;

    /**
     * Class constructor.
     */
    public Link() {
        Source = ""; LinkType = ""; LinkFileName = ""; OurRef = ""; Description = ""; User = ""; Date = ""; Time = ""; URL = "";
    }
    /**
     * Sets only the type and description; the line number and BLOB stay 0.
     */
    public Link(String type, String desc) {
        Source = ""; LinkType = type; LinkFileName = ""; OurRef = ""; Description = desc; User = ""; Date = ""; Time = ""; URL = "";
    }

    /**
     * Class constructor.
     */
    public Link(String sourceType, String _LinkType, short lineNo, String ourRef, String hdrDesc, ArrayList<LinkNote> _Notes, String _User, String _Date, String _Time, String LinkURL, int _BLOB) {
        Source = sourceType;
        LinkType = _LinkType;
        LinkLineNo = lineNo;
        LinkFileName = "";
        OurRef = ourRef;
        Description = hdrDesc;
        // Keeps the caller's list itself, so later changes to that list show here.
        Notes = _Notes;
        User = _User;
        Date = _Date;
        Time = _Time;
        URL = LinkURL;
        BLOB = _BLOB;
    }
}
