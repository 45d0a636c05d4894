/*
 * Builds a GL code-to-name map from a fetched account group, stores it in the lookup cache and
 * clears the view's lines. Progress is hidden before the cache is written.
 */
package app.udf.presenter;

import app.api.model.LookupCache;
import app.tax.GlAccount;
import app.tax.GlAccountGroup;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public final class GlAccountsConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;

  public GlAccountsConsumer(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object result) {
    GlAccountGroup glAccountGroup = (GlAccountGroup) result;
    presenter.view.hideProgress();
    TreeMap<String, String> glCodesCache = new TreeMap<>();
    for (GlAccount glAccount : glAccountGroup.getGlAccounts()) {
      // Appending "" makes the GL code a string key, whatever type the getter returns.
      glCodesCache.put(glAccount.getGlCode() + "", glAccount.getGlName());
    }
    LookupCache lookupCache = LookupCache.INSTANCE;
    lookupCache.setGlAccountsList(glCodesCache);
    presenter.view.clearLines();
  }
}
