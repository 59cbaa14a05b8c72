package app.upload.api

import com.galvedex.zdocs.upload.models.client.UploadLimit
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/** Upload settings of the zDocs server: the largest file it accepts. */
interface UploadConfigApi {
    @GET("files/config")
    fun getUploadLimit(): Single<UploadLimit>
}
