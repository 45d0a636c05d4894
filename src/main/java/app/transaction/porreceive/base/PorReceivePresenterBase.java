/*
 * Presenter base tied to a PorReceiveView; its constructor only stores the view it is given.
 */
package app.transaction.porreceive.base;

import app.auth.flow.BasePresenter;
import app.transaction.porreceive.view.PorReceiveView;

public class PorReceivePresenterBase extends BasePresenter<PorReceiveView> {
  public PorReceivePresenterBase(PorReceiveView view) {
    this.view = view;
  }
}
