package com.rs.scan.xitong.bean.base

/**
 * Outcome of a remote call. It is sealed, so a when over it must cover all three cases.
 */
sealed class DDResultDataSup<out T> {
    data class Success<out T>(val data: T) : DDResultDataSup<T>()
    data class Error(val exception: Exception) : DDResultDataSup<Nothing>()
    data class ErrorMessage(val message: String?) : DDResultDataSup<Nothing>()
}
