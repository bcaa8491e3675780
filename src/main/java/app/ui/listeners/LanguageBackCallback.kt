package app.ui.listeners

import androidx.activity.OnBackPressedCallback

/**
 * Back handler of the onboarding language screen: while it is registered, back does nothing, so
 * the user leaves the screen only by confirming a language.
 */
class LanguageBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {}
}
