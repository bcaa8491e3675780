/*
 * Wraps a downstream collector and, on each value, takes one of three paths chosen by caseId: it
 * maps stored preferences to a StringSetting, runs a suspend action before forwarding the value,
 * or turns a count into a single START command. The second constructor fixes caseId at 2 and
 * stores a shared BooleanRef as source, which serves as the once-only flag for the count path.
 */
package app.flow.collect

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import preferences.PreferenceValues
import settings.PreferenceKeys

class FlowCollectorWrapper : FlowCollector<Any?> {
    val source: Any?
    val upstream: FlowCollector<Any?>
    /**
     * Selects the branch in emit; any value other than 0 or 1 takes the count path.
     */
    val caseId : Int
    constructor(upstream: FlowCollector<Any?>, source: Any?, caseId : Int) {
        this.caseId = caseId
        this.upstream = upstream
        this.source = source
    }
    constructor(s: Ref.BooleanRef, flow: FlowCollector<Any?>) {
        this.caseId = 2
        this.source = s
        this.upstream = flow
    }

    override suspend fun emit(value: Any?) {
        when(caseId){
            0 -> {
                // Maps the stored preferences to the string value they hold
                val text = value as PreferenceValues
                val q = text.get(PreferenceKeys.stringValueKey) as String?
                upstream.emit(StringSetting(q))
            }
            1-> {
                // Runs the action for each value before passing it on
                val function = source as suspend (Any?) -> Any?
                function(value)
                upstream.emit(value)
            }
            else-> {
                collectWithIndex((value as Number).toInt())
            }
        }
    }

    // Sends START once, on the first positive count
    suspend fun collectWithIndex(index: Int) {
        val flow = upstream
        // Zero or negative counts neither emit nor touch the flag; after the first positive count,
        // later ones such as 3 following 1 emit nothing.
        if (index > 0) {
            val caseId = source as Ref.BooleanRef
            if (caseId.element) return
            caseId.element = true
            flow.emit(SharingCommand.START)
        }
    }
}
