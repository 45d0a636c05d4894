/*
 * Fetches quantity breaks for a product and sends them to the view. The result passes a
 * view-attached filter before the success handler, failures reach an error handler that can retry,
 * and the subscription is stored in the inherited disposables.
 */
package app.stock.qtybreaks.presenters;

import app.auth.flow.BasePresenter;
import app.stock.qtybreaks.views.QtyBreaksView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class QtyBreaksPresenter extends BasePresenter<QtyBreaksView> {

    public QtyBreaksPresenter(
            final QtyBreaksView view
    ) {
        super();
        this.view = view;
    }

    public void loadQtyBreaks(
            final String productCode
    ) {
        // No progress is shown here before the request, although both handlers call hideProgress;
        // because of observeOn, both handlers run on the main thread.
        this.disposables.add(this.getApiService().getStockQtyBreaks(productCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new QtyBreaksAttachedPredicate(this))
                .subscribe(new QtyBreaksSuccessHandler(this),
                        new QtyBreaksErrorHandler(this, productCode))
        );
    }

}
