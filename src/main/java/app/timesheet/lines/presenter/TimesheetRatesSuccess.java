/*
 * Turns a timesheet-rate lookup response into a rate-code-to-description map sorted by code,
 * stores it in LookupCache, then tells the view to show the rate codes and hide progress.
 */
package app.timesheet.lines.presenter;

import app.api.model.LookupCache;
import app.tax.TimesheetRate;
import app.tax.TimesheetRates;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class TimesheetRatesSuccess implements Consumer<TimesheetRates> {

    public final TimesheetLinesPresenter presenter;

    public TimesheetRatesSuccess(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(TimesheetRates list) {
        TreeMap<String, String> rateCodes = new TreeMap<>();
        for (TimesheetRate rate : list.getTimesheetRates()) {
            // Concatenating with an empty string gives the rate code's string form as the key; a
            // repeated code keeps the last description.
            rateCodes.put("" + rate.getTrRateCode(), rate.getTrDescription());
        }
        LookupCache.INSTANCE.setRateCodesList(rateCodes);
        presenter.view.showRateCodes();
        presenter.view.hideProgress();
    }
}
