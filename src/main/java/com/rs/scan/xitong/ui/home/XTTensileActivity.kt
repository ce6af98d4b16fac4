/*
 * Reads the Photo passed under "photos", shows it, then sends its bytes to the endpoint its
 * contentType picks and writes the outcome to tv_status. Every failure ends in the catch,
 * including a result that is not Success, since the casts then throw.
 */
package com.rs.scan.xitong.ui.home

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import com.rs.scan.xitong.R
import com.rs.scan.xitong.bean.base.DDResultDataSup
import com.rs.scan.xitong.dao.Photo
import com.rs.scan.xitong.repository.datasource.RemoteDataSourceXT
import com.rs.scan.xitong.ui.base.XTBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/** Shows the photo taken and what its tile gives: the licence's words, the wine's result or the stretch-restored picture. */
class XTTensileActivity : XTBaseActivity() {

    override fun setLayoutId() = R.layout.activity_tensile

    override fun initView(savedInstanceState: Bundle?) {
        // With no Photo, the screen stays empty and makes no request.
        val photo = intent.getParcelableExtra<Photo>("photos") ?: return
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(BitmapFactory.decodeFile(photo.path))
        val status = findViewById<TextView>(R.id.tv_status)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // NO_WRAP keeps line breaks out of the form value.
                val image = hashMapOf<String, String?>("image" to Base64.encodeToString(File(photo.path!!).readBytes(), Base64.NO_WRAP))
                // For example, contentType 4 goes to redWine. Any value other than 2 or 4,
                // including the camera's default 0, goes to stretchRestore.
                status.text = when (photo.contentType) {
                    2 -> words((RemoteDataSourceXT().businessLicense("no-cache", image) as DDResultDataSup.Success).data!!.words_result)
                    4 -> words((RemoteDataSourceXT().redWine("no-cache", image) as DDResultDataSup.Success).data!!.result)
                    else -> {
                        val result = RemoteDataSourceXT().stretchRestore("no-cache", image)
                        // The reply image is base64 and is decoded and shown under the photo.
                        val restored = Base64.decode((result as DDResultDataSup.Success).data!!.image, Base64.DEFAULT)
                        findViewById<ImageView>(R.id.iv_result).setImageBitmap(BitmapFactory.decodeByteArray(restored, 0, restored.size))
                        "还原完成"
                    }
                }
            } catch (e: Exception) {
                // The message may be null, which prints as "null".
                status.text = "还原失败：${e.message}"
            }
        }
    }

    /** The words read, one "name：value" a line. */
    private fun words(read: Map<String, String>?) = read!!.entries.joinToString("\n") { "${it.key}：${it.value}" }

    override fun initData() {
    }
}
