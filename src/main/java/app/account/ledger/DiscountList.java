/*
 * Wraps a list of discount rules, read from either the customer or the supplier key and always
 * written back under the customer key.
 */
package app.account.ledger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountList {
    @SerializedName(alternate = "supplier_discounts", value = "customer_discounts")
    private List<DiscountRule> discounts;

    public List<DiscountRule> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<DiscountRule> discounts) {
        this.discounts = discounts;
    }
}
