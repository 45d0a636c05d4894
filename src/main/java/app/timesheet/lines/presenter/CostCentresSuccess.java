/*
 * Turns a cost-centre lookup response into a code-to-name map sorted by code, stores it in
 * LookupCache, then tells the view to show the cost centres and hide progress.
 */
package app.timesheet.lines.presenter;

import app.api.model.LookupCache;
import app.tax.CostCentre;
import app.tax.CostCentres;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class CostCentresSuccess implements Consumer<CostCentres> {

    public final TimesheetLinesPresenter presenter;

    public CostCentresSuccess(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CostCentres list) {
        TreeMap<String, String> costCentres = new TreeMap<>();
        for (CostCentre costCentre : list.getCostCentres()) {
            // Here the code is used as the key as it stands, with no string concatenation; a
            // repeated code keeps the last name.
            costCentres.put(costCentre.getCdCode(), costCentre.getCdName());
        }
        LookupCache.INSTANCE.setCostCentresList(costCentres);
        presenter.view.showCostCentres();
        presenter.view.hideProgress();
    }
}
