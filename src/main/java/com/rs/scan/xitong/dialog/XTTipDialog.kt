package com.rs.scan.xitong.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.rs.scan.xitong.R

/** A title, a text and two buttons: cancel closes it, sure runs onSure. */
open class XTTipDialog(activity: Activity, title: CharSequence?, content: CharSequence?, sure: CharSequence? = null) :
    Dialog(activity) {

    init {
        setContentView(R.layout.dialog_tip)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        if (sure != null) findViewById<TextView>(R.id.tv_sure).text = sure
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_sure).setOnClickListener { onSure() }
    }

    open fun onSure() {
        dismiss()
    }
}

class NewVersionDialogXT(
    private val activity: Activity,
    versionId: String?,
    versionBody: String?,
    private val downloadUrl: String?,
    mustUpdate: Boolean?
) : XTTipDialog(activity, "发现新版本 V $versionId", versionBody, activity.getString(R.string.update_now)) {

    init {
        // A required update can't be put off.
        if (mustUpdate == true) {
            setCancelable(false)
            findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        }
    }

    override fun onSure() {
        activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(downloadUrl)))
    }
}

/** Cancelling the account: type 0 asks first, type 1 confirms once more. */
class DeleteDialogXT(activity: Activity, type: Int) :
    XTTipDialog(activity, activity.getString(R.string.cancel_account), activity.getString(if (type == 0) R.string.delete_tip_0 else R.string.delete_tip_1)) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        dismiss()
        listen?.onClickAgree()
    }
}

class DeleteUserDialogXT(activity: Activity) :
    XTTipDialog(activity, activity.getString(R.string.revoke_agreement), activity.getString(R.string.delete_user_tip)) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        dismiss()
        listen?.onClickSure()
    }
}

class XTPermissionsTipDialog(activity: Activity) :
    XTTipDialog(activity, null, activity.getString(R.string.permission_tip), activity.getString(R.string.go_settings)) {

    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.sure()
    }
}
