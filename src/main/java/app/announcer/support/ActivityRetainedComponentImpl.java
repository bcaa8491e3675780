package app.announcer.support;

/**
 * Dependency component that holds a reference to itself and to its parent application component.
 */
public final class ActivityRetainedComponentImpl
        implements
        eg.a_2,
        dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.e_2,
        jg.a_2 {
  public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
  public final ApplicationComponentImpl applicationComponent;

  public kg.c_2 activityRetainedProvider;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
    // Runs after applicationComponent is assigned, so nothing built here sees a null parent.
    initialize();
  }

  private void initialize() {
    this.activityRetainedProvider =
        kg.a_2.a(new ActivityRetainedLifecycleProvider());
  }
}
