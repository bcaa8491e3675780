package callbacks

/**
 * A callback that receives a short result text, such as an ad outcome ("on_dismissed", "" ...).
 * It is a (String) -> Unit, so Kotlin code can pass it wherever such a lambda is expected.
 */
interface Callback : (String) -> Unit
