package ads

/** Which native ad layout NativeAdHelper.populateNativeAdView inflates. */
enum class NativeAdStyle {
    NATIVE_5A,
    NATIVE_7A,
    NATIVE_7B,
    NATIVE_8B,
    EXIT,
    ON_BOARDING,
    HOME
}
