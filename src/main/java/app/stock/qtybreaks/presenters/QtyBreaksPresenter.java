package app.stock.qtybreaks.presenters;

import app.auth.flow.BasePresenter;
import app.stock.qtybreaks.views.QtyBreaksView;

public class QtyBreaksPresenter extends BasePresenter<QtyBreaksView> {

    public QtyBreaksPresenter(
            final QtyBreaksView view
    ) {
        super();
        this.view = view;
    }

    /**
     * Calls no showProgress itself, though both handlers call hideProgress; the error handler
     * keeps productCode so a retry repeats the request.
     */
    public void loadQtyBreaks(
            final String productCode
    ) {
        this.disposables.c(this.getApiService().getStockQtyBreaks(productCode)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new QtyBreaksAttachedPredicate(this))
                .c(new QtyBreaksSuccessHandler(this),
                        new QtyBreaksErrorHandler(this, productCode))
        );
    }

}
