/*
 * Each tap on submit builds a XTSupFeedbackBean from the typed text and the device maker, then
 * sends it in a new coroutine on the main thread. Success thanks the user and closes the screen.
 * Any other result shows a failure toast and keeps the text for another try.
 */
package com.rs.scan.xitong.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.rs.scan.xitong.R
import com.rs.scan.xitong.bean.XTSupFeedbackBean
import com.rs.scan.xitong.bean.base.DDResultDataSup
import com.rs.scan.xitong.repository.datasource.RemoteDataSourceXT
import com.rs.scan.xitong.ui.base.XTBaseActivity
import com.rs.scan.xitong.util.XTDeviceUtils
import com.rs.scan.xitong.util.XTToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Sends the text typed through RemoteDataSourceXT.feedback and tells the user how it went. */
class XTFeedbackActivity : XTBaseActivity() {

    override fun setLayoutId() = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The text is sent as typed, with no check, so it may be empty.
            val bean = XTSupFeedbackBean("xtsmw", findViewById<EditText>(R.id.et_feedback).text.toString(), XTDeviceUtils.getManufacturer())
            CoroutineScope(Dispatchers.Main).launch {
                // Error and ErrorMessage both count as failure here.
                if (RemoteDataSourceXT().feedback(bean) is DDResultDataSup.Success) {
                    XTToastUtils.showShort("提交成功，感谢您的反馈")
                    finish()
                } else {
                    XTToastUtils.showShort("提交失败，请稍后再试")
                }
            }
        }
    }

    override fun initData() {
    }
}
