package textutil

/** Text checks of the input watchers (FieldFocusWatcher). */
object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
