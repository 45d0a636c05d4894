/*
 * Takes the recipients result of a lookup, dismisses progress, and opens the share chooser for
 * filePath with the subject, an empty body and the contacts as recipients.
 */
package app.auth.flow;

import app.model.account.EmailRecipients;
import common.text.StringUtils;
import io.reactivex.functions.Consumer;

public final class ContactEmailHandler implements Consumer {
  public final BasePresenter owner;
  public final String filePath;

  @Override
  public final void accept(Object obj) {
    EmailRecipients recipients = (EmailRecipients) obj;
    this.owner.view.hideProgress();
    // A null subject becomes an empty string.
    String emailSubject = recipients.getEmailSubject() != null ? recipients.getEmailSubject() : "";
    String[] recipientAddresses = null;
    // With no contacts the recipient array stays null. Otherwise each entry pairs a contact's name
    // and address, so name A and email B give "A <B>".
    if (!recipients.getContacts().isEmpty()) {
      String[] addresses = new String[recipients.getContacts().size()];
      int index = 0;
      while (index < recipients.getContacts().size()) {
        // Formats each contact as "name <email>"
        addresses[index] = StringUtils.concat(recipients.getContacts().get(index).getAcoName(), " <").append(recipients.getContacts().get(index).getAcoEmail()).append(">").toString();
        index++;
      }
      recipientAddresses = addresses;
    }
    this.owner.view.showFileChooser(this.filePath, emailSubject, "", recipientAddresses);
  }

  public ContactEmailHandler(BasePresenter basePresenter, String filePath) {
    this.owner = basePresenter;
    this.filePath = filePath;
  }
}
