package app.auth.flow;

import app.model.account.EmailRecipients;
import common.text.StringUtils;
import io.reactivex.functions.Consumer;

public final class ContactEmailHandler implements Consumer {
  public final BasePresenter owner;
  public final String filePath;

  @Override
  public final void accept(Object obj) {
    BasePresenter basePresenter = this.owner;
    String str = this.filePath;
    EmailRecipients recipients = (EmailRecipients) obj;
    basePresenter.view.hideProgress();
    // A missing subject becomes an empty string, so the email subject extra is never null.
    String emailSubject = recipients.getEmailSubject() != null ? recipients.getEmailSubject() : "";
    // With no contacts the recipient array stays null rather than becoming an empty array.
    String[] strArr = null;
    if (!recipients.getContacts().isEmpty()) {
      String[] strArr2 = new String[recipients.getContacts().size()];
      int i = 0;
      while (i < recipients.getContacts().size()) {
        // Formats each contact as "name <email>"
        strArr2[i] = StringUtils.concat(((EmailRecipients.Recipient) recipients.getContacts().get(i)).getAcoName(), " <").append(((EmailRecipients.Recipient) recipients.getContacts().get(i)).getAcoEmail()).append(">").toString();
        i++;
      }
      strArr = strArr2;
    }
    // The body text is always empty; only the file, subject and recipients vary.
    basePresenter.view.showFileChooser(str, emailSubject, "", strArr);
  }

  public ContactEmailHandler(BasePresenter basePresenter, String str) {
    this.owner = basePresenter;
    this.filePath = str;
  }
}
