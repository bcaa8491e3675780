/*
 * Declares a DismissListener holding a base fragment, a shared Cancellable slot and a kind number.
 */
package app.ui.listeners2

import app.listeners.Cancellable
import app.listeners.DismissListener
import app.ui.listeners.BaseFragment
import kotlin.jvm.internal.Ref

class FragmentRefHolder(private val fragment: BaseFragment, private val ref: Ref.ObjectRef<Cancellable?>, private val kind: Int) :
    DismissListener
