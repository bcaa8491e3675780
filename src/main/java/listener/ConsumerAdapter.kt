/*
 * Serves as a one-argument callback for host: mode 0 ignores the argument and calls refresh(), and
 * any other mode casts it to ObservedValue and stores it as currentValue.
 */
package listener

import model.ObservedValue

class ConsumerAdapter(val host: ConsumerHost, val mode: Int) : (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        when (mode) {
            0 -> {
                host.refresh()
            }
            else -> host.currentValue = argument as ObservedValue
        }
    }
}
