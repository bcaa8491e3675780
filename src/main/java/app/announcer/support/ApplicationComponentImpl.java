package app.announcer.support;

import receivers.AnnouncementReceiverEntryPoint;
import receivers.CallReceiverEntryPoint;
import receivers.WeatherReceiverEntryPoint;

public final class ApplicationComponentImpl
    implements
    ApplicationInjector,
    CallReceiverEntryPoint,
    AnnouncementReceiverEntryPoint,
    WeatherReceiverEntryPoint,
    fg.a_2,
    dagger.hilt.android.internal.managers.c_2,
    jg.a_2 {
  public final ApplicationComponentImpl applicationComponentImpl = this;
  public final androidx.emoji2.text.p_2 applicationContextHolder;

  public kg.c_2 preferencesHelperProvider;

  public kg.c_2 wordsDatabaseProvider;

  public kg.c_2 contactsDatabaseProvider;

  public kg.c_2 contactsRepositoryProvider;

  public kg.c_2 contactsDaoProvider;

  public kg.c_2 themeDatabaseProvider;

  public kg.c_2 wallpaperApiProvider;

  public kg.c_2 wallpaperRepositoryProvider;

  /**
   * Ids do not follow field order. For example, contactsDatabaseProvider uses 3 while
   * contactsRepositoryProvider uses 2, and the wallpaper API uses 7 while the repository uses 6.
   */
  public ApplicationComponentImpl(androidx.emoji2.text.p_2 applicationContextHolderParam) {
    this.applicationContextHolder = applicationContextHolderParam;
    preferencesHelperProvider = kg.a_2.a(new SwitchingProvider(this, 0));
    wordsDatabaseProvider = kg.a_2.a(new SwitchingProvider(this, 1));
    // Set before anything calls get() on ids 2 or 4, because both read this field.
    contactsDatabaseProvider = kg.a_2.a(new SwitchingProvider(this, 3));
    contactsRepositoryProvider = kg.a_2.a(new SwitchingProvider(this, 2));
    contactsDaoProvider = kg.a_2.a(new SwitchingProvider(this, 4));
    themeDatabaseProvider = kg.a_2.a(new SwitchingProvider(this, 5));
    wallpaperApiProvider = kg.a_2.a(new SwitchingProvider(this, 7));
    wallpaperRepositoryProvider = kg.a_2.a(new SwitchingProvider(this, 6));
  }
}
