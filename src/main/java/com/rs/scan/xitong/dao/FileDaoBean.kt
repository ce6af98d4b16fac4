package com.rs.scan.xitong.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of all_file: a scanned file or a folder of them. */
@Entity(tableName = "all_file")
class FileDaoBean {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var isFolder: Boolean = false
    var title: String = ""
    var fileDaoBeans: String = ""
    var creatTime: Long? = null
    var updateTime: Long? = null
    var images: String = ""
    var type: Int = 0
    var level: Int = 0
    var cardType: String = ""
    var isChoose: Boolean = false
}
