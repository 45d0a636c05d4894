/*
 * Receives a successful notes response, hides the progress indicator and passes the response's
 * notes to the view's showPhases method.
 */
package app.job.presenters;

import app.account.ledger.OrderNotes;
import io.reactivex.functions.Consumer;

public final class JobNotesSuccessHandler implements Consumer {

    public final JobPresenter presenter;

    public JobNotesSuccessHandler(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(
            final Object o
    ) {
        final OrderNotes response = (OrderNotes) o;
        this.presenter.view.hideProgress();
        this.presenter.view.showPhases(response.getNotes());
    }

}
