package com.rs.scan.xitong

import com.rs.scan.xitong.api.SupRetrofitClientXT
import com.rs.scan.xitong.bean.XTSupFeedbackBean
import com.rs.scan.xitong.bean.XTSupUpdateRequest
import com.rs.scan.xitong.bean.base.DDResultDataSup
import com.rs.scan.xitong.repository.datasource.RemoteDataSourceXT
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest : TestSupport() {

    private val remote = RemoteDataSourceXT()

    private fun update(key: String) = runBlocking { remote.getUpdateStatu(XTSupUpdateRequest().apply { configKey = key }) }

    private fun translate(to: String, image: String) = runBlocking {
        val text = MediaType.parse("text/plain")
        remote.getTranslation("no-cache", hashMapOf("from" to RequestBody.create(text, "auto"), "to" to RequestBody.create(text, to)),
            MultipartBody.Part.createFormData("image", "a.png", RequestBody.create(MediaType.parse("image/png"), image)))
    }

    @Test
    fun updateIsSuccessOnlyFor200AndCatchesFailures() {
        val found = update("version_message_info") as DDResultDataSup.Success
        assertEquals(1, found.data.status)
        assertTrue(found.data.configValue!!.contains("versionId"))
        assertTrue(update("unknown") is DDResultDataSup.Error)
        SupRetrofitClientXT.HOST = "http://localhost:1/"
        assertTrue(update("version_message_info") is DDResultDataSup.Error)
    }

    @Test
    fun feedbackReachesTheServerAndEmptyTextIsAnError() = runBlocking {
        assertTrue(remote.feedback(XTSupFeedbackBean("xtsmw", "好用", "x")) is DDResultDataSup.Success)
        assertTrue(StubServer.FEEDBACK.contains("好用"))
        assertTrue(remote.feedback(XTSupFeedbackBean("xtsmw", "", "x")) is DDResultDataSup.Error)
    }

    @Test
    fun translationNeedsCodeZeroWithData() {
        assertEquals("[en] picture of 6 bytes", (translate("en", "abc中") as DDResultDataSup.Success).data!!.sumDst)
        assertEquals(DDResultDataSup.ErrorMessage("failed to translation"), translate("en", ""))
        assertEquals(DDResultDataSup.ErrorMessage("unsupported language: xx"), translate("xx", "abc"))
    }

    @Test
    fun recognitionCallsGiveTheRawReply() = runBlocking {
        val form = hashMapOf<String, String?>("image" to "aGVsbG8=")
        assertEquals("aGVsbG8=", (remote.stretchRestore("no-cache", form) as DDResultDataSup.Success).data!!.image)
        assertEquals("8", (remote.businessLicense("no-cache", form) as DDResultDataSup.Success).data!!.words_result!!["image_length"])
        assertEquals("8", (remote.redWine("no-cache", form) as DDResultDataSup.Success).data!!.result!!["image_length"])
    }
}
