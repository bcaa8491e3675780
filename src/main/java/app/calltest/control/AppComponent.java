package app.calltest.control;

/** Injector of CallTestActivity: HiltBaseActivity.inject() casts the activity component to it. */
public interface AppComponent {
}
