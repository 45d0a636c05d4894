package app.customer.listener;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;

import c.e.a.a.d_2;

public final class RefreshListener implements d_2.f_2 {
    public final PrivaDexListActivity activity;

    @Override
    public final void a(final d_2 dialog) {
        this.activity.loadCustomers(false, true);
    }

    public RefreshListener(final PrivaDexListActivity activity) {
        this.activity = activity;
    }
}
