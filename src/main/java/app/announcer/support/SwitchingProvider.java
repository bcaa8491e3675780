package app.announcer.support;

import android.content.Context;

import sytanex.callernameannouncer.announcer.speaker.database.ContactsDontAnnounceDatabase;
import sytanex.callernameannouncer.announcer.speaker.database.ThemeDatabase;
import sytanex.callernameannouncer.announcer.speaker.database.WordsDatabase;

import app.announcer.AnnouncerPreferences;
import app.contacts.db.CallTestDao;
import app.contacts.db.ContactDao;
import app.wallpaper.remote.WallpaperRemoteDataSource;
import calltest.CallTestRepository;
import contacts.ContactRepository;

/**
 * One provider class serves many bindings. switchId picks what get() builds, and each call builds
 * a fresh object with no caching here.
 */
public final class SwitchingProvider implements kg.c_2 {
  public final ApplicationComponentImpl applicationComponentImpl;

  public final int switchId;

  public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int switchId) {
    this.applicationComponentImpl = applicationComponentImpl;
    this.switchId = switchId;
  }

  @Override
  public final Object get() {
    // These ids must match the numbers passed in ApplicationComponentImpl's constructor.
    switch (switchId) {
      case 0: {
        Context context = applicationComponentImpl.applicationContextHolder.b;
        l8.f_2.v(context);
        return new AnnouncerPreferences(context);
      }

      case 1: {
        Context context = applicationComponentImpl.applicationContextHolder.b;
        l8.f_2.v(context);
        return (WordsDatabase) com.bumptech.glide.c_2.x(context, WordsDatabase.class, "words_database").b();
      }

      // Reads contactsDatabaseProvider, so the database comes from id 3 and not from a new build.
      case 2: {
        ContactsDontAnnounceDatabase database =
            (ContactsDontAnnounceDatabase) applicationComponentImpl.contactsDatabaseProvider.get();
        CallTestDao dao = database.callTestDao();
        l8.f_2.v(dao);
        return new CallTestRepository(dao);
      }

      case 3: {
        Context context = applicationComponentImpl.applicationContextHolder.b;
        l8.f_2.v(context);
        return (ContactsDontAnnounceDatabase) com.bumptech.glide.c_2.x(context,
            ContactsDontAnnounceDatabase.class, "contacts_database").b();
      }

      // Returns a repository, even though ApplicationComponentImpl stores it in the field named
      // contactsDaoProvider.
      case 4: {
        ContactsDontAnnounceDatabase database =
            (ContactsDontAnnounceDatabase) applicationComponentImpl.contactsDatabaseProvider.get();
        ContactDao dao = database.contactDao();
        l8.f_2.v(dao);
        return new ContactRepository(dao);
      }

      case 5: {
        Context context = applicationComponentImpl.applicationContextHolder.b;
        l8.f_2.v(context);
        return (ThemeDatabase) com.bumptech.glide.c_2.x(context, ThemeDatabase.class, "ambcallannouncer.db").b();
      }

      case 6: {
        // Depends on wallpaperApiProvider, which is id 7.
        WallpaperApi api = (WallpaperApi) applicationComponentImpl.wallpaperApiProvider.get();
        return new WallpaperRemoteDataSource(api);
      }

      case 7: {
        // Retrofit service with a Gson converter
        ll.s0_2 builder = new ll.s0_2();
        // Retrofit rejects a base URL that does not end in "/".
        builder.a("https://wallpaper.example/api/");
        nc.n_2 gson = new nc.n_2();
        ml.a_2 converterFactory = new ml.a_2(gson);
        // The converter has to be added before b() builds the instance, or responses are not
        // parsed with Gson.
        builder.c.add(converterFactory);
        Object api = builder.b().d(WallpaperApi.class);
        return (WallpaperApi) api;
      }

      default:
        // An id with no case fails here at the first get(), not at construction.
        throw new AssertionError(switchId);
    }
  }
}
