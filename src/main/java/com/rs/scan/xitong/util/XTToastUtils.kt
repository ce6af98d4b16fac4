/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.rs.scan.xitong.util

import android.widget.Toast
import com.rs.scan.xitong.XTApp

object XTToastUtils {
    fun showShort(message: String) = Toast.makeText(XTApp.instance, message, Toast.LENGTH_SHORT).show()
}
