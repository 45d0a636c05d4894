/*
 * Wraps period balances read from either the customer or the supplier history key and always
 * written back under the customer key.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeriodBalanceList {
    @SerializedName(alternate = "supplier_history", value = "customer_history")
    private List<PeriodBalance> history;

    public List<PeriodBalance> getHistory() {
        return history;
    }

    public void setHistory(List<PeriodBalance> history) {
        this.history = history;
    }
}
