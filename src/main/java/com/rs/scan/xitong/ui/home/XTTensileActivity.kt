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

/** Shows the photo taken and its stretch-restored picture. */
class XTTensileActivity : XTBaseActivity() {

    override fun setLayoutId() = R.layout.activity_tensile

    override fun initView(savedInstanceState: Bundle?) {
        val photo = intent.getParcelableExtra<Photo>("photos") ?: return
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(BitmapFactory.decodeFile(photo.path))
        val status = findViewById<TextView>(R.id.tv_status)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val image = Base64.encodeToString(File(photo.path!!).readBytes(), Base64.NO_WRAP)
                val result = RemoteDataSourceXT().stretchRestore("no-cache", hashMapOf("image" to image))
                val restored = Base64.decode((result as DDResultDataSup.Success).data!!.image, Base64.DEFAULT)
                findViewById<ImageView>(R.id.iv_result).setImageBitmap(BitmapFactory.decodeByteArray(restored, 0, restored.size))
                status.text = "还原完成"
            } catch (e: Exception) {
                status.text = "还原失败：${e.message}"
            }
        }
    }

    override fun initData() {
    }
}
