package app.approval;

import app.model.account.settings.CurrencyInfo;
import app.model.account.sync.FilterState;
import java.util.List;

/**
 * Every field starts null. salesOrders has a getter but no setter, and the getter returns the
 * stored list itself, so callers may see null and their edits change this request.
 */
public class SalesOrderRequest {

    @c.d.c.b0.b_2("filter")
    private FilterState filterParent;
    @c.d.c.b0.b_2("last_row_key")
    private String lastRowKey;
    @c.d.c.b0.b_2("sales_orders")
    private List<OrderDocument> salesOrders;
    @c.d.c.b0.b_2("settings")
    private CurrencyInfo settings;

    public SalesOrderRequest() {

    }

   

    public FilterState getFilterParent() {
        return this.filterParent;
    }

    public String getLastRowKey() {
        return this.lastRowKey;
    }

    public List<OrderDocument> getSalesOrders() {
        return this.salesOrders;
    }

    public CurrencyInfo getSettings() {
        return this.settings;
    }

    public void setFilterParent(FilterState filterParent) {
        this.filterParent = filterParent;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }

    public void setSettings(CurrencyInfo settings) {
        this.settings = settings;
    }
}
