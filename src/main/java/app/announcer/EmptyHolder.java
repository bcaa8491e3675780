/*
 * A ValueHolder holding null; its protected constructor limits creation to this package.
 */
package app.announcer;

public final class EmptyHolder extends ValueHolder {
    protected EmptyHolder() {
        super(null);
    }
}
