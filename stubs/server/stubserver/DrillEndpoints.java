// Server replacement (test scope): stands in for the ERP REST API's transaction drill
// (DravolinApi.getDrills: GET ObjectDrill), keys from dravolin/documents/TransactionDetails.java
// and app/model/account/DravolinDocument.java (TransactionHeader).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GET ObjectDrill?thOurRef=&system_setup_detail= -> TransactionDetails {document, matching,
 * dravolin_links, edm_links, notes_dated, notes_general}. The document is the stored one of
 * {@code store.records("documents")} (its th* header keys, shared with DocumentEndpoints) plus the drill's own
 * CurrencyRate, scSymbol and thTotalGoods; matching lists the documents named in its
 * {@code _matching}; links and notes are those of RecordType Transaction (see LinksEndpoints).
 */
public class DrillEndpoints implements Area {
    /** The TransactionHeader keys a matching row carries. */
    private static final String[] MATCH_KEYS = {"thOurRef", "thAcCode", "acCompany", "thTransDate", "thDueDate",
            "thYourRef", "thLongYourRef", "thUserField1", "thCurrency", "thNetValue", "thTotalVAT",
            "thTotals_TransTotInBase", "thTotals_TransTotOutstandingInBase"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        AccountEndpoints.seed(store);
        router.get("ObjectDrill", this::drill);
    }

    private Response drill(Request r) {
        String ref = r.q("thOurRef");
        if (ref == null || ref.trim().isEmpty())
            throw ApiError.badRequest("Drill", "No document reference (thOurRef) was given.");
        String company = r.company().id;
        JsonObject d = DocumentEndpoints.find(store, company, ref);
        if (d == null) throw ApiError.notFound("Drill", "Document " + ref + " was not found.");
        String ourRef = DocumentEndpoints.str(d, "thOurRef");

        JsonObject doc = DocumentEndpoints.publicCopy(d);
        // the drill's document is the header alone: no lines or nested account/analysis objects
        // (the app passes it on as a Serializable, and reads the account from GET document)
        doc.entrySet().removeIf(e -> e.getValue().isJsonObject() || e.getValue().isJsonArray());
        double rate = DocumentEndpoints.dbl(d, "thDailyRate");
        doc.addProperty("CurrencyRate", rate > 0 ? rate : 1.0);
        doc.addProperty("scSymbol", DocumentEndpoints.text(d, "thCurrencyScreenSymbol",
                DocumentEndpoints.text(r.company().systemSetup, "scSymbol", "")));
        doc.addProperty("thTotalGoods", DocumentEndpoints.dbl(d, "thNetValue"));
        if (DocumentEndpoints.str(doc, "thUserField1") == null) doc.addProperty("thUserField1", "");

        JsonArray matching = new JsonArray();
        JsonElement m = d.get("_matching");
        if (m != null && m.isJsonArray())
            for (JsonElement e : m.getAsJsonArray()) {
                JsonObject x = DocumentEndpoints.find(store, company, e.getAsString());
                if (x == null) continue;
                JsonObject row = new JsonObject();
                for (String k : MATCH_KEYS) if (x.has(k)) row.add(k, x.get(k).deepCopy());
                if (!row.has("thUserField1")) row.addProperty("thUserField1", "");
                if (!row.has("acCompany")) row.addProperty("acCompany", "");
                matching.add(row);
            }

        JsonArray dated = new JsonArray();
        JsonArray general = new JsonArray();
        for (JsonObject n : store.records("notes"))
            if (company.equals(DocumentEndpoints.str(n, "_company")) && "Transaction".equalsIgnoreCase(DocumentEndpoints.str(n, "RecordType"))
                    && ourRef.equalsIgnoreCase(DocumentEndpoints.str(n, "RecordKey")))
                ("General".equalsIgnoreCase(DocumentEndpoints.str(n, "_ntType")) ? general : dated).add(DocumentEndpoints.publicCopy(n));

        JsonObject answer = new JsonObject();
        answer.add("document", doc);
        answer.add("matching", matching);
        answer.add("dravolin_links", LinksEndpoints.entries(store, "links", company, "Transaction", ourRef));
        answer.add("edm_links", LinksEndpoints.entries(store, "edm_links", company, "Transaction", ourRef));
        answer.add("notes_dated", dated);
        answer.add("notes_general", general);
        return Response.json(answer);
    }
}
