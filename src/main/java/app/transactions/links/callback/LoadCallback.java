/*
 * Declares a view contract with a single onRefresh hook, on top of MvpView.
 */
package app.transactions.links.callback;

import app.auth.flow.MvpView;

public interface LoadCallback extends MvpView {

    void onRefresh();

}
