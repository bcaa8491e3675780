/*
 * Creates the application singletons on demand, picking what to build from switchId. Ids 0, 1, 3
 * and 5 build objects straight from the application Context. Ids 2, 4 and 6 take their input from
 * another provider field of the owning component, so they rely on that database or API provider
 * being set. get itself builds a new object on every call; the DoubleCheck wrapping in the
 * component is what makes each one a singleton.
 */
package app.announcer.support;

import android.content.Context;

import sytanex.callernameannouncer.announcer.speaker.database.ContactsDontAnnounceDatabase;
import sytanex.callernameannouncer.announcer.speaker.database.ThemeDatabase;
import sytanex.callernameannouncer.announcer.speaker.database.WordsDatabase;

import app.announcer.AnnouncerPreferences;
import androidx.room.Room;
import app.contacts.db.ContactDao;
import app.wallpaper.remote.WallpaperRemoteDataSource;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import db.DontAnnounceDao;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import v3.ContactRepository;
import w3.CallTestRepository;

public final class SwitchingProvider implements javax.inject.Provider<Object> {
  public final ApplicationComponentImpl applicationComponentImpl;

  public final int switchId;

  public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int switchId) {
    this.applicationComponentImpl = applicationComponentImpl;
    this.switchId = switchId;
  }

  @Override
  public final Object get() {
    switch (switchId) {
      case 0: {
        // The Context comes from the application context holder; checkNotNullFromProvides throws
        // if it is null, failing here instead of inside the constructor.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextHolder);
        Preconditions.checkNotNullFromProvides(context);
        return new AnnouncerPreferences(context);
      }

      case 1: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextHolder);
        Preconditions.checkNotNullFromProvides(context);
        // Room names the database file words_database; build only configures it, and the file is
        // opened on first access.
        return (WordsDatabase) Room.databaseBuilder(context, WordsDatabase.class, "words_database").build();
      }

      case 2: {
        // Reads the contacts database through its cached provider, so this repository and the one
        // from id 4 share one database instance.
        ContactsDontAnnounceDatabase database =
            (ContactsDontAnnounceDatabase) applicationComponentImpl.contactsDatabaseProvider.get();
        DontAnnounceDao dao = database.dontAnnounceDao();
        Preconditions.checkNotNullFromProvides(dao);
        return new CallTestRepository(dao);
      }

      case 3: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextHolder);
        Preconditions.checkNotNullFromProvides(context);
        // A separate contacts_database file, shared by ids 2 and 4 through the cached provider.
        return (ContactsDontAnnounceDatabase) Room.databaseBuilder(context,
            ContactsDontAnnounceDatabase.class, "contacts_database").build();
      }

      case 4: {
        ContactsDontAnnounceDatabase database =
            (ContactsDontAnnounceDatabase) applicationComponentImpl.contactsDatabaseProvider.get();
        ContactDao dao = database.contactDao();
        Preconditions.checkNotNullFromProvides(dao);
        return new ContactRepository(dao);
      }

      case 5: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextHolder);
        Preconditions.checkNotNullFromProvides(context);
        // Themes are kept in a third, independent file, ambcallannouncer.db.
        return (ThemeDatabase) Room.databaseBuilder(context, ThemeDatabase.class, "ambcallannouncer.db").build();
      }

      case 6: {
        // Uses the cached API from id 7, so one Retrofit service backs the data source.
        WallpaperApi api = (WallpaperApi) applicationComponentImpl.wallpaperApiProvider.get();
        return new WallpaperRemoteDataSource(api);
      }

      case 7: {
        // Retrofit service with a Gson converter
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from the wallpaper.api.url system property, with a built-in fallback.
        // Retrofit requires it to end with a slash, or baseUrl throws IllegalArgumentException.
        builder.baseUrl(System.getProperty("wallpaper.api.url", "https://wallpaper.example/api/"));
        com.google.gson.Gson gson = new com.google.gson.Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        // The converter has to be added before build() builds the instance, or responses are not
        // parsed with Gson.
        builder.addConverterFactory(converterFactory);
        // create returns a proxy that implements WallpaperApi by turning its method calls into
        // HTTP requests against the base URL.
        Object api = builder.build().create(WallpaperApi.class);
        return (WallpaperApi) api;
      }

      default:
        // Reached only for ids outside 0 to 7, such as 8, which the application component never
        // passes.
        throw new AssertionError(switchId);
    }
  }
}
