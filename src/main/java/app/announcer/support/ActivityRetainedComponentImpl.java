/*
 * Holds the state that lives across activity re-creation: one lazily built, cached
 * ActivityRetainedLifecycle, and a factory for per-activity components linked back to this
 * component and to the application component. The constructor runs initialize before returning,
 * because getActivityRetainedLifecycle would fail on a null provider field otherwise.
 */
package app.announcer.support;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponentImpl
        implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
  /**
   * A self-reference so the anonymous builder below can hand the outer instance to new activity
   * components; inside that builder, this means the builder.
   */
  public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
  public final ApplicationComponentImpl applicationComponent;

  /**
   * Set once in initialize; wrapped so every get returns the same object.
   */
  public javax.inject.Provider activityRetainedProvider;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
    initialize();
  }

  /**
   * DoubleCheck makes the wrapped SimpleProvider run at most once; later gets return the cached
   * instance.
   */
  private void initialize() {
    this.activityRetainedProvider =
        DoubleCheck.provider(new SimpleProvider());
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast relies on SimpleProvider producing an ActivityRetainedLifecycle; any other type
    // fails here with ClassCastException.
    return (ActivityRetainedLifecycle) activityRetainedProvider.get();
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Each call returns a fresh builder, and each build creates a new activity component. If
    // activity is never called, build passes a null activity.
    return new ActivityComponentBuilder() {
      private Activity activity;

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityComponent build() {
        return new ActivityComponent(applicationComponent, activityRetainedComponentImpl, activity);
      }
    };
  }
}
