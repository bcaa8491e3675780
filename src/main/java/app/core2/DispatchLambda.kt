/*
 * Runs one of several zero-argument bodies, chosen by caseIndex, and casts captured and extra to
 * whatever types that body needs. Cases 1 and 2 return a descriptor from createDescriptor. Case 3
 * maps alternative property names to element indices, and case 4 builds a name array. Case 0 wraps
 * a serializer taken from a schema. Case 5 and every other index notify a connection listener
 * through runListener. Passing captured or extra of the wrong type causes a ClassCastException.
 */
package app.core2

import eh.s_2
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Several lambda bodies merged into one class; caseIndex selects which one runs.
class DispatchLambda(private val captured: Any?, private val caseIndex: Int, private val extra: Any?) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
            1 -> return createDescriptor()
            2 -> return createDescriptor()
            4 -> {
                val descriptor = captured as qk.g_2
                val length = descriptor.f()
                // One slot per element; with zero elements the empty array is returned unchanged.
                val array = arrayOfNulls<String>(length)
                if (length > 0) {
                    descriptor.g(0)
                    ad.m_2.A(extra)
                    // Any element makes this fail.
                    throw NullPointerException()
                }
                return array
            }
            3 -> {
                val descriptor = captured as qk.g_2
                val serializationOptions = extra as tk.b_2
                // Maps each suggested name to the index of the element that declares it, keeping
                // insertion order.
                val linkedHashMap = LinkedHashMap<String, Int>()
                r8.w_2.o(descriptor, serializationOptions)
                val count = descriptor.f()
                for (index in 0 until count) {
                    // Only annotations of type tk.s_2 are kept for each element; a null result
                    // from eh.p_2.w3 skips that element.
                    val annotations = descriptor.h(index) as Iterable<*>
                    val matching = ArrayList<tk.s_2>()
                    for (annotation in annotations) {
                        if (annotation is tk.s_2) {
                            matching.add(annotation)
                        }
                    }
                    val namesAnnotation = eh.p_2.w3(matching) as tk.s_2?
                    if (namesAnnotation != null) {
                        val names = namesAnnotation.names
                        if (names != null) {
                            for (name in names) {
                                // A name may belong to only one property.
                                if (linkedHashMap.containsKey(name)) {
                                    // Example: if element 0 lists 'id' and element 2 lists 'id'
                                    // again, the second lookup finds 'id' mapped to 0, and the
                                    // message names elements 2 and 0. A name repeated within one
                                    // element also throws.
                                    throw pk.i_2(
                                        ad.m_2.w("The suggested name '", name, "' for property ")
                                            .append(descriptor.g(index)).append(" is already one of the names for property ")
                                            .append(descriptor.g((eh.l_2.g2(name, linkedHashMap) as Number).toInt())).append(" in ")
                                            .append(descriptor).toString(),
                                        1
                                    )
                                }
                                linkedHashMap[name] = index
                            }
                        }
                    }
                }
                // When no element supplies any names, s_2.b is returned instead of an empty map.
                return if (linkedHashMap.isEmpty()) s_2.b else linkedHashMap
            }
            5 -> {
                runListener()
                return Unit
            }
            0 -> {
                val schema = captured as re.c_2
                val contextHolder = extra as vh.d_2
                return sk.k_2(schema.c.invoke(contextHolder) as pk.b_2<*>)
            }
            else -> {
                runListener()
                return Unit
            }
        }
    }

    /**
     * Case 1 reuses holder.d when it is set. Otherwise it builds a descriptor named by extra, with
     * one element per enum constant in array order, each added with false. Case 2 builds one named
     * by captured, using qk.n_2.d, an empty array and dk.n_2(5, holder).
     */
    private fun createDescriptor(): qk.g_2 {
        when (caseIndex) {
            1 -> {
                val holder = captured as sk.a0_2
                val descriptor = holder.d as qk.g_2?
                if (descriptor == null) {
                    val name = extra as String
                    val constants = holder.c as Array<Enum<*>>
                    // Sized by the constant count; for example, three constants give three
                    // elements named after them.
                    val newDescriptor = sk.z_2(name, constants.size)
                    for (constant in constants) {
                        newDescriptor.k(constant.name, false)
                    }
                    return newDescriptor
                } else {
                    return descriptor
                }
            }
            else -> {
                val name = captured as String
                val holder = extra as sk.a0_2
                return e5.a_2.j(
                    name,
                    qk.n_2.d,
                    arrayOf(),
                    dk.n_2(5, holder)
                )
            }
        }
    }

    /**
     * Case 5 passes the connection and the ObjectRef's current element to connection.c.a. Any
     * other case passes the stream in extra to connection.c.b.
     */
    private fun runListener() {
        val connection = captured as dl.q_2
        if (caseIndex == 5) {
            connection.c.a(connection, (extra as Ref.ObjectRef<dl.b0_2>).element)
            return
        }
        try {
            connection.c.b(extra as dl.x_2)
        } catch (ex: IOException) {
            // If the listener throws an IOException, it is logged at level 4 together with
            // connection.e. Then stream.c is called with PROTOCOL_ERROR, and any IOException from
            // that call is discarded.
            el.l_2.i(
                4,
                "Http2Connection.Listener failure for ${connection.e}",
                ex
            )
            val stream = extra as dl.x_2
            try {
                stream.c(dl.b_2.PROTOCOL_ERROR, ex)
            } catch (ignored: IOException) {
            }
        }
    }
}
