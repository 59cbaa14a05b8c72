package bundleutil

import android.os.Bundle
import androidx.core.os.BundleCompat
import java.io.Serializable

/** Reads a Serializable value of the given class from a bundle on every API level; null when absent or of another type. */
object BundleSerializables {
    @JvmStatic
    fun <T : Serializable> getSerializable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getSerializable(bundle, key, clazz)
}
