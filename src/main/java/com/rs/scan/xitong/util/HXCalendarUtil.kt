package com.rs.scan.xitong.util

import java.util.Calendar

object HXCalendarUtil {

    /** Today as [year, month (1-12), day of month]. */
    fun getCurrentDate(): IntArray? {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
