/*
 * Marker view interface for PorReceivePresenterBase that adds nothing to MvpView.
 */
package app.transaction.porreceive.view;

import app.auth.flow.MvpView;

public interface PorReceiveView extends MvpView {
}
