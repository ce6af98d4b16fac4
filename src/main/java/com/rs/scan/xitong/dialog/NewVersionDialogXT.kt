/*
 * Offers a new version, titled with versionId and showing versionBody. Sure opens downloadUrl in
 * whatever app handles ACTION_VIEW for it.
 */
package com.rs.scan.xitong.dialog

import android.app.Activity
import android.view.View
import com.rs.scan.xitong.R

class NewVersionDialogXT(
    private val activity: Activity,
    versionId: String?,
    versionBody: String?,
    private val downloadUrl: String?,
    mustUpdate: Boolean?
) : XTTipDialog(activity, "发现新版本 V $versionId", versionBody, activity.getString(R.string.update_now)) {

    /**
     * This runs after XTTipDialog's init, so the layout and its cancel view already exist here.
     */
    init {
        // A required update can't be put off.
        if (mustUpdate == true) {
            setCancelable(false)
            findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        }
    }

    /**
     * Unlike the base, this does not dismiss, so the dialog is still there when the user comes
     * back.
     */
    override fun onSure() {
        activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(downloadUrl)))
    }
}
