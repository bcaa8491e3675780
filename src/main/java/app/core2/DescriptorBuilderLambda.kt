/*
 * Builds a two-element descriptor by adding the descriptors of two serializers to a builder under
 * fixed element names.
 */
package app.core2

import pk.b_2
import qk.a_2
import kotlin.jvm.internal.Lambda

// Adds key/value elements (caseIndex 0) or first/second elements (otherwise).
class DescriptorBuilderLambda(private val firstSerializer: b_2<*>, private val secondSerializer: b_2<*>, private val caseIndex: Int) : Lambda<Unit>(1), (a_2) -> Unit {

    override fun invoke(descriptorBuilder: a_2) {
        // Both branches add firstSerializer's descriptor before secondSerializer's, so the first
        // name is always added first.
        if (caseIndex != 0) {
            val firstDescriptor = firstSerializer.descriptor
            a_2.a(descriptorBuilder, "first", firstDescriptor)
            val secondDescriptor = secondSerializer.descriptor
            a_2.a(descriptorBuilder, "second", secondDescriptor)
        } else {
            a_2.a(descriptorBuilder, "key", firstSerializer.descriptor)
            a_2.a(descriptorBuilder, "value", secondSerializer.descriptor)
        }
    }
}
