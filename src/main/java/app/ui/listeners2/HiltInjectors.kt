package app.ui.listeners2

// Injector interfaces (Hilt's generated-injector role) served by app.announcer.support.ViewModelComponentImpl,
// the fragment component: each fragment casts its generatedComponent() to its own one.
interface AnnounceModeFragmentInjector
interface CallAnnouncerFragmentInjector
interface CallerDetailsFragmentInjector
interface ExitFragmentInjector
interface FeedbackFragmentInjector
interface OnboardingFragmentInjector
interface PremiumFragmentInjector
interface SplashFragmentInjector
interface TimerAnnouncerFragmentInjector
