/*
 * Room database of file rows, built lazily on first use from XTApp.instance, which must be set by
 * then.
 */
package com.rs.scan.xitong.dao

import androidx.room.Room
import androidx.room.RoomDatabase
import com.rs.scan.xitong.XTApp

abstract class AppDatabase : RoomDatabase() {

    abstract fun FileDao(): FileDao

    companion object {
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(XTApp.instance, AppDatabase::class.java, "xt_scan.db").build()
        }
    }
}
