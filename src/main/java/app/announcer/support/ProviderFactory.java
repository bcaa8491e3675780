package app.announcer.support;

import repository.AnnouncerBinding;
import app.announcer.AnnouncerPreferences;
import app.contacts.db.WordsDao;
import app.core.TaggedHolder;
import app.wallpaper.remote.WallpaperRemoteDataSource;
import app.wallpaper.remote.WallpaperStateHolder;
import sytanex.callernameannouncer.announcer.speaker.database.WordsDatabase;
import contacts.ContactsCustomAnnounceViewModel;
import gc.n_2;
import jg.a_2;
import kg.c_2;
import l8.f_2;
import announce.AnnounceViewModel;
import announce.ContactRepository;
import dontannounce.CallTestRepository;
import dontannounce.DontAnnounceViewModel;

/**
 * Mode picks the object graph and id picks the object. Every get() builds a new instance.
 */
public final class ProviderFactory implements c_2 {

    public final int mode;
    public final ApplicationComponentImpl component;
    public final a_2 factory;
    public final int id;


    public ProviderFactory(ApplicationComponentImpl applicationComponentImpl, a_2 factory, int id, int mode) {
        this.mode = mode;
        this.component = applicationComponentImpl;
        this.factory = factory;
        this.id = id;
    }

    @Override
    public Object get() {
        int id = this.id;
        ApplicationComponentImpl component = this.component;
        switch (mode) {
            case 0 -> {
                // Mode 0 serves only id 0. Any other id throws AssertionError.
                if (id != 0) throw new AssertionError(id);
                WordsDatabase db = (WordsDatabase) component.wordsDatabaseProvider.get();
                n_2.y(db, "database");
                WordsDao daoFactory = db.r();
                f_2.v(daoFactory);
                return new AnnouncerBinding(daoFactory);
            }
            // Every mode other than 0 uses the id table 0 to 3.
            default -> {

                switch (id) {
                    case 0 -> {
                            ContactRepository lzRepository = (ContactRepository) component.contactsDaoProvider.get();
                            return new AnnounceViewModel(lzRepository);

                    }
                    case 1 -> {
                        CallTestRepository lzRepository = (CallTestRepository) component.contactsRepositoryProvider.get();
                        return new DontAnnounceViewModel(lzRepository);
                    }
                    case 2 -> {
                        // Id 2 needs factory to be an ActivityComponentImpl, otherwise the cast
                        // throws. It reads preferences from that component's application
                        // component, not from this.component.
                        ApplicationComponentImpl subComponent = ((ActivityComponentImpl) factory).applicationComponent;

                        AnnouncerPreferences preferenceHelper = (AnnouncerPreferences) subComponent.preferencesHelperProvider.get();
                        TaggedHolder tagStateHolder = new TaggedHolder(preferenceHelper);
                        return new ContactsCustomAnnounceViewModel(tagStateHolder);
                    }
                    case 3 -> {
                        WallpaperRemoteDataSource fontRepository = (WallpaperRemoteDataSource) component.wallpaperRepositoryProvider.get();
                        return new WallpaperStateHolder(fontRepository);
                    }
                }
                // An id outside 0 to 3 throws AssertionError carrying the id.
                throw new AssertionError(id);
            }
        }
    }
}
