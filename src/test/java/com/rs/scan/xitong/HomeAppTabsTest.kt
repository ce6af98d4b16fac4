/*
 * Robolectric tests of MainActivity's home and app tabs, with network data set up by stubData.
 * They cover today's history list and its paging by arrows and by swipes. They also cover the
 * tiles that open the camera and then the tensile screen, the readings XTTensileActivity shows for
 * each content type, and the version check on the app tab. History loads in the home fragment's
 * launch1 job, which is read by reflection, and the tests wait for it to complete before
 * inspecting the list.
 */
package com.rs.scan.xitong

import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.rs.scan.xitong.api.SupRetrofitClientXT
import com.rs.scan.xitong.dao.Photo
import com.rs.scan.xitong.dialog.NewVersionDialogXT
import com.rs.scan.xitong.ui.MainActivity
import com.rs.scan.xitong.ui.camera.XTCameraNewActivity
import com.rs.scan.xitong.ui.home.XTHomeFragmentScan
import com.rs.scan.xitong.ui.home.XTTensileActivity
import com.rs.scan.xitong.ui.translate.CameraTranslateActivity
import com.rs.scan.xitong.util.XTMmkvUtil
import com.rs.scan.xitong.vm.XTMainViewModelSup
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeAppTabsTest : TestSupport() {

    /**
     * Starts MainActivity, selects a tab (home by default) and runs its fragment transaction.
     */
    private fun launch(tab: Int = R.id.tv_tab_home): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(tab).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    /**
     * launch1 is private in the fragment, so it is read by reflection; a completed job means the
     * history call has ended, whether it succeeded or failed.
     */
    private fun MainActivity.historyDone(): Boolean {
        val field = XTHomeFragmentScan::class.java.getDeclaredField("launch1").apply { isAccessible = true }
        return (field.get(supportFragmentManager.findFragmentById(R.id.fl_container)) as Job).isCompleted
    }

    @Test
    fun historyOfTodayIsListedAndPagedByTheArrows() {
        stubData(historyRows = 25)
        val activity = launch()
        val today = Calendar.getInstance()
        // The date label is the current month and day; Calendar months count from 0, hence the +
        // 1.
        assertEquals("${today.get(Calendar.MONTH) + 1}月${today.get(Calendar.DAY_OF_MONTH)}日",
            activity.findViewById<TextView>(R.id.tv_today_history_date).text)
        val list = activity.findViewById<RecyclerView>(R.id.tv_today_history_recycler)
        waitFor { activity.historyDone() }
        // All 25 stubbed rows reach the adapter.
        assertEquals(25, list.adapter!!.itemCount)

        val after = activity.findViewById<View>(R.id.tv_today_history_date_after)
        // after advances one page; a second click stays at one width, since the test expects 25
        // rows to fill two pages and scrollToPosition clamps at the last.
        after.performClick()
        assertEquals(list.width, list.computeHorizontalScrollOffset())
        after.performClick()
        assertEquals(list.width, list.computeHorizontalScrollOffset())
        activity.findViewById<View>(R.id.tv_today_history_date_before).performClick()
        // before goes back to page 0.
        assertEquals(0, list.computeHorizontalScrollOffset())
    }

    @Test
    fun aSwipePastAThirdOfThePageTurnsItAndAShorterOneDoesNot() {
        stubData(historyRows = 25)
        val activity = launch()
        waitFor { activity.historyDone() }
        val list = activity.findViewById<RecyclerView>(R.id.tv_today_history_recycler)
        // Two fifths of a page is past the one-third threshold, so the snap carries on to page 1.
        list.smoothScrollBy(list.width * 2 / 5, 0)
        // Two seconds of main looper time lets the smooth scroll and the snap that follows it
        // finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(list.width, list.computeHorizontalScrollOffset())
        // Moving back a fifth from page 1 leaves offset 4w/5, and (4w/5 + w/3) / w = 1, so the
        // snap returns to page 1.
        list.smoothScrollBy(-list.width / 5, 0)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(list.width, list.computeHorizontalScrollOffset())
        activity.findViewById<View>(R.id.tv_today_history_date_before).performClick()
        assertEquals(0, list.computeHorizontalScrollOffset())
    }

    @Test
    fun failedHistoryCallLeavesTheListAsItWas() {
        // Nothing listens on port 1 of localhost, so the history call fails and the adapter stays
        // empty.
        SupRetrofitClientXT.HOST = "http://localhost:1/"
        val activity = launch()
        waitFor { activity.historyDone() }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.tv_today_history_recycler).adapter!!.itemCount)
    }

    @Test
    fun tilesOpenTheCameraAndItsPhotoOpensTensile() {
        // Both tabs have the same tiles under different ids, so each tab is checked in turn.
        for (tab in listOf(R.id.tv_tab_home, R.id.tv_tab_app)) {
            val activity = launch(tab)
            val tile = if (tab == R.id.tv_tab_home) R.id.ll_home3 else R.id.ll_app_home3
            activity.findViewById<View>(tile).performClick()
            val camera = shadowOf(activity).nextStartedActivityForResult
            assertEquals(XTCameraNewActivity::class.java.name, camera.intent.component!!.className)
            // The camera opens for content type 2, and isFirst is already set before it starts.
            assertEquals(2, camera.intent.getIntExtra("contentType", -1))
            assertTrue(XTMmkvUtil.getBooleanNew("isFirst"))

            // Returning 701 with a Photo makes the tab open XTTensileActivity with that photo and
            // clear isFirst.
            shadowOf(activity).receiveResult(camera.intent, 701, Intent().putExtra("photos", Photo("/p.png", 2)))
            val tensile = shadowOf(activity).nextStartedActivity
            assertEquals(XTTensileActivity::class.java.name, tensile.component!!.className)
            assertEquals("/p.png", tensile.getParcelableExtra<Photo>("photos")!!.path)
            assertFalse(XTMmkvUtil.getBooleanNew("isFirst"))

            // The second tile on each tab opens the camera translation screen directly.
            activity.findViewById<View>(if (tab == R.id.tv_tab_home) R.id.ll_home2 else R.id.ll_app_home2).performClick()
            assertEquals(CameraTranslateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun tensileGivesEachTileItsReading() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "t.png")
        // Writes a real 4x4 PNG, so its Base64 length can be compared with the image_length the
        // screen reports.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val base64Length = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP).length
        fun open(contentType: Int): XTTensileActivity {
            val activity = Robolectric.buildActivity(XTTensileActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
                XTTensileActivity::class.java).putExtra("photos", Photo(file.path, contentType))).setup().get()
            waitFor { activity.findViewById<TextView>(R.id.tv_status).text.isNotEmpty() }
            return activity
        }
        // Type 3 shows a restored image, type 2 reports only the image length, and type 4 adds an
        // unrecognised wine name and shows no image.
        val restored = open(3)
        assertEquals("还原完成", restored.findViewById<TextView>(R.id.tv_status).text)
        assertNotNull(restored.findViewById<ImageView>(R.id.iv_result).drawable)
        assertEquals("image_length：$base64Length", open(2).findViewById<TextView>(R.id.tv_status).text.toString())
        val wine = open(4)
        assertEquals("wineNameCn：未识别\nimage_length：$base64Length", wine.findViewById<TextView>(R.id.tv_status).text.toString())
        assertNull(wine.findViewById<ImageView>(R.id.iv_result).drawable)
    }

    @Test
    fun appTabRaisesTheUpdateDialogOnlyForANewerVersion() {
        // Version 1.0.0 is expected to match the installed one, so no dialog appears once the
        // viewmodel has data.
        stubData(versionId = "1.0.0")
        val same = launch(R.id.tv_tab_app)
        val vm = ViewModelProvider(same.supportFragmentManager.findFragmentById(R.id.fl_container)!!).get(XTMainViewModelSup::class.java)
        waitFor { vm.data.value != null }
        assertNull(ShadowDialog.getLatestDialog())

        // 1.0.10 must count as newer than 1.0.0, and confirming the dialog opens the stubbed apk
        // address.
        stubData(versionId = "1.0.10")
        val activity = launch(R.id.tv_tab_app)
        waitFor { ShadowDialog.getLatestDialog() is NewVersionDialogXT }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("http://localhost/app.apk", shadowOf(activity).nextStartedActivity.dataString)
    }
}
