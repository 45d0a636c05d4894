/*
 * Presenter that loads drill-down links for one record and sends them to a LinkListView.
 * loadDrills subscribes a filtered Rx chain; its success consumer keeps the result in details, and
 * its error consumer offers a retry.
 */
package app.drills.presenter;

import app.auth.flow.BasePresenter;
import app.account.links.view.LinkListView;
import dravolin.documents.TransactionDetails;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DrillsPresenter extends BasePresenter<LinkListView> {

    /** The drill last loaded, handed to a new notification about the document. */
    public TransactionDetails details;

    public DrillsPresenter(LinkListView linkListView) {
        this.view = linkListView;
    }

    public void loadDrills(String recordKey, boolean isParent) {
        // isParent also serves as the refresh flag passed to both consumers, so progress is hidden
        // only on loads that showed it.
        if (isParent) {
            this.view.showProgress();
        }
        disposables.add(
                getApiService().getDrills(recordKey, "1")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(getMainScheduler())
                        .filter(new DrillsPredicate(this))
                        .subscribe(
                                new DrillsLoadedConsumer(this, isParent),
                                new DrillsErrorConsumer(this, isParent, recordKey)
                        )
        );
    }
}
