package app.upload.api

import com.galvedex.zdocs.upload.models.client.MergeConfig
import com.galvedex.zdocs.upload.models.server.ZDocsFileResult
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The zDocs upload server: uploads files as multipart parts and merges uploaded files. */
interface UploadApi {
    @Multipart
    @POST("files")
    fun uploadFiles(@Part files: Array<MultipartBody.Part>): Single<ZDocsFileResult>

    @POST("files/merge")
    fun mergeFiles(@Body mergeConfig: MergeConfig): Single<ZDocsFileResult>
}
