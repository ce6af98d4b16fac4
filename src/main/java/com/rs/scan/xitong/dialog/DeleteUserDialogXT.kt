/*
 * Prompt to revoke the agreement. Sure dismisses it, then calls the listener given to
 * setSureListen, if any.
 */
package com.rs.scan.xitong.dialog

import android.app.Activity
import com.rs.scan.xitong.R

class DeleteUserDialogXT(activity: Activity) :
    XTTipDialog(activity, activity.getString(R.string.revoke_agreement), activity.getString(R.string.delete_user_tip)) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    /**
     * Closes before the callback, like DeleteDialogXT.
     */
    override fun onSure() {
        dismiss()
        listen?.onClickSure()
    }
}
