/*
 * Retrofit endpoints, all suspend calls. Paths are relative, so they resolve against the base URL
 * the client was built with; a base ending in "app/" turns "feedback" into "app/feedback". The
 * app-server calls return the DDResponseSup wrapper. The recognition calls and the history call
 * return their reply bodies directly.
 */
package com.rs.scan.xitong.api

import com.rs.scan.xitong.bean.BusinessLicenseResponse
import com.rs.scan.xitong.bean.RedWineResponse
import com.rs.scan.xitong.bean.StretchRestoreResponse
import com.rs.scan.xitong.bean.TodayHistoryBean
import com.rs.scan.xitong.bean.TranslationResponse
import com.rs.scan.xitong.bean.XTSupFeedbackBean
import com.rs.scan.xitong.bean.XTSupUpdateBean
import com.rs.scan.xitong.bean.XTSupUpdateRequest
import com.rs.scan.xitong.bean.base.DDResponseSup
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import java.util.HashMap

interface ApiServiceSup {

    /**
     * The request object is written as the JSON body by the converter the client registers.
     */
    @POST("config/update")
    suspend fun getUpdate(@Body request: XTSupUpdateRequest): DDResponseSup<XTSupUpdateBean>

    @POST("feedback")
    suspend fun getFeedResult(@Body bean: XTSupFeedbackBean): DDResponseSup<String>

    /**
     * Each PartMap entry becomes a part named by its key. The Part has no name in the annotation,
     * so the MultipartBody.Part must carry its own. Retrofit throws on a null map value.
     */
    @Multipart
    @POST("translation")
    suspend fun getTranslation(
        @Header("Cache-Control") cacheControl: String,
        @PartMap headers: HashMap<String, RequestBody?>,
        @Part body: MultipartBody.Part
    ): DDResponseSup<TranslationResponse>

    /**
     * Each map entry becomes one form field, and Retrofit throws if a value is null. The
     * Cache-Control argument is sent as a request header.
     */
    @FormUrlEncoded
    @POST("businessLicense")
    suspend fun businessLicense(@Header("Cache-Control") cacheControl: String, @FieldMap headers: HashMap<String, String?>): BusinessLicenseResponse

    @FormUrlEncoded
    @POST("stretchRestore")
    suspend fun stretchRestore(@Header("Cache-Control") cacheControl: String, @FieldMap headers: HashMap<String, String?>): StretchRestoreResponse

    @FormUrlEncoded
    @POST("redWine")
    suspend fun redWine(@Header("Cache-Control") cacheControl: String, @FieldMap headers: HashMap<String, String?>): RedWineResponse

    /**
     * Each entry becomes a query parameter through its toString, and a null value makes Retrofit
     * throw.
     */
    @GET("queryEvent")
    suspend fun getTodayHistoryList(@QueryMap map: HashMap<String, Any>): TodayHistoryBean
}
