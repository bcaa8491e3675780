/*
 * Base for holders that carry one Object reference, fixed at construction.
 */
package app.announcer;

public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
