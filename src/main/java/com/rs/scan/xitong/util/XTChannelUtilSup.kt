package com.rs.scan.xitong.util

import android.content.Context
import android.content.pm.PackageManager

object XTChannelUtilSup {
    /** The channel named by UMENG_CHANNEL in the manifest. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
}
