/*
 * Sets both the JVM default Locale and the given context's resource configuration to a language
 * code, so strings loaded through that context afterwards use that language; applyLocale only
 * calls setAppLocale.
 */
package localization

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the app's chosen language to a context's resources. */
object ContextHelper {
    @JvmStatic
    fun setAppLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    @JvmStatic
    fun applyLocale(context: Context, languageCode: String) = setAppLocale(context, languageCode)
}
