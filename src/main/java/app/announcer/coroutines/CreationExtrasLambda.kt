/*
 * Supplies creation extras for a view model when the function is called. Each call reads the lazy
 * owner and returns its default creation extras if it offers a default factory, otherwise
 * CreationExtras.Empty. invoke hands straight to creationExtras, so the owner is only resolved
 * when the extras are first asked for.
 */
package app.announcer.coroutines

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// One class serves several view-model owners; kind tells them apart.
class CreationExtrasLambda(
    val owner: Lazy<ViewModelStoreOwner>,
    val kind: Int
) : () -> CreationExtras {

    /**
     * Every kind takes the same expression. The as? cast turns an owner without
     * HasDefaultViewModelProviderFactory into null, and the elvis then gives Empty, so the result
     * is never null.
     */
    fun creationExtras(): CreationExtras {
        return when (kind) {
            0 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            1 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            2 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }

    override fun invoke(): CreationExtras {
        return when (kind) {
            0 -> creationExtras()
            1 -> creationExtras()
            2 -> creationExtras()
            else -> creationExtras()
        }
    }
}
