package app.announcer.support;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;

/**
 * An injection Provider that does not need dependencies or initialization: the activity-retained
 * lifecycle of ActivityRetainedComponentImpl.
 */
public final class SimpleProvider implements Provider<Object> {
    @Override
    public Object get() {
        return new RetainedLifecycleImpl();
    }
}
