/*
 * Robolectric tests of file records, run both through XTMainViewModelSup taken from Koin and
 * directly through the Room DAO. The viewmodel's insert, update and query calls post to LiveData
 * asynchronously, so each call is followed by a wait on the LiveData it should set. The tests also
 * check that clearHistory empties the table and that XTPSAC's push flag survives dropping its
 * instance.
 */
package com.rs.scan.xitong

import com.rs.scan.xitong.config.XTPSAC
import com.rs.scan.xitong.dao.AppDatabase
import com.rs.scan.xitong.dao.FileDaoBean
import com.rs.scan.xitong.util.XTScanResultUtils
import com.rs.scan.xitong.vm.XTMainViewModelSup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest : TestSupport() {

    /**
     * Resolved lazily from Koin on first use, after the test setup has run.
     */
    private val vm by lazy { KoinJavaComponent.get(XTMainViewModelSup::class.java) }
    private val dao get() = AppDatabase.instance.FileDao()

    /**
     * creatTime is fixed at 1 so the update test can see it kept.
     */
    private fun bean(title: String) = FileDaoBean().apply { this.title = title; creatTime = 1L }

    /**
     * Returns the new row id if the viewmodel posted one to id, and otherwise the event string it
     * posted to status.
     */
    private fun insert(bean: FileDaoBean, event: String): Any? {
        vm.insertFile(bean, event)
        waitFor { vm.id.value != null || vm.status.value != null }
        return vm.id.value ?: vm.status.value
    }

    @Test
    fun insertGivesTheNewIdForIdEventsAndTheEventOtherwise() {
        // Expects ids to rise by one per insert: b's insert still takes id first + 1 but reports
        // only its event, so c gets first + 2 and d gets first + 3.
        val first = insert(bean("a"), "save_id_insert") as Long
        assertEquals("save_photo", insert(bean("b"), "save_photo"))
        assertEquals(first + 2, insert(bean("c"), "complate_insert_flod"))
        assertEquals(first + 3, insert(bean("d"), "save_tensile_insert"))
    }

    @Test
    fun updateQueryAndDeleteRunOnTheDatabase() {
        // Takes the id from an id-returning insert, so the later update, query and delete all
        // target that row.
        val saved = bean("before").apply { id = (insert(bean("before"), "save_id_insert") as Long).toInt() }
        saved.title = "after"
        vm.updateFile(saved, "updated")
        waitFor { vm.status.value == "updated" }
        vm.queryFile(saved.id)
        waitFor { vm.fileBean.value != null }
        assertEquals("after", vm.fileBean.value!!.title)
        // The update kept the bean's creatTime of 1.
        assertEquals(1L, vm.fileBean.value!!.creatTime)

        vm.deleteFile(saved, "deleted")
        waitFor { vm.status.value == "deleted" }
        vm.queryFileList()
        waitFor { vm.fileList.value != null }
        assertTrue(vm.fileList.value!!.none { it.id == saved.id })
        // Also checked straight on the DAO: the deleted id gives null.
        assertNull(runBlocking { dao.queryFile(saved.id) })
    }

    @Test
    fun titleQueryFindsRowsAndClearHistoryEmptiesTheTable() {
        runBlocking {
            dao.insertFile(bean("tile"))
            dao.insertFile(bean("other"))
            // The title query matches tile only, not other.
            assertEquals(listOf("tile"), dao.queryFileTitle("tile").map { it.title })
        }
        // clearHistory works on its own thread, so the table is polled until it is empty.
        XTScanResultUtils.clearHistory()
        waitFor { runBlocking { dao.queryFileAll() }.isEmpty() }
    }

    @Test
    fun pushIsKeptAcrossInstancesAndCodeStartsAtZero() {
        XTPSAC.getInstance().push = true
        // Dropping the singleton makes getInstance build a new one, which must still read push as
        // true, so the flag is stored outside the instance.
        XTPSAC.instance = null
        assertTrue(XTPSAC.getInstance().push)
        // A new instance's code starts as the string 0.
        assertEquals("0", XTPSAC.getInstance().code)
    }
}
