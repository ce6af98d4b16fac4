package com.rs.scan.xitong.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import com.rs.scan.xitong.XTApp
import com.rs.scan.xitong.dao.AppDatabase
import java.io.File

object XTAppUtils {
    fun getAppVersionName(): String =
        XTApp.instance.packageManager.getPackageInfo(XTApp.instance.packageName, 0).versionName ?: ""
}

object XTAppSizeUtils {
    /** Whether the server's version name is newer than the local one, compared part by part. */
    fun isUpdata(local: String, remote: String): Boolean {
        val l = local.split(".").map { it.toIntOrNull() ?: 0 }
        val r = remote.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(l.size, r.size)) {
            val diff = r.getOrElse(i) { 0 } - l.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}

object XTChannelUtilSup {
    /** The channel named by UMENG_CHANNEL in the manifest. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
}

object XTDeviceUtils {
    fun getManufacturer(): String = Build.MANUFACTURER
}

object XTToastUtils {
    fun showShort(message: String) = Toast.makeText(XTApp.instance, message, Toast.LENGTH_SHORT).show()
}

object XTScanResultUtils {
    /** Clears the stored files, off the main thread as Room requires. */
    fun clearHistory() = Thread { AppDatabase.instance.clearAllTables() }.start()
}

object ZJFileUtilSup {
    fun getSaveDir(context: Context): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "photos").apply { mkdirs() }

    fun getSaveFile(context: Context, name: String): File = File(getSaveDir(context), name)
}
