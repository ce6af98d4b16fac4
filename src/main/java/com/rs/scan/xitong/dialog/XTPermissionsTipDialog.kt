package com.rs.scan.xitong.dialog

import android.app.Activity
import com.rs.scan.xitong.R

/**
 * Permission tip with a go-to-settings button and no title. The caller decides what sure does
 * through its listener.
 */
class XTPermissionsTipDialog(activity: Activity) :
    XTTipDialog(activity, null, activity.getString(R.string.permission_tip), activity.getString(R.string.go_settings)) {

    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    /**
     * There is no dismiss here, so the dialog stays open unless the listener closes it.
     */
    override fun onSure() {
        listener?.sure()
    }
}
