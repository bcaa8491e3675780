/*
 * Acts as the root component for the whole app: it keeps the application context holder and eight
 * lazily built singletons. Each singleton is a SwitchingProvider with its own id wrapped in
 * DoubleCheck, so the object is created on first get and reused afterwards. Some providers read
 * sibling fields of this component when they run, so those fields must be set before any get; the
 * constructor assigns all eight before returning. It also serves the receiver entry points and
 * builds activity-retained components, each new and tied back to this instance.
 */
package app.announcer.support;

import receivers.AnnouncementReceiverEntryPoint;
import receivers.CallReceiverEntryPoint;
import di.WeatherReceiverEntryPoint;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;

public final class ApplicationComponentImpl
    implements
    ApplicationInjector,
    CallReceiverEntryPoint,
    AnnouncementReceiverEntryPoint,
    WeatherReceiverEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
  /**
   * Lets the anonymous builder in retainedComponentBuilder pass the outer component, where this
   * would mean the builder.
   */
  public final ApplicationComponentImpl applicationComponentImpl = this;
  /**
   * The source of the application Context for the providers that create preferences and databases.
   */
  public final ApplicationContextModule applicationContextHolder;

  public Provider preferencesHelperProvider;

  public Provider wordsDatabaseProvider;

  public Provider contactsDatabaseProvider;

  public Provider contactsRepositoryProvider;

  public Provider contactsDaoProvider;

  public Provider themeDatabaseProvider;

  public Provider wallpaperApiProvider;

  public Provider wallpaperRepositoryProvider;

  public ApplicationComponentImpl(ApplicationContextModule applicationContextHolderParam) {
    this.applicationContextHolder = applicationContextHolderParam;
    preferencesHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 0));
    wordsDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
    // The ids need not follow field order. Id 2 reads contactsDatabaseProvider, which is built
    // from id 3, and id 6 reads the field built from id 7. This works because all fields are set
    // before any get runs; no object is created here.
    contactsDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
    contactsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
    contactsDaoProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
    themeDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 5));
    wallpaperApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
    wallpaperRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        // A new retained component on every build, each with its own lifecycle provider.
        return new ActivityRetainedComponentImpl(applicationComponentImpl);
      }
    };
  }

  /** No module sets the flag, so the set is empty (Hilt's default). */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }
}
