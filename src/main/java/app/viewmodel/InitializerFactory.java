/*
 * View model factory that builds instances from a fixed set of class and callback pairs, passing
 * the creation extras to each matching callback. A request for a class with no match throws
 * instead of returning null.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.c1_2;

import checks.Checks;

public final class InitializerFactory implements c1_2 {

    public final Initializer[] initializers;

    public InitializerFactory(Initializer... initializers) {
        // Rejects a null array; an empty array is accepted, but every create call then throws.
        Checks.checkParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final ViewModel a(Class cls, MutableCreationExtras mutableCreationExtras) {
        ViewModel viewModel = null;
        // The last initializer registered for the class wins.
        for (Initializer initializer : initializers) {
            if (Checks.areEqual(initializer.viewModelClass, cls)) {
                // Every matching initializer is invoked, so earlier matches still run before a
                // later one replaces their result.
                Object created = initializer.initializer.invoke(mutableCreationExtras);
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    // A result that is not a ViewModel, null included, clears what earlier matches
                    // found, so if the last match yields one the call throws.
                    viewModel = null;
                }
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
        } else {
            return viewModel;
        }
    }

    @Override
    public final ViewModel b(Class cls) {
        // Only the create path that takes extras is supported here.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }
}
