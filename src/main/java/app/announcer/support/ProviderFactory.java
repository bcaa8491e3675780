/*
 * Dagger provider whose mode and id decide what get() builds. Mode 0 with id 0 makes an
 * AnnouncerBinding over the words DAO. Any other mode maps ids 0 to 3 to view models or a
 * wallpaper state holder, fed from the application component's providers. Each call constructs a
 * new object, so reuse comes only from wrappers such as DoubleCheck. Any id outside these cases
 * throws AssertionError.
 */
package app.announcer.support;

import a4.AnnouncerBinding;
import app.announcer.AnnouncerPreferences;
import db.WordsDao;
import app.wallpaper.remote.WallpaperRemoteDataSource;
import app.wallpaper.remote.WallpaperStateHolder;
import sytanex.callernameannouncer.announcer.speaker.database.WordsDatabase;
import contacts.ContactsCustomAnnounceViewModel;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.AnnounceViewModel;
import v3.ContactRepository;
import w3.CallTestRepository;
import viewmodels.DontAnnounceViewModel;

public final class ProviderFactory implements Provider<Object> {

    public final int mode;
    public final ApplicationComponentImpl component;
    /**
     * Read only for id 2, where it must be an ActivityComponentImpl.
     */
    public final GeneratedComponent factory;
    public final int id;


    public ProviderFactory(ApplicationComponentImpl applicationComponentImpl, GeneratedComponent factory, int id, int mode) {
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
                // Mode 0 has a single binding, so any other id is a wiring error.
                if (id != 0) throw new AssertionError(id);
                WordsDatabase db = (WordsDatabase) component.wordsDatabaseProvider.get();
                Intrinsics.checkNotNullParameter(db, "database");
                WordsDao daoFactory = db.wordsDao();
                // Throws NullPointerException if wordsDao() returned null, rather than handing
                // null to the binding.
                Preconditions.checkNotNullFromProvides(daoFactory);
                return new AnnouncerBinding(daoFactory);
            }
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
                        // Preferences come from the factory's own application component, not from
                        // component. A factory of any other type throws ClassCastException here.
                        ApplicationComponentImpl subComponent = ((ActivityComponentImpl) factory).applicationComponentImpl;

                        AnnouncerPreferences preferenceHelper = (AnnouncerPreferences) subComponent.preferencesHelperProvider.get();
                        // The view model's holder is the preferences themselves (R8 had merged their
                        // one-field holder into app.core.TaggedHolder, kind 10).
                        return new ContactsCustomAnnounceViewModel(preferenceHelper);
                    }
                    case 3 -> {
                        WallpaperRemoteDataSource fontRepository = (WallpaperRemoteDataSource) component.wallpaperRepositoryProvider.get();
                        return new WallpaperStateHolder(fontRepository);
                    }
                }
                // Reached by any id other than 0 to 3.
                throw new AssertionError(id);
            }
        }
    }
}
