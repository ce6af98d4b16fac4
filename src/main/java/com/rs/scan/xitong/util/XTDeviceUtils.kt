/*
 * Device maker as reported by Build, sent with feedback.
 */
package com.rs.scan.xitong.util

import android.os.Build

object XTDeviceUtils {
    fun getManufacturer(): String = Build.MANUFACTURER
}
