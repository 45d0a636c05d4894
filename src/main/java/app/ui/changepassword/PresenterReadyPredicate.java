/*
 * Filter used by submitPasswordChange that lets a result through only while the presenter still
 * has a view attached; the emitted value itself is ignored.
 */
package app.ui.changepassword;

import io.reactivex.functions.Predicate;

// Lambda from ChangePasswordPresenter.submitPasswordChange

public final class PresenterReadyPredicate implements Predicate {
    public final ChangePasswordPresenter presenter;

    @Override
    public final boolean test(Object object) {
        return presenter.isViewAttached();
    }

    public PresenterReadyPredicate(ChangePasswordPresenter changePasswordPresenter) {
        presenter = changePasswordPresenter;
    }
}
