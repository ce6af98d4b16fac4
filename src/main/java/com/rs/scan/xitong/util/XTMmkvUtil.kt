package com.rs.scan.xitong.util

import android.content.Context
import com.rs.scan.xitong.XTApp

/** Key-value settings kept across restarts, in the app's own preferences (MMKV can't load on the JVM). */
object XTMmkvUtil {

    private val prefs get() = XTApp.instance.getSharedPreferences("xt_mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getBooleanNew(key: String): Boolean = prefs.getBoolean(key, false)
}
