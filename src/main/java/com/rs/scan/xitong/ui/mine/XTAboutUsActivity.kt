/*
 * Shows the app name and "V " plus the installed versionName, for example "V 1.2.0", or just "V "
 * when no version name is set.
 */
package com.rs.scan.xitong.ui.mine

import android.os.Bundle
import android.widget.TextView
import com.rs.scan.xitong.R
import com.rs.scan.xitong.ui.base.XTBaseActivity
import com.rs.scan.xitong.util.XTAppUtils

class XTAboutUsActivity : XTBaseActivity() {

    override fun setLayoutId() = R.layout.activity_about_us

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_app_name).setText(R.string.app_name)
        findViewById<TextView>(R.id.tv_version).text = "V " + XTAppUtils.getAppVersionName()
    }

    override fun initData() {
    }
}
