package app.customer.listener;

import android.graphics.Typeface;
import android.os.RemoteException;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvarix.android.modules.privaDexList.ui.PrivaDexMapActivity;

public final class ViewModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final PrivaDexMapActivity mapActivity;
    public final RadioButton listRadio;
    public final RadioButton gridRadio;

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        final PrivaDexMapActivity mapActivity = this.mapActivity;
        final RadioButton listRadio = this.listRadio;
        final RadioButton gridRadio = this.gridRadio;
        mapActivity.getClass();
        if (listRadio.getId() == checkedId) {
            listRadio.setTypeface((Typeface) null, 1);
            gridRadio.setTypeface((Typeface) null, 0);
            try {
                mapActivity.map.a.n(1);
            } catch (RemoteException e) {
                throw new c.d.a.b.i.g.d_2(e);
            }
            return;
        }
        listRadio.setTypeface((Typeface) null, 0);
        gridRadio.setTypeface((Typeface) null, 1);
        try {
            mapActivity.map.a.n(2);
        } catch (RemoteException e) {
            throw new c.d.a.b.i.g.d_2(e);
        }
    }

    public ViewModeCheckedListener(final PrivaDexMapActivity mapActivity, final RadioButton listRadio, final RadioButton gridRadio) {
        this.mapActivity = mapActivity;
        this.listRadio = listRadio;
        this.gridRadio = gridRadio;
    }
}
