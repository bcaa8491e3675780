package app.ui.dialpad

// Injector interfaces (Hilt's generated-injector role) served by app.announcer.support.ViewModelComponentImpl,
// the fragment component: each fragment casts its generatedComponent() to its own one.
interface CallHistoryFragmentInjector
interface DialerContactsFragmentInjector
interface DialerFavoritesFragmentInjector
interface DialerHomeFragmentInjector
interface DialerSettingsFragmentInjector
interface FragmentDialPadInjector
