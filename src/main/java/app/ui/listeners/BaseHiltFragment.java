/*
 * Gives a group of fragment subclasses their Hilt dependency injection through one shared base,
 * with a constructor id choosing the subclass being served. During attach, the fragment wraps its
 * host context in a Hilt context wrapper. It then lazily builds one FragmentComponentManager under
 * a lock, asks it for the generated component, and writes provider results into fields of the
 * concrete subclass. getContext and onGetLayoutInflater hand out Hilt wrappers, so code and views
 * reached through the fragment see the Hilt context, and the default ViewModel factory is routed
 * through Hilt's fragment factory. The fields componentContext, componentManager and injected are
 * shared by all these paths, and injection only happens after super.onAttach has given the
 * fragment a host.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.announcer.AnnouncerPreferences;
import app.announcer.coroutines.ContactItemFragmentInjector;
import app.announcer.coroutines.CustomAnnounceFragmentInjector;
import app.announcer.coroutines.CustomThemeViewFragmentInjector;
import app.announcer.coroutines.CustomizeContactsFragmentInjector;
import app.announcer.coroutines.DontAnnounceFragmentInjector;
import app.announcer.coroutines.ThemeApplyFragmentInjector;
import app.announcer.support.ApplicationComponentImpl;
import app.announcer.support.ViewModelComponentImpl;
import screens.MainFragmentInjector;
import app.ui.dialpad.FragmentDialPadInjector;
import app.ui.listeners2.CallAnnouncerFragmentInjector;
import app.ui.listeners2.TimerAnnouncerFragmentInjector;
import app.ui.themes.CallActionsFragmentInjector;
import app.ui.themes.CustomThemesFragmentInjector;
import app.ui.themes.DialerThemesFragmentInjector;
import app.ui.themes.ThemeViewFragmentInjector;

import sytanex.callernameannouncer.announcer.speaker.database.ThemeDatabase;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.MainFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomThemeViewFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomizeContactsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.CallActionsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.CustomThemesFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DialerThemesFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialButtonFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import a4.AnnouncerBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;
import v3.ContactRepository;
import w3.CallTestRepository;

/**
 * Implements GeneratedComponentManager so Hilt code holding this fragment can ask it for its
 * component. A subclass must pass the id whose injectOnce branch casts to its own type, or attach
 * fails with a ClassCastException.
 */
public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    // Selects which fragment subclass this instance serves, and so which injection branch runs.
    public final int classId;
    /**
     * Built at most once per instance by double-checked locking. It is volatile so that a thread
     * reading it non-null outside the lock also sees the fully constructed manager, not a partly
     * initialised one.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Created by the first ensureComponentManager call and kept for the fragment's life.
     * onAttach(Activity) later compares the activity behind it with a new host activity to detect
     * reattachment elsewhere.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Monitor used only for building componentManager. It is a separate object made per instance,
     * so building the manager does not contend with locks taken on the fragment itself.
     */
    public final Object componentManagerLock;
    /**
     * Read from the host context at the same moment componentContext is created. When true,
     * getContext returns the wrapper even while the fragment has no host context of its own.
     */
    public boolean disableFragmentGetContextFix;
    /**
     * Set true before any provider is queried, so a second attach skips injection. Nothing in this
     * class resets it on detach, so fields keep the objects obtained on the first attach.
     */
    public boolean injected;

    /**
     * Every branch performs the same two assignments, so ids without their own case, such as 0, 15
     * or 16, get identical setup through the default branch.
     */
    public BaseHiltFragment(int classId) {
        this.classId = classId;
        switch (classId) {
            case 1:
                this.injected = false;
                // The lock must exist before any call to getGeneratedComponentManager, because
                // synchronizing on a null monitor throws NullPointerException.
                this.componentManagerLock = new Object();
                return;
            case 2:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 3:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 4:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 5:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 6:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 7:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 8:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 9:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 10:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 11:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 12:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 13:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            case 14:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
            default:
                this.injected = false;
                this.componentManagerLock = new Object();
                return;
        }
    }

    /**
     * Called only from inside the double-checked blocks below, so each fragment normally ends up
     * with a single manager. All branches return the same kind of manager, bound to this fragment.
     */
    public final FragmentComponentManager createComponentManager() {
        switch (this.classId) {
            case 1:
                return new FragmentComponentManager(this);
            case 2:
                return new FragmentComponentManager(this);
            case 3:
                return new FragmentComponentManager(this);
            case 4:
                return new FragmentComponentManager(this);
            case 5:
                return new FragmentComponentManager(this);
            case 6:
                return new FragmentComponentManager(this);
            case 7:
                return new FragmentComponentManager(this);
            case 8:
                return new FragmentComponentManager(this);
            case 9:
                return new FragmentComponentManager(this);
            case 10:
                return new FragmentComponentManager(this);
            case 11:
                return new FragmentComponentManager(this);
            case 12:
                return new FragmentComponentManager(this);
            case 13:
                return new FragmentComponentManager(this);
            default:
                return new FragmentComponentManager(this);
        }
    }

    /**
     * Lazy accessor used for id 13. The outer null test lets later calls skip the lock entirely;
     * the inner test, made while holding the lock, is what stops two threads that both saw null
     * from each building a manager.
     */
    private final FragmentComponentManager themeViewComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // If thread A builds the manager while thread B waits on the lock, B finds it set
                // here and returns A's instance instead of overwriting it.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Serves the default branch of getGeneratedComponentManager, which covers id 0 only when
     * written inline, and ids 14, 15, 16 and any unlisted value here. It writes the same shared
     * field as every other accessor.
     */
    private final FragmentComponentManager dialPadComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 1. Example: the first call sees null, locks, sees null again and builds; a
     * second call sees the volatile field already set and returns it without locking.
     */
    private final FragmentComponentManager mainComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 2. Because all accessors share componentManager and its lock, whichever one
     * runs first builds the manager and the rest only read it.
     */
    private final FragmentComponentManager callAnnouncerComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 3, same double-checked pattern; it returns the field rather than a local,
     * which is safe because the field is written at most once.
     */
    private final FragmentComponentManager timerAnnouncerComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 4; the manager it returns is what generatedComponent asks for the component
     * used in injectOnce.
     */
    private final FragmentComponentManager contactItemComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 5, identical in effect to the other lazy accessors.
     */
    private final FragmentComponentManager customAnnounceComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 6. It can be reached from injectOnce during attach, through
     * generatedComponent and getGeneratedComponentManager.
     */
    private final FragmentComponentManager customThemeViewComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 7, building the manager under componentManagerLock on first use.
     */
    private final FragmentComponentManager customizeContactsComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 8; repeated calls after the first return the same manager object.
     */
    private final FragmentComponentManager dontAnnounceComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 9, sharing field and lock with every other accessor.
     */
    private final FragmentComponentManager themeApplyComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 10, same lazy build on first call.
     */
    private final FragmentComponentManager callActionsComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 11; the volatile read on the fast path is what makes skipping the lock safe.
     */
    private final FragmentComponentManager customThemesComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Accessor for id 12, last of the per-id accessors before the default one.
     */
    private final FragmentComponentManager dialerThemesComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * This injects fields into the concrete subclass chosen by classId: 0 HomeFragment, 1
     * MainFragment, 2 CallAnnouncerFragment, 3 TimerAnnouncerFragment, 4 ContactItemFragment, 5
     * CustomAnnounceFragment, 6 CustomThemeViewFragment, 7 CustomizeContactsFragment, 8
     * DontAnnounceFragment, 9 ThemeApplyFragment, 10 CallActionsFragment, 11 CustomThemesFragment,
     * 12 DialerThemesFragment, 13 ThemeViewFragment, 15 DialPadSettingsFragment, 16
     * DialButtonFragment, and any other value FragmentDialPad. If
     * classId does not match the runtime class, the casts throw ClassCastException. The injected
     * flag is a plain boolean with no lock, so this relies on being called from the attach
     * callbacks, which Android runs on the main thread.
     */
    public final void injectOnce() {
        // The id selects both the casts and the providers read. Every branch tests and sets
        // injected before touching the component, so whichever attach callback reaches this first
        // does the work, and later calls return at once.
        switch (this.classId) {
            case 0:
                if (!this.injected) {
                    // The flag is set before generatedComponent is called, so if the component
                    // lookup or a provider throws, a later attach does not retry the injection.
                    this.injected = true;
                    // The first generatedComponent call can build both the manager and the
                    // component. The result is cast to the injector interface and then to
                    // ViewModelComponentImpl, so the component object must be of both types.
                    HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
                    ((HomeFragment) this).preferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    // This branch reads from two scopes: the binding provider lives on the
                    // activity-level component, while preferences come from the application-level
                    // component.
                    MainFragmentInjector injector = (MainFragmentInjector) generatedComponent();
                    MainFragment mainFragment = (MainFragment) this;
                    ViewModelComponentImpl component = (ViewModelComponentImpl) injector;
                    AnnouncerBinding announcerBinding = (AnnouncerBinding) component.activityComponent.announcerBindingProvider.get();
                    mainFragment.preferences = (AnnouncerPreferences) component.applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    // Only preferences are needed here, reached through the application component
                    // that the ViewModel component holds as a field.
                    CallAnnouncerFragmentInjector injector = (CallAnnouncerFragmentInjector) generatedComponent();
                    ((CallAnnouncerFragment) this).preferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    // Same single-provider pattern as the previous case, with the cast to
                    // TimerAnnouncerFragment deciding which field receives preferences.
                    TimerAnnouncerFragmentInjector injector = (TimerAnnouncerFragmentInjector) generatedComponent();
                    ((TimerAnnouncerFragment) this).preferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    ContactItemFragmentInjector injector = (ContactItemFragmentInjector) generatedComponent();
                    ContactItemFragment contactItemFragment = (ContactItemFragment) this;
                    // Both providers come from the application component. contactsDaoProvider
                    // supplies the ContactRepository that is stored as contactSettings.
                    ApplicationComponentImpl applicationComponent = ((ViewModelComponentImpl) injector).applicationComponent;
                    contactItemFragment.contactSettings = (ContactRepository) applicationComponent.contactsDaoProvider.get();
                    AnnouncerPreferences announcerPreferences = (AnnouncerPreferences) applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    CustomAnnounceFragmentInjector injector = (CustomAnnounceFragmentInjector) generatedComponent();
                    CustomAnnounceFragment customAnnounceFragment = (CustomAnnounceFragment) this;
                    ApplicationComponentImpl applicationComponent = ((ViewModelComponentImpl) injector).applicationComponent;
                    // The same contactsDaoProvider type is stored here under the field
                    // announceAdapter, so cases 4 and 5 receive objects of the same type from one
                    // provider.
                    customAnnounceFragment.announceAdapter = (ContactRepository) applicationComponent.contactsDaoProvider.get();
                    AnnouncerPreferences announcerPreferences = (AnnouncerPreferences) applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 6:
                if (!this.injected) {
                    this.injected = true;
                    // This case requests the component and performs the casts but stores nothing.
                    // The casts still throw ClassCastException if the id and the runtime class
                    // disagree.
                    CustomThemeViewFragmentInjector injector = (CustomThemeViewFragmentInjector) generatedComponent();
                    CustomThemeViewFragment customThemeViewFragment = (CustomThemeViewFragment) this;
                    return;
                }
                return;
            case 7:
                if (!this.injected) {
                    this.injected = true;
                    // The component is requested and preferences fetched from the application
                    // component; no field assignment follows in this branch.
                    CustomizeContactsFragmentInjector injector = (CustomizeContactsFragmentInjector) generatedComponent();
                    CustomizeContactsFragment customizeContactsFragment = (CustomizeContactsFragment) this;
                    AnnouncerPreferences announcerPreferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 8:
                if (!this.injected) {
                    this.injected = true;
                    DontAnnounceFragmentInjector injector = (DontAnnounceFragmentInjector) generatedComponent();
                    DontAnnounceFragment dontAnnounceFragment = (DontAnnounceFragment) this;
                    ApplicationComponentImpl applicationComponent = ((ViewModelComponentImpl) injector).applicationComponent;
                    // The repository here comes from contactsRepositoryProvider, a different
                    // provider from the contactsDaoProvider used by cases 4 and 5, and is typed
                    // CallTestRepository.
                    dontAnnounceFragment.callTestRepository = (CallTestRepository) applicationComponent.contactsRepositoryProvider.get();
                    AnnouncerPreferences announcerPreferences = (AnnouncerPreferences) applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 9:
                if (!this.injected) {
                    this.injected = true;
                    ThemeApplyFragmentInjector injector = (ThemeApplyFragmentInjector) generatedComponent();
                    ThemeApplyFragment themeApplyFragment = (ThemeApplyFragment) this;
                    // Preferences are obtained through the same application-component path as the
                    // other cases.
                    AnnouncerPreferences announcerPreferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 10:
                if (!this.injected) {
                    this.injected = true;
                    CallActionsFragmentInjector injector = (CallActionsFragmentInjector) generatedComponent();
                    ((CallActionsFragment) this).preferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 11:
                if (!this.injected) {
                    this.injected = true;
                    // Like case 6, this case only resolves and casts the component, so a
                    // mismatched id still fails here during attach.
                    CustomThemesFragmentInjector injector = (CustomThemesFragmentInjector) generatedComponent();
                    CustomThemesFragment customThemesFragment = (CustomThemesFragment) this;
                    return;
                }
                return;
            case 12:
                if (!this.injected) {
                    this.injected = true;
                    DialerThemesFragmentInjector injector = (DialerThemesFragmentInjector) generatedComponent();
                    DialerThemesFragment dialerThemesFragment = (DialerThemesFragment) this;
                    // Same application-component lookup for preferences as in cases 7 and 9.
                    AnnouncerPreferences announcerPreferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
            case 13:
                if (!this.injected) {
                    this.injected = true;
                    ThemeViewFragmentInjector injector = (ThemeViewFragmentInjector) generatedComponent();
                    ThemeViewFragment themeViewFragment = (ThemeViewFragment) this;
                    // This branch stores preferences on the fragment and also resolves the theme
                    // database. The two checks below make attach throw if the database or its DAO
                    // is null.
                    ApplicationComponentImpl applicationComponent = ((ViewModelComponentImpl) injector).applicationComponent;
                    themeViewFragment.preferences = (AnnouncerPreferences) applicationComponent.preferencesHelperProvider.get();
                    ThemeDatabase themeDatabase = (ThemeDatabase) applicationComponent.themeDatabaseProvider.get();
                    // Kotlin's Intrinsics.checkNotNullParameter throws, naming the parameter
                    // database, when the provider yields null.
                    Intrinsics.checkNotNullParameter(themeDatabase, "database");
                    // Dagger's checkNotNullFromProvides throws if themeDao() returns null, so a
                    // database without a DAO makes attach fail here rather than later.
                    Preconditions.checkNotNullFromProvides(themeDatabase.themeDao());
                    return;
                }
                return;
            case 15:
                if (!this.injected) {
                    this.injected = true;
                    // Ids 15 and 16 cast the component straight to ViewModelComponentImpl with no
                    // injector interface in between. In the other switches of this class, these
                    // ids fall through to the default branches.
                    ViewModelComponentImpl component = (ViewModelComponentImpl) generatedComponent();
                    DialPadSettingsFragment dialPadSettingsFragment = (DialPadSettingsFragment) this;
                    // The repository field receives an object from the activity-level binding
                    // provider, while preferences again come from the application level.
                    dialPadSettingsFragment.repository = (AnnouncerBinding) component.activityComponent.announcerBindingProvider.get();
                    dialPadSettingsFragment.preferences = (AnnouncerPreferences) component.applicationComponent.preferencesHelperProvider.get();
                }
                return;
            case 16:
                if (!this.injected) {
                    this.injected = true;
                    // DialButtonFragment stores preferences under the field announcerPreferences,
                    // not preferences as in the other branches.
                    ViewModelComponentImpl component = (ViewModelComponentImpl) generatedComponent();
                    ((DialButtonFragment) this).announcerPreferences = (AnnouncerPreferences) component.applicationComponent.preferencesHelperProvider.get();
                }
                return;
            // Since this branch catches every id without a case, a new subclass given a fresh id
            // lands here and fails the FragmentDialPad cast unless a matching case is added above.
            default:
                if (!this.injected) {
                    this.injected = true;
                    FragmentDialPadInjector injector = (FragmentDialPadInjector) generatedComponent();
                    ((FragmentDialPad) this).preferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
                    return;
                }
                return;
        }
    }

    /**
     * Builds componentContext at most once, wrapping the host context taken from
     * super.getContext(). Calling this.getContext() here would re-enter this method through the
     * override below. All branches are the same, and calls after the first return without changes.
     */
    public final void ensureComponentManager() {
        switch (this.classId) {
            case 1:
                if (this.componentContext == null) {
                    // createContextWrapper pairs the host context with this fragment; its result
                    // is cast to FragmentContextWrapper, which is the type the fields and the
                    // activity check use.
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    // The flag is read from the same host context only while the wrapper is being
                    // created. If componentContext already exists, the flag is not read again.
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 2:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    // Same two steps for id 2: the wrapper is built first, then the flag.
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 3:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 4:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 5:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 6:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 7:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 8:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 9:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 10:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    // Same as the other branches: nothing is built if a wrapper already exists
                    // from an earlier call.
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 11:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 12:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            case 13:
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
            default:
                // The default branch covers id 0 and every id above 13, doing exactly what the
                // numbered branches do.
                if (this.componentContext == null) {
                    this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
                    this.disableFragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                    return;
                }
                return;
        }
    }

    /**
     * Every branch delegates to the lazily built manager, so the first call creates the manager
     * and the component it hands back. injectOnce depends on this and casts the result to the
     * subclass's injector.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        switch (this.classId) {
            case 1:
                return getGeneratedComponentManager().generatedComponent();
            case 2:
                return getGeneratedComponentManager().generatedComponent();
            case 3:
                return getGeneratedComponentManager().generatedComponent();
            case 4:
                return getGeneratedComponentManager().generatedComponent();
            case 5:
                return getGeneratedComponentManager().generatedComponent();
            case 6:
                return getGeneratedComponentManager().generatedComponent();
            case 7:
                return getGeneratedComponentManager().generatedComponent();
            case 8:
                return getGeneratedComponentManager().generatedComponent();
            case 9:
                return getGeneratedComponentManager().generatedComponent();
            case 10:
                return getGeneratedComponentManager().generatedComponent();
            case 11:
                return getGeneratedComponentManager().generatedComponent();
            case 12:
                return getGeneratedComponentManager().generatedComponent();
            case 13:
                return getGeneratedComponentManager().generatedComponent();
            default:
                return getGeneratedComponentManager().generatedComponent();
        }
    }

    /**
     * Every branch passes this fragment and the superclass's default factory to
     * DefaultViewModelFactories.getFragmentFactory. The superclass factory is fetched afresh on each call before
     * being handed over.
     */
    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as Hilt's fallback for ViewModels that Hilt does not
        // itself provide.
        switch (this.classId) {
            case 1:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 4:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 5:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 6:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 7:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 8:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 9:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 10:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 11:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 12:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 13:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Ids 1 to 13 go to their own private accessors, id 0 runs the same double-checked code
     * inline, and every other id goes to dialPadComponentManager. All paths use the same field and
     * lock, so the branch taken never changes which manager is returned.
     */
    public final FragmentComponentManager getGeneratedComponentManager() {
        switch (this.classId) {
            case 0:
                // For id 0, the same double-checked build runs here without a helper method; the
                // result is the shared field that the accessors would also return.
                if (this.componentManager == null) {
                    synchronized (this.componentManagerLock) {
                        if (this.componentManager == null) {
                            this.componentManager = createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 1:
                return mainComponentManager();
            case 2:
                return callAnnouncerComponentManager();
            case 3:
                return timerAnnouncerComponentManager();
            case 4:
                return contactItemComponentManager();
            case 5:
                return customAnnounceComponentManager();
            case 6:
                return customThemeViewComponentManager();
            case 7:
                return customizeContactsComponentManager();
            case 8:
                return dontAnnounceComponentManager();
            case 9:
                return themeApplyComponentManager();
            case 10:
                return callActionsComponentManager();
            case 11:
                return customThemesComponentManager();
            case 12:
                return dialerThemesComponentManager();
            case 13:
                return themeViewComponentManager();
            default:
                // Covers 14, 15, 16 and any unlisted id, including negative ones.
                return dialPadComponentManager();
        }
    }

    // Returns the Hilt context wrapper once the fragment has a host context (or the fix is disabled).
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Example: before attach, super.getContext() is null; with the flag false, hasContext is
        // false and null is returned, so a caller gets null rather than a wrapper around a missing
        // context.
        boolean hasContext = super.getContext() != null || this.disableFragmentGetContextFix;
        if (!hasContext) {
            return null;
        }
        // Builds the wrapper on demand if getContext is called before onAttach has reached its own
        // ensureComponentManager step.
        ensureComponentManager();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean attachedToSameActivity;
        switch (this.classId) {
            case 1:
                // super.onAttach runs first so the fragment has its host before the wrapper or the
                // component is built.
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper = this.componentContext;
                // A wrapper kept from an earlier attach must belong to this same activity. On a
                // first attach the wrapper is still null, so the check passes.
                if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                // checkState throws with this message when the flag is false, for example when a
                // fragment instance is kept and attached to a new activity while its old wrapper
                // still points at the previous one.
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                // The wrapper is created before injection. Both steps are guarded, so a repeated
                // attach to the same activity does nothing further here.
                ensureComponentManager();
                injectOnce();
                return;
            case 2:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper2 = this.componentContext;
                if (contextWrapper2 != null && FragmentComponentManager.findActivity(contextWrapper2) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                // Same guard for id 2; an attach to a different activity stops here, before either
                // ensureComponentManager or injectOnce runs.
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 3:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper3 = this.componentContext;
                if (contextWrapper3 != null && FragmentComponentManager.findActivity(contextWrapper3) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 4:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper4 = this.componentContext;
                if (contextWrapper4 != null && FragmentComponentManager.findActivity(contextWrapper4) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 5:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper5 = this.componentContext;
                if (contextWrapper5 != null && FragmentComponentManager.findActivity(contextWrapper5) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 6:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper6 = this.componentContext;
                if (contextWrapper6 != null && FragmentComponentManager.findActivity(contextWrapper6) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                // Same ordering for id 6: host first, then the activity check, then the wrapper,
                // then injection.
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 7:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper7 = this.componentContext;
                if (contextWrapper7 != null && FragmentComponentManager.findActivity(contextWrapper7) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 8:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper8 = this.componentContext;
                if (contextWrapper8 != null && FragmentComponentManager.findActivity(contextWrapper8) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 9:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper9 = this.componentContext;
                if (contextWrapper9 != null && FragmentComponentManager.findActivity(contextWrapper9) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 10:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper10 = this.componentContext;
                if (contextWrapper10 != null && FragmentComponentManager.findActivity(contextWrapper10) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 11:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper11 = this.componentContext;
                if (contextWrapper11 != null && FragmentComponentManager.findActivity(contextWrapper11) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 12:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper12 = this.componentContext;
                if (contextWrapper12 != null && FragmentComponentManager.findActivity(contextWrapper12) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            case 13:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper13 = this.componentContext;
                if (contextWrapper13 != null && FragmentComponentManager.findActivity(contextWrapper13) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                // For id 13 the check also runs before injection, so a mismatched activity never
                // reaches the theme database checks in injectOnce.
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
            // The default branch covers id 0 and ids 14 and above, and repeats the sequence of the
            // numbered cases.
            default:
                super.onAttach(activity);
                FragmentContextWrapper contextWrapper14 = this.componentContext;
                if (contextWrapper14 != null && FragmentComponentManager.findActivity(contextWrapper14) != activity) {
                    attachedToSameActivity = false;
                } else {
                    attachedToSameActivity = true;
                }
                dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager();
                injectOnce();
                return;
        }
    }

    /**
     * No activity comparison happens here. androidx's Fragment.onAttach(Context) forwards to
     * onAttach(Activity) when the host has an activity, so the check above runs inside
     * super.onAttach, and the two calls that follow find their work already done.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        switch (this.classId) {
            case 1:
                // The superclass must run first so that super.getContext() is set before
                // ensureComponentManager reads it.
                super.onAttach(context);
                ensureComponentManager();
                // Injection runs here directly for hosts without an activity, where
                // onAttach(Activity) is not reached; the injected flag stops a second pass
                // otherwise.
                injectOnce();
                return;
            case 2:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 3:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 4:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 5:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 6:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 7:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 8:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 9:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 10:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 11:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 12:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            case 13:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
            // The default branch handles id 0 and ids above 13, with the same three steps.
            default:
                super.onAttach(context);
                ensureComponentManager();
                injectOnce();
                return;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Returns a clone of the framework inflater whose context is a Hilt wrapper around the
        // original inflater and this fragment, so views inflated through it can reach the
        // fragment's component. A new wrapper is made on every call; componentContext is not
        // reused here.
        switch (this.classId) {
            case 1:
                LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
                // cloneInContext leaves the original inflater unchanged, so other users of it do
                // not see this fragment's wrapper.
                return onGetLayoutInflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
            case 2:
                LayoutInflater onGetLayoutInflater2 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater2.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater2, this));
            case 3:
                LayoutInflater onGetLayoutInflater3 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater3.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater3, this));
            case 4:
                LayoutInflater onGetLayoutInflater4 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater4.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater4, this));
            case 5:
                LayoutInflater onGetLayoutInflater5 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater5.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater5, this));
            case 6:
                LayoutInflater onGetLayoutInflater6 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater6.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater6, this));
            case 7:
                LayoutInflater onGetLayoutInflater7 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater7.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater7, this));
            case 8:
                LayoutInflater onGetLayoutInflater8 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater8.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater8, this));
            case 9:
                LayoutInflater onGetLayoutInflater9 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater9.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater9, this));
            case 10:
                LayoutInflater onGetLayoutInflater10 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater10.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater10, this));
            case 11:
                LayoutInflater onGetLayoutInflater11 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater11.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater11, this));
            case 12:
                LayoutInflater onGetLayoutInflater12 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater12.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater12, this));
            case 13:
                LayoutInflater onGetLayoutInflater13 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater13.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater13, this));
            default:
                // The default branch serves id 0 and every id above 13 with the same wrapping.
                LayoutInflater onGetLayoutInflater14 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater14.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater14, this));
        }
    }
}
