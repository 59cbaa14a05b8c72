package config

/** Set once the app has handed additional data, which the native self-test checks for. */
object NativeTestConfig {
    @JvmField
    var enabled = false
}
