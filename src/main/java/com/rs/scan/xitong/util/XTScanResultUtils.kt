package com.rs.scan.xitong.util

import com.rs.scan.xitong.dao.AppDatabase

object XTScanResultUtils {
    /** Clears the stored files, off the main thread as Room requires. */
    fun clearHistory() = Thread { AppDatabase.instance.clearAllTables() }.start()
}
