package app.auth.flow;

import d.a.m.c_2;

/**
 * Lets an item through only while the presenter still has a view attached.
 */
public final class SessionPredicate implements c_2 {
  public final BasePresenter session;

  @Override
  public final boolean a(Object obj) {
    return this.session.isViewAttached();
  }

  public SessionPredicate(BasePresenter basePresenter) {
    this.session = basePresenter;
  }
}
