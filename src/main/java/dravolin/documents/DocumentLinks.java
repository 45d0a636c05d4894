package dravolin.documents;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Uses the same edm_links and dravolin_links keys as TransactionDetails, without the document or
 * notes.
 */
public class DocumentLinks
{
	@SerializedName("edm_links")
	private List<DocumentArchive>edmLinks;

	@SerializedName("dravolin_links")
	private List<DravolinLink>dravolinLinks;

	public List<DocumentArchive> getEdmLinks(){return edmLinks;}

	public List<DravolinLink> getDravolinLinks(){return dravolinLinks;}
}
