/*
 * initView gets the camera provider asynchronously and binds a preview and the shared imageCapture
 * to this activity's lifecycle. The shutter button goes through XTRxUtils.doubleClick. Each
 * capture writes a new file from ZJFileUtilSup.getSaveFile. When the save succeeds, onPhoto hands
 * the file path and the requested contentType back to the caller and closes the screen. Errors are
 * only shown as toasts, and the screen stays open.
 */
package com.rs.scan.xitong.ui.camera

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.rs.scan.xitong.R
import com.rs.scan.xitong.dao.Photo
import com.rs.scan.xitong.ui.base.XTBaseActivity
import com.rs.scan.xitong.util.XTRxUtils
import com.rs.scan.xitong.util.ZJFileUtilSup

/** Takes a picture for the contentType it gets and returns it as result 701 with a Photo under "photos". */
class XTCameraNewActivity : XTBaseActivity() {

    /**
     * This one use case is both bound to the camera and used by takePicture.
     */
    private val imageCapture = ImageCapture.Builder().build()

    override fun setLayoutId() = R.layout.activity_camera_new

    override fun initView(savedInstanceState: Bundle?) {
        // The provider arrives later. The listener runs on the main executor, the thread CameraX
        // requires for bindToLifecycle.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            try {
                val preview = Preview.Builder().build()
                // Lifecycle binding makes CameraX open and close the back camera as this activity
                // starts and stops.
                future.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
                preview.setSurfaceProvider(findViewById<PreviewView>(R.id.camera_view).surfaceProvider)
            } catch (e: Exception) {
                // Binding can fail, for example with no back camera. The toast is all the user
                // sees, and the button stays.
                Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
            }
        }, ContextCompat.getMainExecutor(this))
        XTRxUtils.doubleClick(findViewById(R.id.take_photo_button), object : XTRxUtils.OnEvent {
            override fun onEventClick() {
                // The name is the current time in milliseconds plus ".png", so each capture gets a
                // new file.
                val file = ZJFileUtilSup.getSaveFile(this@XTCameraNewActivity, "${System.currentTimeMillis()}.png")
                imageCapture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(),
                    ContextCompat.getMainExecutor(this@XTCameraNewActivity), object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(output: ImageCapture.OutputFileResults) =
                            onPhoto(Photo(file.absolutePath, intent.getIntExtra("contentType", 0)))

                        override fun onError(exc: ImageCaptureException) {
                            // The activity stays open after a failure, so the user can tap again.
                            Toast.makeText(this@XTCameraNewActivity, "拍照失败", Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        })
    }

    fun onPhoto(photo: Photo) {
        // The caller reads code 701 and the Parcelable Photo under "photos".
        setResult(701, Intent().putExtra("photos", photo))
        finish()
    }

    override fun initData() {
    }
}
