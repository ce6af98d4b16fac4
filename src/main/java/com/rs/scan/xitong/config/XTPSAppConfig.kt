package com.rs.scan.xitong.config

import com.rs.scan.xitong.util.XTMmkvUtil

object XTPSAppConfig {

    /** Whether the user has accepted the user agreement and privacy policy. */
    fun saveAgreement(agree: Boolean) = XTMmkvUtil.set("agreement", agree)
}
