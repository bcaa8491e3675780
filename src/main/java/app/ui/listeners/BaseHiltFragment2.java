/*
 * Connects a dialog fragment to Hilt. Both onAttach overloads build a context wrapper once through
 * ensureComponentManager and then call injectFragment, which takes the component from
 * generatedComponent and sets the preferences field of the LocationSearchFragment subclass. The
 * component manager is created lazily under double-checked locking. The same wrapper backs
 * getContext() and the layout inflater, so views and callers see the Hilt context rather than the
 * raw host.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.announcer.AnnouncerPreferences;
import app.announcer.support.ViewModelComponentImpl;

/**
 * Hilt base for {@link LocationSearchFragment}: wraps the fragment context and injects its dependencies once.
 */
public abstract class BaseHiltFragment2 extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Context wrapper, built once on the first attach or the first getContext() call.
     */
    public ContextWrapper componentManager;
    /**
     * Read from FragmentGetContextFix when the wrapper is built. When true, getContext() keeps
     * returning the wrapper after the host context is gone, instead of null.
     */
    public boolean fallbackEnabled;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponentManager;
    public final Object lock = new Object();
    /**
     * Set to true before the injection steps run, so a later attach never injects again.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        boolean sameActivity = true;
        // A wrapper left from an earlier attach must belong to the same activity; otherwise
        // checkState throws an IllegalStateException with the message below.
        if (contextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.fragmentComponentManager == null) {
            synchronized (this.lock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fallbackEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // The component must implement LocationSearchFragmentInjector and be a
            // ViewModelComponentImpl, and this must be a LocationSearchFragment; any other type
            // makes a cast throw ClassCastException.
            LocationSearchFragmentInjector injector = (LocationSearchFragmentInjector) generatedComponent();
            ((LocationSearchFragment) this).preferences = (AnnouncerPreferences) ((ViewModelComponentImpl) injector).applicationComponent.preferencesHelperProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and fallbackEnabled false, returns null as a detached fragment
        // would; otherwise the cached wrapper is built if needed and returned.
        if (super.getContext() == null && !this.fallbackEnabled) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }
}
