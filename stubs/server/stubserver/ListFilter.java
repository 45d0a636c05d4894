// Server replacement (test scope): a saved filter of a list of the ERP REST API under
// /mobileapp/API/v1/ (FilteredList/...), answered as the app's FilterItem.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class ListFilter {
    final int id;
    final String description;

    ListFilter(int id, String description) {
        this.id = id;
        this.description = description;
    }

    /** {filters_list:[{filter_id, filter_description}], filter_applied} of a list's answer. */
    static JsonObject block(List<? extends ListFilter> filters, ListFilter applied) {
        JsonArray items = new JsonArray();
        for (ListFilter f : filters) {
            JsonObject item = new JsonObject();
            item.addProperty("filter_id", f.id);
            item.addProperty("filter_description", f.description);
            items.add(item);
        }
        JsonObject filter = new JsonObject();
        filter.add("filters_list", items);
        filter.addProperty("filter_applied", applied.id);
        return filter;
    }
}
