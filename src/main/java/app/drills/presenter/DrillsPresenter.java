package app.drills.presenter;

import app.auth.flow.BasePresenter;
import app.account.links.view.LinkListView;

public class DrillsPresenter extends BasePresenter<LinkListView> {

    public DrillsPresenter(LinkListView linkListView) {
        this.view = linkListView;
    }

    /**
     * isParent also works as the progress flag. Only parent loads show progress, and the consumers
     * hide it only then, while dialog retries pass false.
     */
    public void loadDrills(String recordKey, boolean isParent) {
        if (isParent) {
            this.view.showProgress();
        }
        disposables.c(
                getApiService().getDrills(recordKey, "1")
                        .b(d.a.j.a.a_2.a())
                        .f(getMainScheduler())
                        .a(new DrillsPredicate(this))
                        .c(
                                new DrillsLoadedConsumer(this, isParent),
                                new DrillsErrorConsumer(this, isParent, recordKey)
                        )
        );
    }
}
