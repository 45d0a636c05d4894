package app.job.presenters;

import app.account.ledger.OrderNotes;
import d.a.m.b_2;

public final class JobNotesSuccessHandler implements b_2 {

    public final JobPresenter presenter;

    public JobNotesSuccessHandler(
            final JobPresenter presenter
    ) {
        this.presenter = presenter;
    }

    @Override
    public final void a(
            final Object o
    ) {
        final OrderNotes response = (OrderNotes) o;
        this.presenter.view.hideProgress();
        // Only the notes list of the response is handed on, through showPhases.
        this.presenter.view.showPhases(response.getNotes());
    }

}
