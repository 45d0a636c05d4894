package app.auth.flow;

import app.model.account.EmailRecipients;

/**
 * Lets results through only while the presenter's view is attached.
 */
public final class PresenterAttachedFilter implements io.reactivex.functions.Predicate<EmailRecipients> {
    public final BasePresenter presenter;

    public PresenterAttachedFilter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(EmailRecipients emailRecipients) {
        return this.presenter.isViewAttached();
    }
}
