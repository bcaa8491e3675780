/*
 * Hands a view model its store by reading viewModelStore from the lazy owner on each call. invoke
 * goes through store, and every kind takes the same path.
 */
package app.announcer.coroutines

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// One class serves several view-model owners; kind tells them apart.
class ViewModelStoreLambda(
    val owner: Lazy<ViewModelStoreOwner>,
    val kind: Int
) : () -> ViewModelStore {

    /**
     * Reading owner.value resolves the Lazy on the first call, so the owner must be available by
     * then.
     */
    fun store(): ViewModelStore {
        return when (kind) {
            0 -> owner.value.viewModelStore
            1 -> owner.value.viewModelStore
            2 -> owner.value.viewModelStore
            else -> owner.value.viewModelStore
        }
    }

    override fun invoke(): ViewModelStore {
        return when (kind) {
            0 -> store()
            1 -> store()
            2 -> store()
            else -> store()
        }
    }
}
