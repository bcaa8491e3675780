/*
 * Serves as the per-fragment Hilt component. A single class implements the injector interface of
 * every fragment screen and entry point listed below, and each fragment gets its own instance.
 * Besides holding the application component, the host activity component and the fragment, its
 * only logic passes view-model factory requests on to the activity component. That way fragment
 * view models come from the same factory source as the host activity's.
 */
package app.announcer.support;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import screens.MainFragmentInjector;

import app.ui.listeners.AnnouncerHomeFragmentInjector;
import app.ui.listeners.BatteryAnnouncerFragmentInjector;
import app.ui.listeners.CallerNameFragmentInjector;
import app.ui.listeners.ChargingAnnouncerFragmentInjector;
import app.ui.listeners.FlashAlertFragmentInjector;
import app.ui.listeners.HomeFragmentInjector;
import app.ui.listeners.LanguageFragmentInjector;
import app.ui.listeners.MessageAnnouncerFragmentInjector;
import app.ui.listeners.PermissionFragmentInjector;
import app.ui.listeners.SettingsFragmentInjector;
import app.ui.listeners.SplashEntryPoint;
import app.ui.listeners.TimeAnnouncerFragmentInjector;
import app.ui.listeners.WeatherAnnouncerFragmentInjector;

import app.ui.listeners2.AnnounceModeFragmentInjector;
import app.ui.listeners2.CallAnnouncerFragmentInjector;
import app.ui.listeners2.CallerDetailsFragmentInjector;
import app.ui.listeners2.ExitFragmentInjector;
import app.ui.listeners2.FeedbackFragmentInjector;
import app.ui.listeners2.OnboardingFragmentInjector;
import app.ui.listeners2.PremiumFragmentInjector;
import app.ui.listeners2.SplashFragmentInjector;
import app.ui.listeners2.TimerAnnouncerFragmentInjector;

import app.ui.themes.CallActionsFragmentInjector;
import app.announcer.coroutines.ContactItemFragmentInjector;
import app.announcer.coroutines.ContactListFragmentInjector;
import app.announcer.coroutines.ContactSearchFragmentInjector;
import app.announcer.coroutines.CustomAnnounceFragmentInjector;
import app.announcer.coroutines.CustomThemeViewFragmentInjector;
import app.announcer.coroutines.CustomizeContactsFragmentInjector;
import app.announcer.coroutines.DontAnnounceFragmentInjector;
import app.announcer.coroutines.RecentCallsFragmentInjector;
import app.announcer.coroutines.ThemeApplyFragmentInjector;

import app.ui.themes.CustomThemesFragmentInjector;
import app.ui.themes.DialerThemesFragmentInjector;
import themes.ThemeCategoriesFragmentInjector;
import themes.ThemePreviewFragmentInjector;
import app.ui.themes.ThemeViewFragmentInjector;

import app.ui.dialpad.CallHistoryFragmentInjector;
import app.ui.dialpad.DialerContactsFragmentInjector;
import app.ui.dialpad.DialerFavoritesFragmentInjector;
import app.ui.dialpad.DialerHomeFragmentInjector;
import app.ui.dialpad.DialerSettingsFragmentInjector;
import app.ui.dialpad.FragmentDialPadInjector;

/**
 * The fragment component: one class stands behind every fragment injector interface listed here.
 * Each instance only keeps the references passed to its constructor and builds nothing itself.
 */
public final class ViewModelComponentImpl
    implements
    MainFragmentInjector,
    AnnouncerHomeFragmentInjector,
    BatteryAnnouncerFragmentInjector,
    CallerNameFragmentInjector,
    ChargingAnnouncerFragmentInjector,
    FlashAlertFragmentInjector,
    HomeFragmentInjector,
    LanguageFragmentInjector,
    MessageAnnouncerFragmentInjector,
    PermissionFragmentInjector,
    SettingsFragmentInjector,
    TimeAnnouncerFragmentInjector,
    WeatherAnnouncerFragmentInjector,
    AnnounceModeFragmentInjector,
    CallAnnouncerFragmentInjector,
    CallerDetailsFragmentInjector,
    ExitFragmentInjector,
    FeedbackFragmentInjector,
    OnboardingFragmentInjector,
    PremiumFragmentInjector,
    SplashFragmentInjector,
    SplashEntryPoint,
    TimerAnnouncerFragmentInjector,
    ContactItemFragmentInjector,
    ContactListFragmentInjector,
    ContactSearchFragmentInjector,
    CustomAnnounceFragmentInjector,
    CustomThemeViewFragmentInjector,
    CustomizeContactsFragmentInjector,
    DontAnnounceFragmentInjector,
    RecentCallsFragmentInjector,
    ThemeApplyFragmentInjector,
    CallActionsFragmentInjector,
    CustomThemesFragmentInjector,
    ThemeCategoriesFragmentInjector,
    ThemePreviewFragmentInjector,
    DialerThemesFragmentInjector,
    ThemeViewFragmentInjector,
    DialerHomeFragmentInjector,
    CallHistoryFragmentInjector,
    DialerContactsFragmentInjector,
    DialerFavoritesFragmentInjector,
    FragmentDialPadInjector,
    DialerSettingsFragmentInjector,
    app.ui.listeners.AnalogClockFragmentInjector,
    app.ui.listeners.DigitalClockFragmentInjector,
    app.ui.listeners.LocationSearchFragmentInjector,
    app.announcer.coroutines.ContactsFragmentInjector,
    battery.BatteryAnnouncerFragmentInjector,
    listeners.DoNotDisturbFragmentInjector,
    listeners.SmsAnnouncerFragmentInjector,
    listeners.FragmentEntryPoint,
    callbacks.WAAnnouncerFragmentInjector,
    DefaultViewModelFactories.FragmentEntryPoint,
    FragmentComponent,
    GeneratedComponent {
  // The root component, kept so fragments can reach app-wide singletons without going through the
  // activity component.
  public final ApplicationComponentImpl applicationComponent;

  /** The host activity's component. */
  public final ActivityComponent activityComponent;

  /** The fragment this component serves; one component per fragment instance. */
  public final Fragment fragment;

  // Stores the three references as given; nothing is checked for null or built here, so a null
  // only surfaces when that reference is used.
  public ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
      ActivityComponent activityComponent, Fragment fragmentParam) {
    this.applicationComponent = applicationComponentImpl;
    this.activityComponent = activityComponent;
    this.fragment = fragmentParam;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates to the host activity component, so a fragment uses the same internal factory
    // factory as its activity; a null activityComponent would throw NullPointerException here.
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
