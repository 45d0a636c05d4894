/*
 * Wraps the "gl_accounts" array, or null if the key is missing.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GlAccountGroup
{
	@SerializedName("gl_accounts")
	private List<GlAccount>glAccounts;

	public List<GlAccount> getGlAccounts(){return glAccounts;}
}
