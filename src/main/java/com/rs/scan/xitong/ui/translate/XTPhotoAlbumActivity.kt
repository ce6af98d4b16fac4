/*
 * Lists the files in the app's save directory by name, newest first. A tap returns the chosen
 * file's path.
 */
package com.rs.scan.xitong.ui.translate

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.rs.scan.xitong.R
import com.rs.scan.xitong.ui.base.XTBaseActivity
import com.rs.scan.xitong.util.ZJFileUtilSup

/** Lists the pictures the app saved; a pick ends with result 701 and its path under "photos". */
class XTPhotoAlbumActivity : XTBaseActivity() {

    override fun setLayoutId() = R.layout.activity_photo_album

    override fun initView(savedInstanceState: Bundle?) {
        // Sorted by last-modified time, largest first, so the newest file is at position 0.
        val files = ZJFileUtilSup.getSaveDir(this).listFiles()!!.sortedByDescending { it.lastModified() }
        val list = findViewById<ListView>(R.id.lv_album)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(701, Intent().putExtra("photos", files[position].absolutePath))
            finish()
        }
    }

    override fun initData() {
    }
}
