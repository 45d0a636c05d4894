/*
 * Gson-mapped page of orders. It holds the order rows, the currency settings that came with them,
 * and a row key carried as text. Getters and setters copy references in and out without checks.
 */
package app.account.ledger;

import app.model.account.settings.CurrencyInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderPage
{
	@SerializedName("last_row_key")
	private String lastRowKey;

	/**
	 * Gson accepts either "customer_orders" or "supplier_orders" here. If both keys appear, the
	 * value read last wins. When serializing, Gson writes only "customer_orders".
	 */
	@SerializedName(value = "customer_orders", alternate = {"supplier_orders"})
	private List<TransactionHeader>order;

	@SerializedName("settings")
	private CurrencyInfo settings;

	public String getLastRowKey(){return lastRowKey;}

	public List<TransactionHeader> getOrder(){return order;}

	public CurrencyInfo getSettings(){return settings;}

	public void setLastRowKey(String lastRowKey){this.lastRowKey=lastRowKey;}

	public void setOrder(List<TransactionHeader> order){this.order=order;}

	public void setSettings(CurrencyInfo settings){this.settings=settings;}
}
