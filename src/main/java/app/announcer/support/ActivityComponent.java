/*
 * Activity-scoped Hilt component that keeps the application component, the retained component and
 * the activity. It hands out three things: an AnnouncerBinding provider that builds its object at
 * most once per instance, a fresh view-model factory on each request, and builders that create
 * fragment components tied back to this instance.
 */
package app.announcer.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.calltest.control.AppComponent;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import java.util.Set;
import javax.inject.Provider;
import viewmodel.ViewModelComponentBuilder;

public final class ActivityComponent implements MainActivityComponent, AppComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent, GeneratedComponent {
    /**
     * The anonymous builder below needs this outer instance, but inside it `this` means the
     * builder, so build() passes self instead.
     */
    public final ActivityComponent self = this;
    public final ApplicationComponentImpl appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final Activity activity;
    public Provider announcerBindingProvider;

    public ActivityComponent(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
        this.appComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
        // Runs after appComponent is assigned because the field is read here. DoubleCheck makes
        // ProviderFactory mode 0, id 0 build the AnnouncerBinding at most once for this component
        // and return that same object afterwards.
        this.announcerBindingProvider = DoubleCheck.provider(new ProviderFactory(appComponent, this, 0, 0));
    }

    /**
     * Each call builds a new factory with new builders, and nothing is cached between calls.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        Set<String> allScreens = ActivityComponentImpl.viewModelKeys();
        ViewModelComponentBuilder viewModelFactories = new ViewModelComponentBuilder(appComponent, activityRetainedComponent);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(allScreens, viewModelFactories);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // Only the last fragment passed is kept, and calling build() without fragment()
                // passes null.
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                // Every build() creates a new ViewModelComponentImpl with the app component and
                // this activity component.
                return new ViewModelComponentImpl(appComponent, self, fragment);
            }
        };
    }
}
