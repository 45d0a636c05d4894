/*
 * Screen contract that the change-password presenter calls into, on top of MvpView.
 */
package app.ui.changepassword.contract;

import app.auth.flow.MvpView;

public interface ChangePasswordView extends MvpView {

    public abstract void showPasswordSaved();

    public abstract void navigateBack();
}
