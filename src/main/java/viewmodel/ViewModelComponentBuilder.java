/*
 * Keeps the application and activity-retained components given at construction and turns them into
 * a new ActivityComponentImpl on each build() call. The two setters only return the same builder,
 * so Hilt's chained calls work in any order and never change what build() produces.
 */
package viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.announcer.support.ActivityComponentImpl;
import app.announcer.support.ActivityRetainedComponentImpl;
import app.announcer.support.ApplicationComponentImpl;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * Builds the view-model component (ActivityComponentImpl) for HiltViewModelFactory. None of the
 * app's view models takes the SavedStateHandle or the lifecycle, so they are accepted and not kept.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final ApplicationComponentImpl applicationComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelComponentBuilder(ApplicationComponentImpl applicationComponent,
            ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Each call constructs a new component from the same two stored parents; the builder
        // caches nothing, so repeated builds never return a shared instance.
        return new ActivityComponentImpl(applicationComponent, activityRetainedComponent);
    }
}
