/*
 * Maps a JSON object holding a list of contacts and an email subject, where the key email_subject
 * differs from the field name; each contact is a nested Recipient with a name and an address.
 */
package app.model.account;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class EmailRecipients {

	@SerializedName("contacts")
	private List<Recipient> contacts;

	@SerializedName("email_subject")
	private String emailSubject;

	public EmailRecipients() {
	}

	public List<Recipient> getContacts() {
		return contacts;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setContacts(List<Recipient> contacts) {
		this.contacts = contacts;
	}

	/**
	 * Static nested, so Gson can create it without an enclosing instance.
	 */
	public static class Recipient {

		@SerializedName("acoName")
		private String acoName;

		@SerializedName("acoEmail")
		private String acoEmail;

		public Recipient() {
		}

		public String getAcoEmail() {
			return acoEmail;
		}

		public String getAcoName() {
			return acoName;
		}
	}
}
