/*
 * Robolectric tests for the camera translation screen, the album pick and the translation result
 * page. Before each test, a back camera is registered with the shadow CameraManager so CameraX has
 * a device to find. The tests drive the UI by clicks, read started intents and their request codes
 * from the activity shadow, and feed results back with receiveResult. Preview binding and
 * translation finish asynchronously, so those tests wait on a condition before asserting.
 */
package com.rs.scan.xitong

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.provider.Settings
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.DialogFragment
import com.rs.scan.xitong.dialog.XTPermissionsTipDialog
import com.rs.scan.xitong.ui.translate.CameraTranslateActivity
import com.rs.scan.xitong.ui.translate.TranslationActivity
import com.rs.scan.xitong.ui.translate.XTPhotoAlbumActivity
import com.rs.scan.xitong.util.ZJFileUtilSup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
class CameraTranslateTest : TestSupport() {

    /**
     * Read on each use, so the application of the current test is the one used.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun addBackCamera() {
        // Describes a back-facing camera with sensor orientation 90 and the LIMITED hardware
        // level.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            val sizes = StreamConfigurationMapBuilder.newBuilder()
            // Gives each of the three output formats the same two small sizes, 320x240 and
            // 176x144.
            for (format in listOf(0x21, 0x22, 0x23)) for (size in listOf(Size(320, 240), Size(176, 144))) sizes.addOutputSize(format, size)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        }
        // Registered as camera id 0 before any activity starts, so it already exists when the
        // screen launches.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /**
     * Takes the activity through create, start and resume.
     */
    private fun launch() = Robolectric.buildActivity(CameraTranslateActivity::class.java).setup().get()

    /**
     * Returns the resource id the ImageView's drawable was loaded from, which shows which icon is
     * displayed.
     */
    private fun icon(activity: CameraTranslateActivity, id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun withThePermissionThePreviewIsBound() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        // preview is private, so it is read by reflection; the test waits until it is set, then
        // checks that CameraX reports it bound.
        val field = CameraTranslateActivity::class.java.getDeclaredField("preview").apply { isAccessible = true }
        waitFor { field.get(activity) != null }
        assertTrue(ProcessCameraProvider.getInstance(activity).get().isBound(field.get(activity) as Preview))
        // The flash has not been toggled yet, so the closed flash icon is expected.
        assertEquals(R.mipmap.ic_camera_light_close, icon(activity, R.id.iv_cameta_light))
    }

    @Test
    fun withoutThePermissionATipLeadsToTheSettings() {
        val activity = launch()
        // Without a grant, the shutter button asks for the CAMERA permission alone.
        activity.findViewById<View>(R.id.take_photo_button).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Delivering a denial and idling the main looper lets the permission tip dialog appear.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as XTPermissionsTipDialog).findViewById<View>(R.id.tv_sure).performClick()
        // Confirming the tip opens this app's details page in system settings, for a result with
        // request code 799.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:" + app.packageName, settings.intent.dataString)
        assertEquals(799, settings.requestCode)
    }

    @Test
    fun gridAndFlashToggleWithTheirIcons() {
        val activity = launch()
        val grid = activity.findViewById<View>(R.id.gridview)
        // The grid toggles: the first click shows the overlay with its icon, and the second hides
        // it and switches the icon back.
        activity.findViewById<View>(R.id.iv_cameta_gril).performClick()
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(R.mipmap.ic_camera_grid, icon(activity, R.id.iv_cameta_gril))
        activity.findViewById<View>(R.id.iv_cameta_gril).performClick()
        assertEquals(View.GONE, grid.visibility)
        assertEquals(R.mipmap.ic_camera_gril_close, icon(activity, R.id.iv_cameta_gril))

        // The flash icon also toggles, from closed to on and back.
        activity.findViewById<View>(R.id.iv_cameta_light).performClick()
        assertEquals(R.mipmap.ic_camera_light, icon(activity, R.id.iv_cameta_light))
        activity.findViewById<View>(R.id.iv_cameta_light).performClick()
        assertEquals(R.mipmap.ic_camera_light_close, icon(activity, R.id.iv_cameta_light))
    }

    @Test
    fun chosenLanguagesGoToTranslationWhoseResultClosesTheCamera() {
        val activity = launch()
        activity.findViewById<View>(R.id.ly_translation).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        // The language picker is a DialogFragment tagged translation; the pending transaction is
        // run first so the fragment can be found.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("translation") as DialogFragment).requireDialog()
        // Spinner positions 1 and 3 are expected to give the labels checked below and the codes zh
        // and jp.
        dialog.findViewById<Spinner>(R.id.sp_from).setSelection(1)
        dialog.findViewById<Spinner>(R.id.sp_to).setSelection(3)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("中文", activity.findViewById<TextView>(R.id.tv_form).text)
        assertEquals("日语", activity.findViewById<TextView>(R.id.tv_to).text)

        // toPreview with a path starts TranslationActivity for a result, passing the path plus
        // both language codes and labels as extras.
        activity.toPreview("/a.png")
        val translation = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TranslationActivity::class.java.name, translation.intent.component!!.className)
        assertEquals(listOf("/a.png", "zh", "jp", "中文", "日语"),
            listOf("photos", "from", "to", "fromTxt", "toTxt").map { translation.intent.getStringExtra(it) })
        // Result code 996 from the translation page is expected to finish the camera screen.
        shadowOf(activity).receiveResult(translation.intent, 996, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun albumPickOpensTranslation() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The album is expected to list this saved file first, at position 0.
        val saved = ZJFileUtilSup.getSaveFile(app, "1.png").apply { writeText("png") }
        val activity = launch()
        activity.findViewById<View>(R.id.album_button).performClick()
        val albumRequest = shadowOf(activity).nextStartedActivityForResult
        // The album opens with request 700 and answers with 701, putting the chosen path in the
        // photos extra.
        assertEquals(700, albumRequest.requestCode)
        val album = Robolectric.buildActivity(XTPhotoAlbumActivity::class.java, albumRequest.intent).setup().get()
        val list = album.findViewById<ListView>(R.id.lv_album)
        list.performItemClick(list, 0, 0)
        assertEquals(701, shadowOf(album).resultCode)
        assertEquals(saved.absolutePath, shadowOf(album).resultIntent.getStringExtra("photos"))

        // Passing that result back makes the camera screen start translation with the same path.
        shadowOf(activity).receiveResult(albumRequest.intent, 701, shadowOf(album).resultIntent)
        assertEquals(saved.absolutePath, shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("photos"))
    }

    /**
     * Builds TranslationActivity on a five-byte saved file, with source auto and the given target,
     * then waits until tv_result has text.
     */
    private fun translate(to: String): TranslationActivity {
        val file = ZJFileUtilSup.getSaveFile(app, "t.png").apply { writeText("12345") }
        val intent = Intent(app, TranslationActivity::class.java).putExtra("photos", file.path).putExtra("from", "auto").putExtra("to", to)
        val activity = Robolectric.buildActivity(TranslationActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tv_result).text.isNotEmpty() }
        return activity
    }

    @Test
    fun translationShowsTheTextOrTheErrorAndEndsWith996() {
        // The unknown target xx puts an error message in the result view instead of a translation.
        assertEquals("unsupported language: xx", translate("xx").findViewById<TextView>(R.id.tv_result).text)
        val activity = translate("en")
        // For en, the result names the language and the file's 5-byte size.
        assertEquals("[en] picture of 5 bytes", activity.findViewById<TextView>(R.id.tv_result).text)
        activity.findViewById<View>(R.id.tv_done).performClick()
        // Done returns 996, the code that closes the camera screen in the test above.
        assertEquals(996, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
