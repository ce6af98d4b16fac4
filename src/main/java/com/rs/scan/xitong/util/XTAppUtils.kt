/*
 * Reads this app's versionName from the package manager, or empty when none is set.
 */
package com.rs.scan.xitong.util

import com.rs.scan.xitong.XTApp

object XTAppUtils {
    fun getAppVersionName(): String =
        XTApp.instance.packageManager.getPackageInfo(XTApp.instance.packageName, 0).versionName ?: ""
}
