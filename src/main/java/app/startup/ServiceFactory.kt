/*
 * Supplies values through one zero-argument function class, where the integer kind fixed at
 * construction picks what invoke returns. The companion holds shared instances for most kinds,
 * which callers use as plain () -> Any? suppliers. invoke sends each kind to one of three helpers
 * for lists, contexts or trailers, or returns a fixed value directly. Kind 21, and any kind above
 * 21 or below 0, ends in createTrailers and throws IllegalStateException when invoked.
 */
package app.startup

import java.util.concurrent.ConcurrentHashMap
import app.core2.c1_2
import tk.c0_2
import tk.f_2
import tk.r_2
import tk.v_2
import tk.z_2
import wk.x_2

// One shared supplier class; the value it produces is picked by its kind.
class ServiceFactory(val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {

    /**
     * Each field is one shared instance built once for its kind. The companion has no instances
     * for kinds 10 and 14, but invoke still handles both.
     */
    companion object {
        @JvmField val listSupplier = ServiceFactory(0)
        @JvmField val mutableListSupplier = ServiceFactory(1)
        @JvmField val arrayListSupplier = ServiceFactory(2)
        @JvmField val linkedListSupplier = ServiceFactory(3)
        @JvmField val emptyListSupplier = ServiceFactory(4)
        @JvmField val pendingSupplier = ServiceFactory(5)
        @JvmField val sentinelSupplier = ServiceFactory(6)
        @JvmField val voidSupplier = ServiceFactory(7)
        @JvmField val concurrentMapSupplier = ServiceFactory(8)
        @JvmField val serviceObjectSupplier = ServiceFactory(9)
        @JvmField val unitValueSupplier = ServiceFactory(11)
        @JvmField val classSupplier = ServiceFactory(12)
        @JvmField val nullSupplier = ServiceFactory(13)
        @JvmField val contextSupplier = ServiceFactory(15)
        @JvmField val dispatcherSupplier = ServiceFactory(16)
        @JvmField val scopeSupplier = ServiceFactory(17)
        @JvmField val elementSupplier = ServiceFactory(18)
        @JvmField val interceptorSupplier = ServiceFactory(19)
        @JvmField val trailersSupplier = ServiceFactory(20)
        @JvmField val fallbackTrailersSupplier = ServiceFactory(21)
        @JvmField val defaultTrailersSupplier = ServiceFactory(22)
    }

    /**
     * Every kind gives a new empty ArrayList, so suppliers 0 to 4 differ only in kind, not in
     * result, and each call returns a fresh list.
     */
    fun createList(): MutableList<Any?> = when (kind) {
        0 -> ArrayList()
        1 -> ArrayList()
        2 -> ArrayList()
        3 -> ArrayList()
        else -> ArrayList()
    }

    /**
     * Kinds 15 to 18 each map to their own shared b value. Kind 19 and every other kind fall to
     * f_2.b, so interceptorSupplier (19) returns f_2.b.
     */
    fun createContext(): qk.g_2 = when (kind) {
        15 -> c0_2.b
        16 -> v_2.b
        17 -> r_2.b
        18 -> z_2.b
        else -> f_2.b
    }

    /**
     * Only kind 20 yields a value. Every other kind throws, so fallbackTrailersSupplier (21) and
     * defaultTrailersSupplier (22) fail when invoked.
     */
    fun createTrailers(): x_2 = when (kind) {
        20 -> cj.a_2.m()
        21 -> throw IllegalStateException("trailers not available".toString())
        else -> throw IllegalStateException("trailers not available".toString())
    }

    override fun invoke(): Any? = when (kind) {
        0 -> createList()
        1 -> createList()
        2 -> createList()
        3 -> createList()
        4 -> createList()
        5, 6, 7 -> Unit
        8 -> ConcurrentHashMap<Any?, Any?>()
        9 -> ye.a_2()
        // The cast throws ClassCastException if the value is not an ye.i_2.
        10 -> ye.h_2.b.value as ye.i_2
        11 -> Unit
        12 -> Any::class.java
        // nullSupplier makes invoke return null, so callers of these suppliers must accept a null
        // result.
        13 -> null
        14 -> c1_2()
        15 -> createContext()
        16 -> createContext()
        17 -> createContext()
        18 -> createContext()
        19 -> createContext()
        20 -> createTrailers()
        21 -> createTrailers()
        else -> createTrailers()
    }
}
