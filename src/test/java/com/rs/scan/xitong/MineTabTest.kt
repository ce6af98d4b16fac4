/*
 * Robolectric tests of the mine tab: the version label and push switch, the update check, account
 * cancel and agreement revoke, the agreement web pages, about us and feedback. Each case starts
 * MainActivity on the mine tab; any page it opens is checked by class, then built from the started
 * intent. Server replies come from stubData and StubServer, and a host on port 1 makes the network
 * call fail.
 */
package com.rs.scan.xitong

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.rs.scan.xitong.api.SupRetrofitClientXT
import com.rs.scan.xitong.config.XTPSAC
import com.rs.scan.xitong.config.XTPSAppConfig
import com.rs.scan.xitong.dao.AppDatabase
import com.rs.scan.xitong.dao.FileDaoBean
import com.rs.scan.xitong.dialog.DeleteDialogXT
import com.rs.scan.xitong.dialog.DeleteUserDialogXT
import com.rs.scan.xitong.dialog.NewVersionDialogXT
import com.rs.scan.xitong.ui.MainActivity
import com.rs.scan.xitong.ui.mine.XTAboutUsActivity
import com.rs.scan.xitong.ui.mine.XTFeedbackActivity
import com.rs.scan.xitong.ui.web.XTWebActivity
import com.rs.scan.xitong.util.XTMmkvUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTabTest : TestSupport() {

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_tab_mine).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    /**
     * Checks that the intent targets the expected class before building that activity from it.
     */
    private fun <T : android.app.Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun versionLabelAndPushSwitchThatIsKept() {
        val activity = launch()
        // The label is V followed by the version name.
        assertEquals("V 1.0.0", activity.findViewById<TextView>(R.id.tv_version).text)
        val check = activity.findViewById<View>(R.id.iv_check)
        assertFalse(check.isSelected)
        check.performClick()
        assertTrue(XTPSAC.getInstance().push)
        // A fresh launch reads the stored push flag, so the switch shows as selected.
        assertTrue(launch().findViewById<View>(R.id.iv_check).isSelected)
    }

    /**
     * Clicking the update row leads to either a dialog or a toast, so the wait ends on whichever
     * comes first.
     */
    private fun checkUpdate(): MainActivity {
        val activity = launch()
        activity.findViewById<View>(R.id.rl_update1).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null }
        return activity
    }

    @Test
    fun updateCheckShowsTheNewVersionTellsItIsTheLatestOrThatItFailed() {
        // 1.1 is newer, so the new-version dialog shows; dialogs and toasts are reset between
        // cases so the next wait sees only new ones.
        stubData(versionId = "1.1")
        checkUpdate()
        assertTrue(ShadowDialog.getLatestDialog() is NewVersionDialogXT)
        ShadowDialog.reset()

        stubData(versionId = "1.0.0")
        checkUpdate()
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()

        SupRetrofitClientXT.HOST = "http://localhost:1/"
        checkUpdate()
        assertEquals("检查更新失败，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The toast appears at once while agreement is still set; after three seconds, agreement and
     * push are cleared, the activity finishes and the file table is emptied.
     */
    private fun assertExitsAfterThreeSeconds(activity: MainActivity, toast: String) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        assertTrue(XTMmkvUtil.getBooleanNew("agreement"))
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(XTMmkvUtil.getBooleanNew("agreement"))
        assertFalse(XTPSAC.getInstance().push)
        assertTrue(activity.isFinishing)
        waitFor { runBlocking { AppDatabase.instance.FileDao().queryFileAll() }.isEmpty() }
    }

    /**
     * Sets agreement and push and stores one file, so the exit path has state to clear.
     */
    private fun signedUpWithAFile(): MainActivity {
        XTPSAppConfig.saveAgreement(true)
        XTPSAC.getInstance().push = true
        runBlocking { AppDatabase.instance.FileDao().insertFile(FileDaoBean().apply { title = "scan" }) }
        return launch()
    }

    @Test
    fun cancelAccountAsksTwiceThenExits() {
        val activity = signedUpWithAFile()
        activity.findViewById<View>(R.id.rl_delete).performClick()
        val first = ShadowDialog.getLatestDialog() as DeleteDialogXT
        first.findViewById<View>(R.id.tv_sure).performClick()
        val second = ShadowDialog.getLatestDialog() as DeleteDialogXT
        // Confirming the first dialog opens a second, distinct one with the delete_tip_1 text, and
        // confirming that one cancels the account.
        assertTrue(second !== first && second.isShowing)
        assertEquals(activity.getString(R.string.delete_tip_1), second.findViewById<TextView>(R.id.tv_content).text)
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertExitsAfterThreeSeconds(activity, "已注销，3s后将自动退出应用")
    }

    @Test
    fun revokeAgreementExits() {
        val activity = signedUpWithAFile()
        activity.findViewById<View>(R.id.rl_delete_user).performClick()
        (ShadowDialog.getLatestDialog() as DeleteUserDialogXT).findViewById<View>(R.id.tv_sure).performClick()
        assertExitsAfterThreeSeconds(activity, "已撤销协议，3s后将自动退出应用")
    }

    @Test
    fun pagesOpenWithTheirTitle() {
        // Each row opens XTWebActivity titled with the row's first TextView and loading the
        // matching asset page.
        val pages = mapOf(R.id.rl_invite1 to "user_agreement", R.id.rl_ys to "privacy_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        for ((row, key) in pages) {
            val activity = launch()
            activity.findViewById<View>(row).performClick()
            val web = open(shadowOf(activity).nextStartedActivity, XTWebActivity::class.java)
            assertEquals((activity.findViewById<View>(row) as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text },
                web.findViewById<TextView>(R.id.tv_title).text)
            assertEquals("file:///android_asset/$key.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            // Opening the asset fails if the html file is not among the app's assets.
            web.assets.open("$key.html").close()
        }
    }

    @Test
    fun aboutUsShowsNameAndVersion() {
        val activity = launch()
        activity.findViewById<View>(R.id.rl_gywm).performClick()
        val about = open(shadowOf(activity).nextStartedActivity, XTAboutUsActivity::class.java)
        assertEquals("扫描王", about.findViewById<TextView>(R.id.tv_app_name).text)
        assertEquals("V 1.0.0", about.findViewById<TextView>(R.id.tv_version).text)
    }

    @Test
    fun feedbackIsSentAndTheUserIsTold() {
        val activity = launch()
        activity.findViewById<View>(R.id.rl_yjfk).performClick()
        val feedback = open(shadowOf(activity).nextStartedActivity, XTFeedbackActivity::class.java)
        // Submitting empty text gives the failure toast; once text is entered, the submission
        // reaches StubServer, the success toast shows and the page finishes.
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast())

        feedback.findViewById<EditText>(R.id.et_feedback).setText("识别很准")
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { feedback.isFinishing }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(StubServer.FEEDBACK.contains("识别很准"))
    }
}
