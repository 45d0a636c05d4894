/*
 * Gson-mapped holder for the list under the JSON key "notes", read and replaced whole.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderNotes
{
	@SerializedName("notes")
	private List<AccountNote>notes;

	public List<AccountNote> getNotes(){return notes;}

	public void setNotes(List<AccountNote> notes){this.notes=notes;}

}
