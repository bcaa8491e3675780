package config

/** An on/off switch for one feature, picked by its id. */
class FeatureToggle(val id: Int) {
    var enabled: Boolean = false
}
