package ads

/** Whether an AdMob app-open ad was already shown in this process. */
object AdShowState {
    @JvmField var shownOnce: Boolean = false
}
