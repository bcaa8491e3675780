package splash

/**
 * The splash screen currently shown. SplashFragmentNew registers itself here when its view is
 * created, and the remote-config result (BooleanCallbackAdapter kind 16) starts its splash process.
 */
object SplashHolder {
    @JvmField
    var splashTarget: Any? = null
}
