/*
 * Wraps the company_list JSON array; the field is public, so callers can read or replace it
 * without the getter.
 */
package app.model.account.company;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CompanyList {

	@SerializedName("company_list")
	public List<CompanySummary> companyList;

	public CompanyList() {
	}

	public List<CompanySummary> getCompanyList() {
		return companyList;
	}
}
