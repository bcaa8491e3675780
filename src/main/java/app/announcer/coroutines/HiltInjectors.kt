package app.announcer.coroutines

// Injector interfaces (Hilt's generated-injector role) served by app.announcer.support.ViewModelComponentImpl,
// the fragment component: each fragment casts its generatedComponent() to its own one.
interface ContactItemFragmentInjector
interface ContactListFragmentInjector
interface ContactSearchFragmentInjector
interface CustomAnnounceFragmentInjector
interface CustomThemeViewFragmentInjector
interface CustomizeContactsFragmentInjector
interface DontAnnounceFragmentInjector
interface RecentCallsFragmentInjector
interface ThemeApplyFragmentInjector
interface ContactsFragmentInjector
