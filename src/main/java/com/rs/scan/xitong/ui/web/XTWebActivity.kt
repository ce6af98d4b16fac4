/*
 * Shows the "title" extra and loads the bundled asset page named by "key".
 */
package com.rs.scan.xitong.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.rs.scan.xitong.R
import com.rs.scan.xitong.ui.base.XTBaseActivity

class XTWebActivity : XTBaseActivity() {

    override fun setLayoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.web_view).loadUrl("file:///android_asset/${intent.getStringExtra("key")}.html")
    }

    override fun initData() {
    }
}
