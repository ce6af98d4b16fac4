/*
 * Plain holders that the Gson converter fills from replies or writes as request bodies. Property
 * names must match the JSON keys, which is why the recognition replies use snake_case names such
 * as words_result.
 */
package com.rs.scan.xitong.bean

class XTSupUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/** configValue is itself a JSON string of an XTSupUpdateInfoBean. */
class XTSupUpdateBean(val configValue: String?, val status: Int)

/**
 * mustUpdate may be null. NewVersionDialogXT tests it with == true, so null counts as not
 * required.
 */
class XTSupUpdateInfoBean(val versionId: String?, val versionBody: String?, val downloadUrl: String?, val mustUpdate: Boolean?)

class XTSupFeedbackBean(val appSource: String?, val content: String?, val manufacturer: String?)

class TranslationResponse(val from: String?, val to: String?, val sumSrc: String?, val sumDst: String?)

/**
 * words_result maps each field name to the text read; XTTensileActivity prints one pair a line.
 */
class BusinessLicenseResponse(val log_id: Long, val words_result: Map<String, String>?)

class StretchRestoreResponse(val log_id: Long, val image: String?)

class RedWineResponse(val log_id: Long, val result: Map<String, String>?)

/**
 * A null result is shown by HXTodayHistoryAdapter as an empty list.
 */
class TodayHistoryBean(val msg: String?, val result: List<Item>?) {
    class Item(val date: String?, val title: String?)
}
