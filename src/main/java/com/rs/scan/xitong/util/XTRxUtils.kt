package com.rs.scan.xitong.util

import android.os.SystemClock
import android.view.View

object XTRxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    /** A tap acts; further taps within a second of it don't. */
    fun doubleClick(view: View, event: OnEvent) {
        var last = -1L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last < 0 || now - last >= 1000) {
                last = now
                event.onEventClick()
            }
        }
    }
}
