package com.rs.scan.xitong.util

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
