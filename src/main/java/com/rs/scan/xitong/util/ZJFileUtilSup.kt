/*
 * Resolves the photos folder under app-specific external storage, or internal files when that is
 * unavailable, and creates it on every call.
 */
package com.rs.scan.xitong.util

import android.content.Context
import java.io.File

object ZJFileUtilSup {
    fun getSaveDir(context: Context): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "photos").apply { mkdirs() }

    fun getSaveFile(context: Context, name: String): File = File(getSaveDir(context), name)
}
