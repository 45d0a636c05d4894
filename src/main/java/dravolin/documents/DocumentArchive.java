/*
 * Gson-mapped archive entry with date, user, revision, description, table name and a numeric BLOB
 * value. It is also Java-serializable.
 */
package dravolin.documents;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DocumentArchive implements Serializable
{
	@SerializedName("ArchiveDate")
	private String ArchiveDate;

	@SerializedName("ArchiveUser")
	private String ArchiveUser;

	/**
	 * An int read from "BLOB". A missing key reads as 0.
	 */
	@SerializedName("BLOB")
	private int BLOB;
	
	@SerializedName("Description")
	private String Description;

	@SerializedName("Revision")
	private int Revision;
	
	@SerializedName("TableName")
	private String TableName;

	public String getArchiveDate(){return ArchiveDate;}

	public String getArchiveUser(){return ArchiveUser;}

	public int getBLOB(){return BLOB;}

	public String getDescription(){return Description;}

	public int getRevision(){return Revision;}

	/**
	 * Description is the only field with a setter. Every other value comes from Gson.
	 */
	public void setDescription(String Description){this.Description=Description;}

}
