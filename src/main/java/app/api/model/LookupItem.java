/*
 * One lookup-list entry with a type, code, description and inactive flag, defaulting to empty
 * strings and active.
 */
package app.api.model;

/**
 * <h2>{@code LookupItem}</h2>
 *
 */
public class LookupItem {
   public String Type;
   public String Code;
   public String Description;
   public boolean Inactive;

   public LookupItem() { Type = ""; Code = ""; Description = ""; Inactive = false; }
}
