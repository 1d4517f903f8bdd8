/*
 * Owns one RefreshableDelegate, forwards refresh calls to it and exposes it as a Predicate.
 */
package app.core;

public class Holder {
    public final RefreshableDelegate delegate = new RefreshableDelegate();

    public void refresh() {
        this.delegate.refresh();
    }

    public Predicate getDelegate() {
        return this.delegate;
    }
}
