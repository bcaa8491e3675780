package app.announcer.support;

/** Injector of MainActivity: HiltBaseActivity.inject() casts the activity component to it. */
public interface MainActivityComponent {
}
