/*
 * Lets an item through only while the presenter's view is attached; the item itself is ignored.
 */
package app.auth.flow;

import io.reactivex.functions.Predicate;

public final class SessionPredicate implements Predicate {
  public final BasePresenter session;

  @Override
  public final boolean test(Object obj) {
    return this.session.isViewAttached();
  }

  public SessionPredicate(BasePresenter basePresenter) {
    this.session = basePresenter;
  }
}
