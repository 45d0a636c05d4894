/*
 * Success path of DocumentPresenter.getFuelBands: stores the mileage fuel bands in the cache as a
 * dictionary keyed by the band ID as a string.
 */
package app.document.callbacks;

import app.api.model.LookupCache;
import app.approval.MileageBandList;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;

public final class MileageBandConsumer implements Consumer {
    /**
     * One shared instance is used by every getFuelBands call, which works because the consumer
     * holds no state.
     */
    public static final MileageBandConsumer INSTANCE = new MileageBandConsumer();

    @Override
    public final void accept(Object result) {
        MileageBandList mileageBandList = (MileageBandList) result;
        // Entries keep the order of the server list; a repeated ID keeps its first position but
        // holds the last band.
        LinkedHashMap mileageBandsListDict = new LinkedHashMap<>();
        for (MileageBandList.MileageBand band : mileageBandList.getMileageBandList()) {
            mileageBandsListDict.put("" + band.getID(), band);
        }
        LookupCache.INSTANCE.setmMileageFuelBandsDict(mileageBandsListDict);
    }
}
