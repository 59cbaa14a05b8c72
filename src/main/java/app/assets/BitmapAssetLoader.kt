package app.assets

import app.util.ZipExtractor
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalvitro.mobile_sdk.doctor_app.a_2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.session2.CollectorClient
import pa.SdkConstants

/// <summary>
/// BitmapAssetLoader loads bitmap assets (such as the app icon) from a zip archive in the App's CacheDir
/// Sequence to load assets:
/// 1. Check if the bitmap is cached in memory
/// 2. Unzip assets to App's CacheDir
/// 3. Full unzip path includes "px/doctor_app/" + Version ex: <cacheDir>/px/doctor_app/2.1
/// 4. If unzipping fails, start a background job and unzip again once it is done
/// 5. Retrieve a bitmap by name
/// </summary>
internal class BitmapAssetLoader(val application: Application) {

    private val gate = CollectorClient()
    private var extractedPath: String? = null
    /**
     * There is no eviction, so decoded bitmaps stay for the loader's lifetime.
     */
    private val bitmapCache = HashMap<String, Bitmap>()


    /// Load bitmap from given idName, returns null if idName was not found
    fun loadBitmap(idName: String): Bitmap? {
        // Check cache to save asset load times
        val cachedBitmap = bitmapCache[idName]
        if (cachedBitmap != null) {
            return cachedBitmap
        }

        // Look up the image in the extracted assets directory; decoding reads from disk
        val doctorAppDir = extractedPath
        // extractedPath stays null until an extraction succeeds; until then every uncached name
        // returns null.
        if (doctorAppDir != null) {
            // Asset names resolve to "<idName>.png" inside the extracted directory.
            val imageFile = File("$doctorAppDir/$idName.png")
            if (imageFile.exists()) {
                val bitmap =
                    BitmapFactory.decodeFile(imageFile.absolutePath)
                bitmapCache[idName] = bitmap
                return bitmap
            }
        }
        return null
    }

    fun whenReady(completion: (Boolean) -> Unit) {
        // The first attempt runs synchronously on the caller's thread.
        val status = unzipAssets()
        if (status) {
            completion(true)
        } else {
            // On failure there is a single retry. Its completion runs on a Default-dispatcher
            // thread, not the caller's.
            CoroutineScope(Dispatchers.Default).launch(block = a_2(this) {
                // Extract again and report the result
                completion(unzipAssets())
            })
        }
    }


    fun unzipAssets(): Boolean {
        try {
            val appId = SdkConstants.APP_ID
            val currentAppVersion = "2.1"

            val zipFile =
                File(application.cacheDir.absolutePath + "/px/doctor_app_$currentAppVersion.zip")
            val modulePath =
                application.cacheDir.absolutePath + "/px/doctor_app/$currentAppVersion"

            ZipExtractor.unzip(zipFile, modulePath)

            // This is set only after unzip returns without throwing.
            extractedPath = modulePath

            return true

        } catch (e: Exception) {
            // Any exception, such as a missing zip, yields false and leaves extractedPath
            // unchanged.
            return false
        }
    }

}
