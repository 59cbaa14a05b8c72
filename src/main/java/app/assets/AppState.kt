package app.assets

/** State of the self-test (doctor) run; there is an instance only while the doctor runs. */
class AppState {
    val config = Config()

    class Config {
        var nativeTest: NativeTest? = null
    }

    class NativeTest {
        var enabled = false
    }

    companion object {
        @JvmStatic
        var instance: AppState? = null
    }
}
