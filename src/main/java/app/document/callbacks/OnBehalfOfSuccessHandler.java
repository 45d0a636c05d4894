/*
 * Success callback for the on-behalf-of lookup: it turns each UserSummary into a CodeDescription
 * that pairs the short user id with the user name, shows the list as lines and hides progress.
 */
package app.document.callbacks;

import app.api.model.CodeDescription;
import app.notify.OnBehalfOfResponse;
import app.notify.UserSummary;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;

public final class OnBehalfOfSuccessHandler implements Consumer {
    public final DocumentPresenter presenter;
    public OnBehalfOfSuccessHandler(DocumentPresenter presenter)
    {
        this.presenter = presenter;
    }
    @Override
    public void accept(final Object value) {
        final OnBehalfOfResponse onBehalfOfResponse = (OnBehalfOfResponse) value;
        List<UserSummary> onBehalfOfList = onBehalfOfResponse.getOnBehalfOfList();
        ArrayList<CodeDescription> list = new ArrayList<>();
        // the list keeps the response order; an empty response list gives an empty list to show.
        for (UserSummary user : onBehalfOfList) {
            list.add(new CodeDescription(user.getShortUserId(), user.getUserName()));
        }
        presenter.view.showLines(list);
        presenter.view.hideProgress();
    }
}
