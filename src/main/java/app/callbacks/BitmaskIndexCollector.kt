package app.callbacks

import ck.k_2

/**
 * Values come out in order: explicit indices first, then low-word bits ascending, then high-word
 * bits. For example, baseOffset 10 with lowBits 0b101 gives 10 and 12.
 */
suspend fun collectBitmaskIndices(target: ContactsRepository, collector: k_2<Int>) {
    target.explicitIndices?.let { eliIndicesArray ->
        for (v in eliIndicesArray) {
            collector.c(v)
        }
    }

    // Set bits of the low word, offset by baseOffset
    if (target.lowBits != 0L) {
        for (i in 0 until 64) {
            if ((target.lowBits and (1L shl i)) != 0L) {
                val value = target.baseOffset + i
                collector.c(value)
            }
        }
    }

    // Set bits of the high word, offset by baseOffset plus 64
    if (target.highBits != 0L) {
        for (i in 0 until 64) {
            if ((target.highBits and (1L shl i)) != 0L) {
                val value = 64 + i + target.baseOffset
                collector.c(value)
            }
        }
    }
}
