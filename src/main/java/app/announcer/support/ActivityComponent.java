package app.announcer.support;

import android.app.Activity;

import app.calltest.control.AppComponent;

import com.google.android.gms.internal.measurement.w5_2;

import da.n_2;
import da.v_2;
import dagger.hilt.android.internal.managers.h_2;
import kg.b_2;
import kg.c_2;
import viewmodel.ViewModelComponentBuilder;

/**
 * Per-activity component that holds the application, retained and activity references.
 */
public final class ActivityComponent implements MainActivityComponent, AppComponent, hg.a_2, h_2, jg.a_2{
    public final ActivityComponent self = this;
    public final ApplicationComponentImpl appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final Activity activity;
    public c_2 lazyProvider;

    public ActivityComponent(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
        this.appComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
        // Mode 0 with id 0, so this provider yields an AnnouncerBinding. Passing this as the
        // factory has no effect in mode 0.
        this.lazyProvider = kg.a_2.a(new ProviderFactory(appComponent, this, 0, 0));
    }

    /**
     * Each call builds a new w5_2 with new builders, and nothing is cached between calls.
     */
    public final w5_2 a() {
        v_2 allScreens = n_2.a(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
        b_2 mapProviderFactory = new b_2(allScreens);
        ViewModelComponentBuilder viewModelFactories = new ViewModelComponentBuilder(appComponent, activityRetainedComponent);
        return new w5_2(mapProviderFactory, viewModelFactories, 28);
    }

}
