/*
 * Builds its views in init from dialog_tip, and subclasses change only what sure does.
 */
package com.rs.scan.xitong.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.rs.scan.xitong.R

/** A title, a text and two buttons: cancel closes it, sure runs onSure. */
open class XTTipDialog(activity: Activity, title: CharSequence?, content: CharSequence?, sure: CharSequence? = null) :
    Dialog(activity) {

    /**
     * Runs before any subclass init, so subclasses can find and change these views.
     */
    init {
        setContentView(R.layout.dialog_tip)
        // A null title or content shows as empty text.
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        // A null sure keeps the button text from the layout.
        if (sure != null) findViewById<TextView>(R.id.tv_sure).text = sure
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // onSure is looked up at tap time, so a subclass override is the one that runs.
        findViewById<View>(R.id.tv_sure).setOnClickListener { onSure() }
    }

    open fun onSure() {
        dismiss()
    }
}
