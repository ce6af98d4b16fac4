/*
 * Shows the picture, sends it as a multipart request with its source and target language codes,
 * and puts the translated text in tv_result.
 */
package com.rs.scan.xitong.ui.translate

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.rs.scan.xitong.R
import com.rs.scan.xitong.bean.base.DDResultDataSup
import com.rs.scan.xitong.repository.datasource.RemoteDataSourceXT
import com.rs.scan.xitong.ui.base.XTBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/** Sends the picture to be translated and shows the text; "done" ends it with result 996. */
class TranslationActivity : XTBaseActivity() {

    override fun setLayoutId() = R.layout.activity_translation

    override fun initView(savedInstanceState: Bundle?) {
        // "photos" must be a path string, the form XTPhotoAlbumActivity returns. Without it, the
        // !! throws during onCreate.
        val file = File(intent.getStringExtra("photos")!!)
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(BitmapFactory.decodeFile(file.path))
        findViewById<TextView>(R.id.tv_done).setOnClickListener {
            // This can be tapped before the reply arrives, and the screen closes anyway.
            setResult(996)
            finish()
        }
        val text = MediaType.parse("text/plain")
        // Each entry becomes a text/plain part named by its key. Missing extras default to "auto"
        // for the source and "en" for the target.
        val headers = hashMapOf<String, RequestBody?>(
            "from" to RequestBody.create(text, intent.getStringExtra("from") ?: "auto"),
            "to" to RequestBody.create(text, intent.getStringExtra("to") ?: "en")
        )
        // The file becomes the part named "image", carrying the file's own name.
        val image = MultipartBody.Part.createFormData("image", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        val result = findViewById<TextView>(R.id.tv_result)
        CoroutineScope(Dispatchers.Main).launch {
            // Each result case gives text. A Success with null data or a null message shows as
            // empty text.
            result.text = try {
                when (val r = RemoteDataSourceXT().getTranslation("no-cache", headers, image)) {
                    is DDResultDataSup.Success -> r.data?.sumDst
                    is DDResultDataSup.ErrorMessage -> r.message
                    is DDResultDataSup.Error -> r.exception.message
                }
            } catch (e: Exception) {
                "翻译失败：${e.message}"
            }
        }
    }

    override fun initData() {
    }
}
