package app.api.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A {@code CodeDescription} is the pairing up of a code and a description.
 *
 */
public class CodeDescription implements Serializable {

    private static final long serialVersionUID = -813550779125147952L;

    /**
     * Compares by Description only and is case-sensitive. A null Description throws, which the
     * no-arg constructor avoids by starting empty.
     */
    public static Comparator<CodeDescription> descriptionComparator =
            (desc1, desc2) -> desc1.Description.compareTo(desc2.Description);

    public String Code;
    public String Description;

    /**
     * Class constructor.
     */
    public CodeDescription() {
        Code = "";
        Description = "";
    }

    public CodeDescription(String code, String description) {
        Code = code;
        Description = description;
    }

}
