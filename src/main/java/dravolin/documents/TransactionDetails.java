/*
 * Gson-mapped transaction detail. It bundles one document, archive entries, links, matched headers
 * and two note lists, each taken from its own JSON key. Each list stays null when its key is
 * absent.
 */
package dravolin.documents;

import app.model.account.DravolinDocument;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class TransactionDetails implements Serializable
{

	@SerializedName("document")
	private Document document;

	@SerializedName("edm_links")
	private List<DocumentArchive>edmLinks;

	@SerializedName("dravolin_links")
	private List<DravolinLink>dravolinLinks;

	/**
	 * Matched rows use DravolinDocument.TransactionHeader, not the TransactionHeader class in
	 * app.account.ledger.
	 */
	@SerializedName("matching")
	private List<DravolinDocument.TransactionHeader>matching;

	/**
	 * The "notes_dated" key maps to the field named note, which getNote and setNote use.
	 */
	@SerializedName("notes_dated")
	private List<DocumentNote>note;

	@SerializedName("notes_general")
	private List<DocumentNote>notesGeneral;

	public Document getDocument(){return document;}

	public List<DocumentArchive> getEdmLinks(){return edmLinks;}

	public List<DravolinLink> getDravolinLinks(){return dravolinLinks;}

	public List<DravolinDocument.TransactionHeader> getMatching(){return matching;}

	public List<DocumentNote> getNote(){return note;}

	public void setDocument(Document document){this.document=document;}

	public void setNote(List<DocumentNote> note){this.note=note;}

	/**
	 * Inherits its header fields from DravolinDocument.TransactionHeader and adds a rate, a symbol
	 * and a goods total. It is a non-static inner class, so each instance belongs to an enclosing
	 * TransactionDetails.
	 */
	public class Document extends DravolinDocument.TransactionHeader implements Serializable
	{
		/**
		 * The key is capitalized as "CurrencyRate". A missing key leaves the rate at 0.
		 */
		@SerializedName("CurrencyRate")
		private double CurrencyRate;

		@SerializedName("scSymbol")
		private String scSymbol;

		@SerializedName("thTotalGoods")
		private double thTotalGoods;

		public double getCurrencyRate(){return CurrencyRate;}

		public String getScSymbol(){return scSymbol;}

		public double getThTotalGoods(){return thTotalGoods;}
	}
}
