package app.approval;

import c.d.c.b0.b_2;

/**
 * Holds one description string, which is null until assigned.
 */
public class ApprovalDescription
{
    @b_2("anDescription")
    private String anDescription;

    public String getAnDescription()
    {
        return anDescription;
    }

    public void setAnDescription( String anDescription )
    {
        this.anDescription = anDescription;
    }
}
