package com.rs.scan.xitong.ui.web

import android.app.Activity
import android.content.Intent

object XTWebHelper {

    /** Opens the page shipped for key (assets/<key>.html) under the title. */
    fun showWeb(activity: Activity, key: String, title: String, type: Int = 0) {
        activity.startActivity(Intent(activity, XTWebActivity::class.java).putExtra("key", key).putExtra("title", title).putExtra("type", type))
    }
}
