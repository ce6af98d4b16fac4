package com.rs.scan.xitong.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.rs.scan.xitong.R
import com.rs.scan.xitong.ui.base.XTBaseActivity
import com.rs.scan.xitong.ui.home.XTAppFragmentScan
import com.rs.scan.xitong.ui.home.XTHomeFragmentScan
import com.rs.scan.xitong.ui.mine.XTProtectFragment

/** Launcher: three tabs, each showing its fragment. */
class MainActivity : XTBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        tab(R.id.tv_tab_home) { XTHomeFragmentScan() }
        tab(R.id.tv_tab_app) { XTAppFragmentScan() }
        tab(R.id.tv_tab_mine) { XTProtectFragment() }
        if (savedInstanceState == null) findViewById<View>(R.id.tv_tab_home).performClick()
    }

    private fun tab(id: Int, fragment: () -> Fragment) {
        findViewById<View>(id).setOnClickListener {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment()).commit()
        }
    }

    override fun initData() {
    }
}
