package com.rs.scan.xitong.bean.base

/** The app server's reply: a code, a message and the data. */
class DDResponseSup<T>(val code: Int, val message: String?, val data: T)
