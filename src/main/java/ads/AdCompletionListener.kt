package ads

/** Told when a rewarded theme ad flow has ended (ThemeAdDismissAction). */
fun interface AdCompletionListener {
    fun onComplete()
}
