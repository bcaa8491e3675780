/*
 * Supplies the factory used to build a view model. On each call it reads the lazy owner and
 * returns that owner's default factory when it has one, otherwise the fragment's own default
 * factory. invoke hands straight to factory, so the owner is first touched only when a factory is
 * requested.
 */
package app.announcer.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// One class serves several fragments; kind tells them apart.
class ViewModelFactoryLambda(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>,
    val kind: Int
) : () -> ViewModelProvider.Factory {

    /**
     * All kinds take the same expression. Because of the fallback, an owner without a default
     * factory still yields a factory, taken from the fragment.
     */
    fun factory(): ViewModelProvider.Factory {
        return when (kind) {
            0 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
            1 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
            2 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
            else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }

    override fun invoke(): ViewModelProvider.Factory {
        return when (kind) {
            0 -> factory()
            1 -> factory()
            2 -> factory()
            else -> factory()
        }
    }
}
