/*
 * Display callbacks a stock screen implements for its presenter: the stock record, location notes,
 * a history summary and history links.
 */
package app.stock.history.contract;

import app.auth.flow.MvpView;
import app.api.model.Link;
import app.account.ledger.AccountNote;
import app.stock.data.StockHistory;
import app.stock.data.StockRecord;

import java.util.ArrayList;
import java.util.List;

public interface StockView extends MvpView
{
	void showStock(StockRecord stock);

	void showLocations(List<AccountNote> com);

	void showSummary(StockHistory dto);

	void showHistoryItems(ArrayList<Link> links);
}
