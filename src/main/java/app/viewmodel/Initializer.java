/*
 * Pairs a view model class with the callback that builds it; this constructor always uses the
 * shared no-op callback.
 */
package app.viewmodel;

import app.callbacks.NoOpCallback;

import functions.Callback;

public final class Initializer {

    public final Class viewModelClass;
    public final Callback initializer;

    public Initializer(Class viewModelClass) {
        NoOpCallback noOp = NoOpCallback.INSTANCE;
        this.viewModelClass = viewModelClass;
        this.initializer = noOp;
    }
}
