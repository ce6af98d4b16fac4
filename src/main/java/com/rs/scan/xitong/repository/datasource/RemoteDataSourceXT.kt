/*
 * Wraps calls on the service of SupRetrofitClientXT(1) and turns each response into a
 * DDResultDataSup. Update and feedback go through a public method that passes a worker method to
 * safeApiCall. The worker maps code 200 to Success with the data, and any other code to Error
 * holding an IOException. Translation instead treats code 0 as success and reports failures as
 * ErrorMessage. The license, stretch and wine calls wrap the raw response in Success without
 * checking it, and every method builds a new client per call.
 */
package com.rs.scan.xitong.repository.datasource

import com.rs.scan.xitong.api.SupRetrofitClientXT
import com.rs.scan.xitong.bean.BusinessLicenseResponse
import com.rs.scan.xitong.bean.RedWineResponse
import com.rs.scan.xitong.bean.StretchRestoreResponse
import com.rs.scan.xitong.bean.TranslationResponse
import com.rs.scan.xitong.bean.XTSupFeedbackBean
import com.rs.scan.xitong.bean.XTSupUpdateBean
import com.rs.scan.xitong.bean.XTSupUpdateRequest
import com.rs.scan.xitong.bean.base.DDResultDataSup
import com.rs.scan.xitong.util.safeApiCall
import com.rs.scan.xitong.util.XTObjectUtils

import java.io.IOException
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

class RemoteDataSourceXT {

    /**
     * Runs updateStatu inside safeApiCall; updateStatu itself catches nothing thrown by the
     * network call.
     */
    suspend fun getUpdateStatu(request: XTSupUpdateRequest): DDResultDataSup<XTSupUpdateBean> {
        return safeApiCall { updateStatu(request) }
    }

    suspend fun updateStatu(request: XTSupUpdateRequest): DDResultDataSup<XTSupUpdateBean> {
        val supRetrofitClientXT = SupRetrofitClientXT(1)
        val service = supRetrofitClientXT.service
        val result = service.getUpdate(request)
        // Only code 200 counts as success. For example, code 500 with message "x" yields Error
        // wrapping IOException "Failed to x".
        return if (result.code == 200) {
            DDResultDataSup.Success(result.data)
        } else {
            DDResultDataSup.Error(IOException("Failed to ${result.message}"))
        }
    }

    suspend fun feedback(bean: XTSupFeedbackBean): DDResultDataSup<String> {
        // Same pattern as getUpdateStatu: the worker below does the request and safeApiCall wraps
        // it.
        return safeApiCall { requestFeedback(bean) }
    }

    suspend fun requestFeedback(feedbackBody: XTSupFeedbackBean): DDResultDataSup<String> {
        val supRetrofitClientXT = SupRetrofitClientXT(1)
        val service = supRetrofitClientXT.service
        val result = service.getFeedResult(feedbackBody)
        return if (result.code == 200) {
            DDResultDataSup.Success(result.data)
        } else {
            DDResultDataSup.Error(IOException("Failed to get feedback${result.message}"))
        }
    }

    /**
     * Not passed through safeApiCall, so exceptions from the request reach the caller.
     */
    suspend fun getTranslation(
        cacheControl: String,
        headers: HashMap<String, RequestBody?>,
        body: MultipartBody.Part
    ): DDResultDataSup<TranslationResponse?> {
        val supRetrofitClientXT = SupRetrofitClientXT(1)
        val service = supRetrofitClientXT.service
        val result = service.getTranslation(cacheControl, headers, body)
        // Success here is code 0, not 200. A code-0 response whose data XTObjectUtils.isEmpty
        // reports as empty still becomes ErrorMessage.
        if (result.code == 0) {
            if (!XTObjectUtils.isEmpty(result.data)){
                return DDResultDataSup.Success(result.data)
            }
            return DDResultDataSup.ErrorMessage("failed to translation")

        } else {
            return DDResultDataSup.ErrorMessage(result.message)
        }
    }

        /**
         * 营业执照识别
         */
    suspend fun businessLicense(cacheControl: String,headers: HashMap<String, String?>): DDResultDataSup<BusinessLicenseResponse?> {
        val supRetrofitClientXT = SupRetrofitClientXT(1)
        val service = supRetrofitClientXT.service
        val result = service.businessLicense(cacheControl,headers)
        // No status field is checked, so any response that arrives without an exception becomes
        // Success.
        return DDResultDataSup.Success(result)
    }

    /**
     * 拉伸还原
     */
    suspend fun stretchRestore(cacheControl: String,headers: HashMap<String, String?>): DDResultDataSup<StretchRestoreResponse?> {
        val supRetrofitClientXT = SupRetrofitClientXT(1)
        val service = supRetrofitClientXT.service
        val result = service.stretchRestore(cacheControl,headers)
        // Same as businessLicense: the unchecked response is wrapped directly.
        return DDResultDataSup.Success(result)
    }

    /**
     * 红酒鉴定
     */
    suspend fun redWine(cacheControl: String,headers: HashMap<String, String?>): DDResultDataSup<RedWineResponse?> {
        val supRetrofitClientXT = SupRetrofitClientXT(1)
        val service = supRetrofitClientXT.service
        val result = service.redWine(cacheControl,headers)
        return DDResultDataSup.Success(result)
    }

}
