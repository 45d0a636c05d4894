package app.transaction.document.presenter;

import app.api.model.LookupCache;
import app.tax.AnalysisCode;
import app.tax.AnalysisCodes;
import app.transaction.document.view.OtherDetailsView;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class AnalysisCodesLookupSuccess implements Consumer<AnalysisCodes> {
    public final TransactionDocumentPresenter presenter;

    public AnalysisCodesLookupSuccess(TransactionDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces the cached analysis code list with the full response, keys converted to String. A
     * repeated code keeps the last description. showAnalysisCodes runs before hideProgress.
     */
    @Override
    public final void accept(AnalysisCodes value) {
        TreeMap<String, String> list = new TreeMap<>();
        //Populate analysis code list
        for (AnalysisCode analysisCode : value.getAnalysisCodes()) {
            list.put(analysisCode.getAnCode()+"", analysisCode.getAnDescription());
        }
        //Cache full list of analysis codes
        LookupCache.INSTANCE.setAnalysisCodesList(list);
        ((OtherDetailsView) presenter.view).showAnalysisCodes();
        ((OtherDetailsView) presenter.view).hideProgress();
    }
}
