package app.transaction.document.presenter;

import app.api.model.LookupCache;
import app.tax.CostCentre;
import app.tax.CostCentres;
import app.transaction.document.view.OtherDetailsView;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class CostCentresLookupSuccess implements Consumer<CostCentres> {

    public final TransactionDocumentPresenter presenter;

    public CostCentresLookupSuccess(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces the cached cost centre list with the full response, using codes as keys as they
     * arrive. A repeated code keeps the last name. showCostCentres runs before hideProgress.
     */
    @Override
    public final void accept(CostCentres value) {
        TreeMap<String, String> list = new TreeMap<>();
        //Populate cost centre list
        for (CostCentre costCentre : value.getCostCentres()) {
            list.put(costCentre.getCdCode(), costCentre.getCdName());
        }
        //Cache full list of Cost Centres
        LookupCache.INSTANCE.setCostCentresList(list);
        ((OtherDetailsView) presenter.view).showCostCentres();
        ((OtherDetailsView) presenter.view).hideProgress();
    }
}
