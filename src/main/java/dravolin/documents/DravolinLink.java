/*
 * Gson-mapped link record with line number, object type, date, time, description, file name, type
 * and user. It also carries two public reference strings that have no annotation.
 */
package dravolin.documents;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DravolinLink implements Serializable
{
	/**
	 * The key is capitalized as "LinkLineNo", and ObjectTypeName likewise. The JSON case must
	 * match exactly.
	 */
	@SerializedName("LinkLineNo")
	private int LinkLineNo;

	@SerializedName("ObjectTypeName")
	private String ObjectTypeName;

	@SerializedName("lkDate")
	private String lkDate;

	@SerializedName("lkDescription")
	private String lkDescription;

	@SerializedName("lkFileName")
	private String lkFileName;

	@SerializedName("lkObjectType")
	private int lkObjectType;

	@SerializedName("lkTime")
	private String lkTime;

	@SerializedName("lkType")
	private int lkType;

	@SerializedName("lkUser")
	private String lkUser;

	/**
	 * With no annotation, Gson maps this public field by its Java name. Under default naming that
	 * key is "thOurRef". It can also be set directly or through setThOurRef.
	 */
	public String thOurRef;

	public String thYourRef;

	public int getLinkLineNo(){return LinkLineNo;}

	public String getLkDate(){return lkDate;}

	public String getLkDescription(){return lkDescription;}

	public String getLkFileName(){return lkFileName;}

	public int getLkObjectType(){return lkObjectType;}

	public String getLkTime(){return lkTime;}

	public String getLkUser(){return lkUser;}

	public String getObjectTypeName(){return ObjectTypeName;}

	public String getThOurRef(){return thOurRef;}

	public void setThOurRef(String thOurRef){this.thOurRef=thOurRef;}
}
