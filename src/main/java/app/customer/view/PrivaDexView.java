/*
 * View contract that receives a synced payload together with a load-more flag.
 */
package app.customer.view;

import app.auth.flow.MvpView;
import app.model.account.sync.SyncPayload;

public interface PrivaDexView extends MvpView {

    void onDataLoaded(SyncPayload payload, boolean isLoadMore);
}
