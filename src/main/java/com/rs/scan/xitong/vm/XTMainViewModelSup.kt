/*
 * Serves a screen's file records from MainRepositoryXT through LiveData fields, and loads an
 * update payload into data. Each write method runs its repository call inside viewModelScope. It
 * then posts either the new row id or the caller's keyEvent string as a completion signal.
 * queryFile, insertFile, updateFile and deleteFile first replace their result LiveData with a
 * fresh object, so callers must observe the property after the call returns.
 */
package com.rs.scan.xitong.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rs.scan.xitong.bean.XTSupUpdateBean
import com.rs.scan.xitong.bean.XTSupUpdateRequest
import com.rs.scan.xitong.bean.base.DDResultDataSup
import com.rs.scan.xitong.dao.FileDaoBean
import com.rs.scan.xitong.repository.MainRepositoryXT
import com.rs.scan.xitong.vm.base.DDBaseViewModel
import kotlinx.coroutines.launch

class XTMainViewModelSup(private val mainRepository: MainRepositoryXT) : DDBaseViewModel() {

    var fileList = MutableLiveData<List<FileDaoBean>>()
    val data = MutableLiveData<XTSupUpdateBean>()
    var fileBean = MutableLiveData<FileDaoBean>()
    /**
     * Holds the row id that insertFile returns, and is set only for the three id events.
     */
    var id = MutableLiveData<Long>()
    var status = MutableLiveData<String>()

    fun queryFileList(date: String? = null) = launchUI {
        viewModelScope.launch {
            fileList.value = mainRepository.getFileList()
        }
    }

    fun queryFile(fileId: Int) = launchUI {
        fileBean = MutableLiveData()
        val fileBean = fileBean // this call's own object, whatever a later call puts in its place
        viewModelScope.launch {
            fileBean.value = mainRepository.queryFile(fileId)
        }
    }

    fun insertFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        id = MutableLiveData()
        val status = status // this call's own objects, whatever a later call puts in their place
        val id = id
        viewModelScope.launch {
            // These events need the inserted row id instead of a status update
            if (keyEvent == "save_id_insert" || keyEvent == "complate_insert_flod" || keyEvent == "save_tensile_insert") {
                val fileID = mainRepository.insertFile(photoDaoBean)
                id.value = fileID
            } else {
                mainRepository.insertFile(photoDaoBean)
                status.value = keyEvent
            }
        }
    }

    fun updateFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        val status = status
        viewModelScope.launch {
            // status is set only after mainRepository.updateFile returns, so seeing keyEvent means
            // that call has come back.
            mainRepository.updateFile(photoDaoBean)
            status.value = keyEvent
        }
    }

    fun deleteFile(photoDaoBean: FileDaoBean, keyEvent: String) = launchUI {
        status = MutableLiveData()
        val status = status
        viewModelScope.launch {
            mainRepository.deleteFile(photoDaoBean)
            status.value = keyEvent
        }
    }

    /** Fills data from the update call; a failed call leaves it as it was. */
    fun getUpdate(request: XTSupUpdateRequest) = launchUI {
        val result = mainRepository.getUpdate(request)
        if (result is DDResultDataSup.Success) {
            data.value = result.data
        }
    }

}
