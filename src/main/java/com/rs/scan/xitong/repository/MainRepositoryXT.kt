/*
 * Single entry point for the view model: file rows go to the Room DAO and the update check goes to
 * the remote source. The default arguments let Koin build it with no arguments.
 */
package com.rs.scan.xitong.repository

import com.rs.scan.xitong.bean.XTSupUpdateRequest
import com.rs.scan.xitong.dao.AppDatabase
import com.rs.scan.xitong.dao.FileDao
import com.rs.scan.xitong.dao.FileDaoBean
import com.rs.scan.xitong.repository.datasource.RemoteDataSourceXT

class MainRepositoryXT(
    private val fileDao: FileDao = AppDatabase.instance.FileDao(),
    private val remote: RemoteDataSourceXT = RemoteDataSourceXT()
) {

    suspend fun getFileList() = fileDao.queryFileAll()

    suspend fun queryFile(id: Int) = fileDao.queryFile(id)

    suspend fun insertFile(bean: FileDaoBean) = fileDao.insertFile(bean)

    suspend fun updateFile(bean: FileDaoBean) = fileDao.updateFile(bean)

    suspend fun deleteFile(bean: FileDaoBean) = fileDao.deleteFile(bean)

    /**
     * Forwards to RemoteDataSourceXT.getUpdateStatu and returns whatever that gives.
     */
    suspend fun getUpdate(request: XTSupUpdateRequest) = remote.getUpdateStatu(request)
}
