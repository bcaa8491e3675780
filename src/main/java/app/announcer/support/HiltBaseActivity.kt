package app.announcer.support

import a4.AnnouncerBinding
import android.os.Bundle
import androidx.lifecycle.c1_2
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import app.calltest.control.CallTestActivityComponent
import java.util.Objects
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
    androidx.appcompat.app.m_2(), jg.b_2 {

    /**
     * Volatile makes the double-checked locking below hold. Without it, another thread could see
     * the reference before the manager is fully built.
     */
    @Volatile
    private var generatedComponentManager: dagger.hilt.android.internal.managers.b_2? = null
    private var componentManager: dagger.hilt.android.internal.managers.i_2? = null
    protected val lock = Any()
    private var injected = false

    fun registerContextListener() {
        // Inject dependencies once a context is available.
        k { inject() }
    }

    override fun c(): Any {
        return obtainGeneratedComponentManager().c()
    }

    /**
     * Returns the component manager for this activity, creating it if needed.
     */
    fun obtainGeneratedComponentManager(): dagger.hilt.android.internal.managers.b_2 {
        if (generatedComponentManager == null) {
            synchronized(lock) { // Guard initialization of the component manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = dagger.hilt.android.internal.managers.b_2(this)
                }
            }
        }
        // It is not null here, since it is assigned above when missing and never reset to null.
        return generatedComponentManager!!
    }

    fun initComponentManager() {
        // When the application isn't a jg.b_2, componentManager stays null, and onDestroy handles
        // that with ?..
        if (application is jg.b_2) {
            val retainedManager = obtainGeneratedComponentManager().e
            val viewModelOwner = retainedManager.b
            val holder = (androidx.appcompat.app.c_2(
                viewModelOwner,
                hg.d_2(retainedManager, 1, retainedManager.c)
            ).n(dagger.hilt.android.internal.managers.d_2::class.java)
                    as dagger.hilt.android.internal.managers.d_2).e
            componentManager = holder
            // This is filled only when empty, so a value already held is kept. onDestroy clears it
            // again.
            if (holder.a == null) {
                holder.a = f()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponentManager()
    }

    override fun onDestroy() {
        super.onDestroy()

        componentManager?.a = null
    }

    override fun e(): c1_2 {
        // Wraps the default factory so that Hilt view models can be created.
        val defaultFactory = super.e()
        val factoryParams =
            (kotlin.jvm.internal.j_2.K(hg.a_2::class.java, this) as ActivityComponent).a()
        return hg.f_2(
            factoryParams.c as Map<*, *>,
            Objects.requireNonNull(defaultFactory),
            factoryParams.d as gg.a_2
        )
    }

    fun inject() {
        // The flag makes any later call a no-op, so fields are assigned once per instance.
        if (!injected) {
            injected = true
            // activityType must match the subclass. A value of 0 on anything but MainActivity, or
            // any other value on anything but CallTestActivity, fails with ClassCastException.
            when (activityType) {
                0 -> {
                    val component: MainActivityComponent = c() as MainActivityComponent
                    val activity = this as MainActivity

                    val activityComponent = component as ActivityComponent
                    val appComponent = activityComponent.appComponent

                    activity.preferenceStore = appComponent.preferencesHelperProvider.get() as AnnouncerPreferences
                }
                else -> {
                    val component: CallTestActivityComponent = c() as CallTestActivityComponent
                    val activity = this as CallTestActivity

                    val activityComponent = component as ActivityComponent
                    activity.announcerBinding = activityComponent.announcerBindingProvider.get() as AnnouncerBinding
                    val appComponent = activityComponent.appComponent

                    activity.callTestRepository = appComponent.callTestRepositoryProvider.get() as CallTestRepository
                    activity.preferenceStore = appComponent.preferencesHelperProvider.get() as AnnouncerPreferences
                    activity.contactRepository = appComponent.contactRepositoryProvider.get() as ContactRepository
                }
            }
        }
    }

    /**
     * This block is placed after the property declarations. Initializers run in source order, so
     * lock already holds its value when this runs.
     */
    init {
        registerContextListener()
    }
}
