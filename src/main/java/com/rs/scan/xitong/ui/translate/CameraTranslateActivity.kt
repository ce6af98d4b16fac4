/*
 * Shows a live back-camera preview through CameraX, saves a still photo to a file, and opens
 * TranslationActivity with that file path and the chosen source and target languages. initView
 * wires the buttons and calls initCameta, which creates the single background executor and then
 * starts the camera. startCamera gets the camera provider asynchronously and binds preview,
 * capture and analysis use cases to this activity's lifecycle. onPause unbinds everything and sets
 * isPauese, so that onResume binds again. A photo picked in XTPhotoAlbumActivity goes through the
 * same toPreview path as a captured one, and result 996 from the translation screen closes this
 * activity.
 */
package com.rs.scan.xitong.ui.translate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.camera.view.PreviewView

import com.rs.scan.xitong.R
import com.rs.scan.xitong.dialog.XTPermissionsTipDialog
import com.rs.scan.xitong.ui.base.XTBaseActivity
import com.rs.scan.xitong.util.XTKJStatusBarUtil
import com.rs.scan.xitong.util.XTRxUtils
import com.rs.scan.xitong.util.ZJFileUtilSup

import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.properties.Delegates

import androidx.core.content.ContextCompat

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider

import com.tbruyelle.rxpermissions2.RxPermissions

class CameraTranslateActivity : XTBaseActivity(){
    /** Camera */

    private var preview: Preview? = null
    /**
     * Stays null until the provider listener in startCamera has run, and takePicture throws
     * IllegalStateException if the shutter is used before then.
     */
    private var  imageCapture: ImageCapture? = null
    /**
     * Created in initCameta before the camera starts, because both the frame analyzer and the
     * capture callback run on it; onDestroy shuts it down.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var  cameraProvider:ProcessCameraProvider? = null
    /**
     * Set only when onPause actually had a provider to unbind, so onResume rebinds only after a
     * real unbind and the first resume after creation does not start the camera a second time.
     */
    private var  isPauese:Boolean = false

    private var  isResume:Boolean = false
    internal var  permissionDialog: XTPermissionsTipDialog?=null

    /**
     * Language codes and their display labels are replaced together by the TranslationDialog
     * callback and sent as extras by toPreview.
     */
    private var from:String = "auto"
    private var to:String = "en"
    private var fromTxt:String = "自动检测"
    private var toTxt:String = "英语"

    /**
     * requestEachCombined emits one combined result that is granted only if every listed
     * permission is granted; both denial branches show the same settings dialog.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        val ss = arrayOf(Manifest.permission.CAMERA)
        RxPermissions(this).requestEachCombined(*ss)
            ?.subscribe{granted ->
                if (granted.granted) {
                    //全部同意后调用
                    startCamera()
                } else {
                    if (granted.shouldShowRequestPermissionRationale) {
                        showWaringDialog()
                        //只要有一个选择：禁止，不在询问加上重新授权，逻辑放在这里
                    } else {
                        showWaringDialog()
                        //只要有一个未授权 逻辑放在这里
                    }
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        // Storage permissions guard the album; once they are granted, the picker opens with
        // request code 700, which onActivityResult matches together with result 701.
        val ss = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        RxPermissions(this).requestEachCombined(*ss)
                ?.subscribe{granted ->
                    if (granted.granted) {
                        //全部同意后调用
                        startActivityForResult(Intent(this, XTPhotoAlbumActivity::class.java),700)
                    } else {
                        if (granted.shouldShowRequestPermissionRationale) {
                            showWaringDialog()
                            //只要有一个选择：禁止，不在询问加上重新授权，逻辑放在这里
                        } else {
                            showWaringDialog()
                            //只要有一个未授权 逻辑放在这里
                        }
                    }
                }
    }

    /**
     * Setting flashMode here, rather than relying on its initial value, fires the observable
     * delegate, so the light icon shows its closed state from the start. In CameraX, 2 is the
     * flash-off mode.
     */
    private fun initCameta(){
        cameraExecutor = Executors.newSingleThreadExecutor()
        flashMode = 2
        startCamera()
    }

    /**
     * The dialog is created once and reused, and its listener is set again on every call.
     * Confirming opens this app's details page in system settings through a package URI. The
     * return from settings is handled by onResume, which rebinds the camera if onPause had unbound
     * it.
     */
    private fun showWaringDialog() {
        if (permissionDialog == null)permissionDialog =  XTPermissionsTipDialog(this)
        permissionDialog!!.setOnSelectButtonListener(object : XTPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                permissionDialog!!.dismiss()
                //构建Intent，APPLICATION_DETAILS_SETTINGS代表应用信息界面
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                //传入要跳转的包名
                intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent,799)
            }

        })
        permissionDialog!!.show()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            try {
                // Camera provider is now guaranteed to be available
                cameraProvider = cameraProviderFuture.get()
            }catch (e:InterruptedException){
                Toast.makeText(this@CameraTranslateActivity,"启动相机失败",Toast.LENGTH_SHORT).show()
                return@addListener
            }
            catch (e:ExecutionException){
                Toast.makeText(this@CameraTranslateActivity,"启动相机失败",Toast.LENGTH_SHORT).show()
                return@addListener
            }

            // The display information
            val rotation = findViewById<PreviewView>(R.id.camera_view).display?.rotation ?: 0
            // Set up the view finder use case to display camera preview
            val provider =
                cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()
            // Capture mode 0 is CameraX's maximize-quality mode, and the current flashMode is
            // applied when the use case is built.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(0)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()
            // ImageAnalysis
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080, 1920))
                // Set initial target rotation
                .setTargetRotation(rotation)
                .build()
            // The analyzer can then be assigned to the instance
            imageAnalysis.setAnalyzer(cameraExecutor, object : ImageAnalysis.Analyzer{
                // Each frame is closed at once; ImageAnalysis delivers no further frames until the
                // current image is closed.
                override fun analyze(image: ImageProxy) {
                    val buffer = image.planes[0].buffer
                    image.close()
                }

            })
            //绑定生命周期之前先取消之前绑定！！集合直接清空！无法指定某个订阅者取消 要取消就取消全部订阅！！！
            provider.unbindAll()
            // A binding failure is only logged, leaving the preview blank. The surface provider is
            // attached only after binding succeeds.
            try {
                provider.bindToLifecycle(this@CameraTranslateActivity,CameraSelector.DEFAULT_BACK_CAMERA,preview, imageCapture,imageAnalysis
                )
                // Attach the viewfinder's surface provider to preview use case
                preview?.setSurfaceProvider( findViewById<PreviewView>(R.id.camera_view).surfaceProvider)
            } catch (e:Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        takePicture()
    }

    /**
     * The file name is the current time in milliseconds plus ".png", in the folder that
     * ZJFileUtilSup.getSaveFile picks. The saved and error callbacks run on cameraExecutor, so the
     * toast and the navigation are posted to the UI thread.
     */
    private fun takePicture() {
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        // Create time-stamped output file to hold the image
        val metadata = ImageCapture.Metadata().apply {
            // Mirror image when using the front camera
            setReversedHorizontal(false)
        }

        var mCurrentPhotoFile = ZJFileUtilSup.getSaveFile(this,
            System.currentTimeMillis().toString() + ".png")
        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(mCurrentPhotoFile)
            .setMetadata(metadata)
            .build()
        imageCapture.takePicture(outputOptions, cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e("ComicCameraActivity", "Photo capture failed: ${exc.message}")
                    exc.printStackTrace()
                    runOnUiThread { Toast.makeText(this@CameraTranslateActivity, "拍照失败", Toast.LENGTH_SHORT).show() }
                }
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    runOnUiThread {
                        if (mCurrentPhotoFile.absolutePath.isNullOrEmpty())return@runOnUiThread
                        toPreview(mCurrentPhotoFile.absolutePath)
                    }
                }
            })
    }

    /**
     * Request code 998 lets onActivityResult close this screen when the translation screen returns
     * 996. A null or empty path returns early, after isResume has already been cleared.
     */
    internal fun toPreview(photo:String?=null){
        isResume=false
        if(photo.isNullOrEmpty())return
        startActivityForResult(
                Intent(this, TranslationActivity::class.java)
                        .putExtra("photos",photo)
                        .putExtra("from",from)
                        .putExtra("to",to)
                        .putExtra("fromTxt",fromTxt)
                        .putExtra("toTxt",toTxt),998)
    }

    override fun setLayoutId(): Int {
       return R.layout.activity_camera_translate
    }

    override fun initView(savedInstanceState: Bundle?) {
        XTKJStatusBarUtil.setPaddingSmart( this, findViewById<View>(R.id.ly_translation_title));
        initCameta()
        findViewById<ImageView>(R.id.iv_cameta_gril).isSelected=false
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The grid starts hidden with isSelected false. The first tap shows the grid, switches the
        // icon to ic_camera_grid, and flips isSelected to true, so the next tap hides it again.
        findViewById<ImageView>(R.id.iv_cameta_gril).setOnClickListener{
            if (findViewById<ImageView>(R.id.iv_cameta_gril).isSelected){
                findViewById<ImageView>(R.id.iv_cameta_gril).setImageResource(R.mipmap.ic_camera_gril_close)
                findViewById<GridView>(R.id.gridview).visibility = View.GONE
            }else{
                findViewById<ImageView>(R.id.iv_cameta_gril).setImageResource(R.mipmap.ic_camera_grid)
                findViewById<GridView>(R.id.gridview).visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.iv_cameta_gril).isSelected=!findViewById<ImageView>(R.id.iv_cameta_gril).isSelected
        }

        // Toggles between flash-off (2) and flash-on (1). The new mode is pushed to the bound
        // capture use case if one exists; otherwise the next startCamera reads it.
        findViewById<ImageView>(R.id.iv_cameta_light).setOnClickListener {
            flashMode = if (flashMode != 2) {
                2
            } else {
                1
            }
            imageCapture?.setFlashMode(flashMode)
        }
        XTRxUtils.doubleClick(findViewById(R.id.album_button), object : XTRxUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestPermission2()
            }
        })
        XTRxUtils.doubleClick(findViewById(R.id.take_photo_button), object : XTRxUtils.OnEvent {
            override fun onEventClick() {
                // Permission is checked at tap time. When it is missing, the request callback
                // starts the camera instead of taking a photo, so the user has to tap again.
                if (ContextCompat.checkSelfPermission(this@CameraTranslateActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                }else{
                    checkAndRequestPermission()
                }
            }
        })
        XTRxUtils.doubleClick(findViewById(R.id.ly_translation), object : XTRxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog is created lazily and reused. Its listener is set after showDialog on
                // each click and overwrites the previous one.
                if (translationDialog == null)  translationDialog = TranslationDialog(this@CameraTranslateActivity)
                translationDialog!!.showDialog(supportFragmentManager)
                translationDialog!!.setOnSelectButtonListener(object : TranslationDialog.OnSelectContentListener {

                    override fun sure(mfrom: String, mto: String, mfromTxt:String, mtoTxt:String) {
                        from=mfrom
                        to=mto
                        fromTxt=mfromTxt
                        toTxt=mtoTxt
                        findViewById<TextView>(R.id.tv_form).text=mfromTxt
                        findViewById<TextView>(R.id.tv_to).text=mtoTxt
                    }
                })
            }
        })
    }
    var translationDialog: TranslationDialog?=null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 701 with a "photos" extra from the album follows the same path as a captured
        // photo.
        if (requestCode == 700 && resultCode == 701 && data != null) {
            toPreview(data.getStringExtra("photos"))
        }
        if (requestCode == 998 && resultCode == 996) {
            finish()
        }
    }


    /**
     * Every assignment calls findViewById, so assignments must happen after the layout is set. The
     * initial value 2 does not fire the observer; only later assignments update the icon, with 1
     * selecting the lit icon and any other value the closed one.
     */
    private var flashMode:Int by Delegates.observable(2){ _, _, new ->
        findViewById<ImageView>(R.id.iv_cameta_light).setImageResource(if (new==1) R.mipmap.ic_camera_light else R.mipmap.ic_camera_light_close)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Shut down our background executor
        cameraExecutor.shutdown()

    }

    override fun onPause() {
        super.onPause()
        // Unbinding releases the camera while the activity is in the background. The flag is set
        // only when a provider exists, so a pause before the provider has loaded leaves the flag
        // false.
        cameraProvider?.run {
            isPauese=true
            this.unbindAll()
        }
    }

    override fun onResume() {
        super.onResume()
        isResume=true

        if(isPauese){
            startCamera()
            isPauese=false
        }
    }

    override fun onStop() {
        super.onStop()
        isResume=false
    }

    override fun initData() {

    }
    /**
     * The permission methods build their own local arrays with the same contents as these two.
     */
    val ss = arrayOf(Manifest.permission.CAMERA)
    val ss1 = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
}
