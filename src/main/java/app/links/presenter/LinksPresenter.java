/*
 * Binds a links view to a presenter; the constructor only stores the view it is given.
 */
package app.links.presenter;

import app.auth.flow.BasePresenter;
import app.auth.flow.MvpView;

public class LinksPresenter extends BasePresenter<MvpView> {

    public LinksPresenter(MvpView view) {
      this.view = view;
    }

}
