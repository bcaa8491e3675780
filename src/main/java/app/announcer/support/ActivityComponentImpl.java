package app.announcer.support;

public final class ActivityComponentImpl implements hg.e_2, jg.a_2 {
  public final ApplicationComponentImpl applicationComponentImpl;

  public ActivitySwitchingProvider firstProvider;

  public ActivitySwitchingProvider secondProvider;

  public ActivitySwitchingProvider thirdProvider;

  public ActivitySwitchingProvider fourthProvider;

  public ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.applicationComponentImpl = applicationComponentImpl;
    // Four providers with ids 0 to 3, all taking 1 as their last argument. Ids beyond 3 would need
    // matching cases in ActivitySwitchingProvider.
    firstProvider = new ActivitySwitchingProvider(applicationComponentImpl, this, 0, 1);
    secondProvider = new ActivitySwitchingProvider(applicationComponentImpl, this, 1, 1);
    thirdProvider = new ActivitySwitchingProvider(applicationComponentImpl, this, 2, 1);
    fourthProvider = new ActivitySwitchingProvider(applicationComponentImpl, this, 3, 1);
  }
}
