package calltest

/**
 * Base type of CallTestActivity's companion object; the call screen's listeners hold the
 * companion under this name.
 */
open class CallTestCompanion
