/*
 * Wraps the JSON array under "analysis_codes". The list is null when that key is absent.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AnalysisCodes
{
	@SerializedName("analysis_codes")
	private List<AnalysisCode>analysisCodes;

	public List<AnalysisCode> getAnalysisCodes(){return analysisCodes;}
}
