/*
 * Applies a Host's settings to a ConfigBuilder: mode 0 copies the owner's flags first, and other
 * modes only call configure.
 */
package callbacks

import config.ConfigBuilder

class ActionLambda(val owner: Host, val mode:Int):(ConfigBuilder) -> Unit {
    override fun invoke(p1: ConfigBuilder) {
        when(mode){
            0-> {
                p1.setFlags(owner.flags)
                owner.configure(p1)
            }
            else->{
                owner.configure(p1)
            }
        }

    }
}
