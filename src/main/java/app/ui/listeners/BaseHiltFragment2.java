package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.announcer.AnnouncerPreferences;
import app.announcer.support.ViewModelComponentImpl;

/**
 * Hilt base for {@link LocationSearchFragment}: wraps the fragment context and injects its dependencies once.
 */
public abstract class BaseHiltFragment2 extends androidx.fragment.app.p_2 implements jg.b_2 {
    /**
     * Context wrapper, built once on the first attach or the first z() call.
     */
    public dagger.hilt.android.internal.managers.j_2 componentManager;
    public boolean fallbackEnabled;
    public volatile dagger.hilt.android.internal.managers.g_2 fragmentComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    /**
     * Activity form of attach. A fragment attached again to a different activity fails the check
     * with the given message. A first attach, or a repeat attach to the same activity, passes.
     */
    @Override
    public final void M(Activity activity) {
        this.F = true;
        dagger.hilt.android.internal.managers.j_2 contextWrapper = this.componentManager;
        boolean sameActivity = true;
        if (contextWrapper != null && dagger.hilt.android.internal.managers.g_2.b(contextWrapper) != activity) {
            sameActivity = false;
        }
        j8.a_2.K(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
    }

    /**
     * Context form of attach. It runs the same setup as the activity form, and the null check and
     * the injected flag turn repeats into no-ops.
     */
    @Override
    public final void N(Context context) {
        super.N(context);
        ensureComponentManager();
        injectFragment();
    }

    /**
     * Views are inflated with an inflater whose context is the Hilt wrapper, so they can reach the
     * fragment's component.
     */
    @Override
    public final LayoutInflater T(Bundle bundle) {
        LayoutInflater layoutInflater = super.T(bundle);
        return layoutInflater.cloneInContext(new dagger.hilt.android.internal.managers.j_2(layoutInflater, this));
    }

    /**
     * Double-checked locking. The volatile field is read without the lock, and only one thread
     * creates the manager.
     */
    @Override
    public final Object c() {
        if (this.fragmentComponentManager == null) {
            synchronized (this.lock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new dagger.hilt.android.internal.managers.g_2(this);
                }
            }
        }
        return this.fragmentComponentManager.c();
    }

    @Override
    public final androidx.lifecycle.c1_2 e() {
        return gc.n_2.v0(this, super.e());
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new dagger.hilt.android.internal.managers.j_2(super.z(), this);
            this.fallbackEnabled = l8.f_2.S(super.z());
        }
    }

    /**
     * injected is set before the lookup, so a second attach never injects twice. The cast assumes
     * this instance is a LocationSearchFragment.
     */
    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            LocationSearchFragmentInjector injector = (LocationSearchFragmentInjector) c();
            ((LocationSearchFragment) this).preferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).singletonComponent.announcerPreferencesProvider.get();
        }
    }

    /**
     * Returns null only when there is no base context and fallbackEnabled is false. Otherwise it
     * returns the wrapper, creating it if needed.
     */
    @Override
    public final Context z() {
        if (super.z() == null && !this.fallbackEnabled) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }
}
