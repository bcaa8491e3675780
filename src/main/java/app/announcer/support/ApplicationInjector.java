package app.announcer.support;

/** Injector of AmbApplicationClass (Hilt's generated-injector role); the application injects itself in inject(). */
public interface ApplicationInjector {
}
