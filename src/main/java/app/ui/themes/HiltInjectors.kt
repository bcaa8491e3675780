package app.ui.themes

// Injector interfaces (Hilt's generated-injector role) served by app.announcer.support.ViewModelComponentImpl,
// the fragment component: each fragment casts its generatedComponent() to its own one.
interface CallActionsFragmentInjector
interface CustomThemesFragmentInjector
interface DialerThemesFragmentInjector
interface ThemeViewFragmentInjector
