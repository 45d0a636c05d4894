/*
 * Error path of DocumentPresenter.getFuelBands. It hides no progress because getFuelBands never
 * shows any, and its retry simply calls getFuelBands again.
 */
package app.document.callbacks;

import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class FuelErrorHandler implements Consumer {
    public final DocumentPresenter presenter;

    @Override
    public final void accept(Object parent) {
        presenter.handleError((Throwable) parent, R.string.fuel_error, () -> presenter.getFuelBands());
    }

    public FuelErrorHandler(DocumentPresenter presenter) {
        this.presenter = presenter;
    }
}
