/*
 * Builds this activity's dependency-injection component on demand and fills the fields of one of
 * two concrete activities from it. The init block registers a context-available listener, so
 * inject runs while AndroidX's onCreate attaches the context. Subclass code after super.onCreate
 * can therefore use the injected fields. The component manager is created lazily under a lock,
 * onCreate then takes its saved-state holder, and onDestroy clears that holder.
 */
package app.announcer.support

import a4.AnnouncerBinding
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import app.calltest.control.AppComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.announcer.AnnouncerPreferences
import v3.ContactRepository
import w3.CallTestRepository

/**
 * Base class for Hilt-enabled Activities.
 *
 * Creates and holds the activity's component and injects the fields of
 * [MainActivity] (activityType 0) or [CallTestActivity] (any other value).
 */
abstract class HiltBaseActivity(private val activityType: Int) :
    AppCompatActivity(), GeneratedComponentManager<Any> {

    @Volatile
    private var generatedComponentManager: ActivityComponentManager? = null
    private var componentManager: SavedStateHandleHolder? = null
    /**
     * It is protected, so subclasses can synchronize on the same object.
     */
    protected val lock = Any()
    /**
     * It is not guarded by the lock. It is set before any cast runs, so a later call returns at
     * once even if the first injection threw partway.
     */
    private var injected = false

    fun registerContextListener() {
        // Inject dependencies once a context is available.
        addOnContextAvailableListener { inject() }
    }

    override fun generatedComponent(): Any {
        return obtainGeneratedComponentManager().generatedComponent()
    }

    /**
     * Returns the component manager for this activity, creating it if needed.
     */
    fun obtainGeneratedComponentManager(): ActivityComponentManager {
        if (generatedComponentManager == null) {
            synchronized(lock) { // Guard initialization of the component manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!
    }

    fun initComponentManager() {
        // When the application isn't a GeneratedComponentManager, componentManager stays null, and
        // onDestroy handles that with ?..
        if (application is GeneratedComponentManager<*>) {
            val holder = obtainGeneratedComponentManager().savedStateHandleHolder
            componentManager = holder
            // Extras are supplied only while the holder reports itself invalid, so a valid holder
            // keeps the extras it already has.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponentManager()
    }

    override fun onDestroy() {
        super.onDestroy()

        componentManager?.clear()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        // Wraps the default factory so that Hilt view models can be created.
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun inject() {
        if (!injected) {
            injected = true
            // activityType must match the concrete subclass. 0 casts this to MainActivity and any
            // other value casts it to CallTestActivity, and a mismatch throws ClassCastException
            // during injection.
            when (activityType) {
                0 -> {
                    // The main activity receives only its preferences, reached through the
                    // activity component's appComponent.
                    val component: MainActivityComponent = generatedComponent() as MainActivityComponent
                    val activity = this as MainActivity

                    val activityComponent = component as ActivityComponent
                    val appComponent = activityComponent.appComponent

                    activity.preferences = appComponent.preferencesHelperProvider.get() as AnnouncerPreferences
                }
                else -> {
                    val component: AppComponent = generatedComponent() as AppComponent
                    val activity = this as CallTestActivity

                    val activityComponent = component as ActivityComponent
                    // The call-test activity receives one binding from the activity component and
                    // three values from the app component. Each is fetched from its provider at
                    // injection time.
                    activity.announcerBinding = activityComponent.announcerBindingProvider.get() as AnnouncerBinding
                    val appComponent = activityComponent.appComponent

                    activity.callTestRepository = appComponent.contactsRepositoryProvider.get() as CallTestRepository
                    activity.preferenceStore = appComponent.preferencesHelperProvider.get() as AnnouncerPreferences
                    activity.contactRepository = appComponent.contactsDaoProvider.get() as ContactRepository
                }
            }
        }
    }

    init {
        // Registering in the initializer puts the listener in place before the context is
        // attached, as inject needs.
        registerContextListener()
    }
}
