/*
 * Account-cancelling prompt on XTTipDialog's layout. A tap on sure closes it, then calls the
 * listener set through setSurekListen.
 */
package com.rs.scan.xitong.dialog

import android.app.Activity
import com.rs.scan.xitong.R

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

    /**
     * Dismisses first, then calls the listener. With no listener set, the tap only closes the
     * dialog.
     */
    override fun onSure() {
        dismiss()
        listen?.onClickAgree()
    }
}
