package com.rs.scan.xitong.util

import com.rs.scan.xitong.bean.base.DDResultDataSup
import java.io.IOException

/** Runs a call, turning any exception into an Error result. */
suspend fun <T : Any?> safeApiCall(call: suspend () -> DDResultDataSup<T>): DDResultDataSup<T> =
    try {
        call()
    } catch (e: Exception) {
        DDResultDataSup.Error(IOException(e.message, e))
    }
