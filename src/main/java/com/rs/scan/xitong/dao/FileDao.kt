/*
 * Suspend operations on all_file rows, reached through MainRepositoryXT.
 */
package com.rs.scan.xitong.dao

interface FileDao {

    suspend fun insertFile(photoDaoBean: FileDaoBean): Long

    suspend fun deleteFile(photoDaoBean: FileDaoBean)

    suspend fun updateFile(photoDaoBean: FileDaoBean)

    /**
     * Returns null when no row has that id.
     */
    suspend fun queryFile(id: Int): FileDaoBean?

    suspend fun queryFileAll(): List<FileDaoBean>

    suspend fun queryFileTitle(title: String?): List<FileDaoBean>
}
