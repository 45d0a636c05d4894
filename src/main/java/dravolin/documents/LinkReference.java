package dravolin.documents;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one DravolinLink under "link". The link is null when that key is absent.
 */
public class LinkReference
{
	@SerializedName("link")
	private DravolinLink link;

	public DravolinLink getLink(){return link;}

	public void setLink(DravolinLink link){this.link=link;}

}
