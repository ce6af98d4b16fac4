/*
 * Template for the app's screens: onCreate registers the activity, sets the layout, then calls
 * initView and initData in that order. onDestroy unregisters it.
 */
package com.rs.scan.xitong.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.rs.scan.xitong.util.XIActivityUtil

abstract class XTBaseActivity : FragmentActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered so that XIActivityUtil.popAllActivity can finish this activity along with the
        // rest.
        XIActivityUtil.INSTANCE.addActivity(this)
        // The layout is set before initView, so findViewById works there.
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XIActivityUtil.INSTANCE.removeActivity(this)
    }
}
