/*
 * Each tab's click listener marks the tab and swaps a freshly built fragment into fl_container.
 * openTab records the marked tab and is saved in the state bundle. On recreation only the mark is
 * redone, since the fragment manager restores the shown fragment itself.
 */
package com.rs.scan.xitong.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.rs.scan.xitong.R
import com.rs.scan.xitong.ui.base.XTBaseActivity
import com.rs.scan.xitong.ui.home.XTAppFragmentScan
import com.rs.scan.xitong.ui.home.XTHomeFragmentScan
import com.rs.scan.xitong.ui.mine.XTProtectFragment

/** Launcher: three tabs, each showing its fragment; the open one is marked. */
class MainActivity : XTBaseActivity() {

    /**
     * Defaults to home until a tab is clicked or state is restored.
     */
    private var openTab = R.id.tv_tab_home

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        tab(R.id.tv_tab_home) { XTHomeFragmentScan() }
        tab(R.id.tv_tab_app) { XTAppFragmentScan() }
        tab(R.id.tv_tab_mine) { XTProtectFragment() }
        // The first launch clicks home, running its listener. A restore skips the transaction,
        // which would otherwise stack a second fragment build on the restored one.
        if (savedInstanceState == null) findViewById<View>(R.id.tv_tab_home).performClick()
        else mark(savedInstanceState.getInt(OPEN_TAB))
    }

    private fun tab(id: Int, fragment: () -> Fragment) {
        findViewById<View>(id).setOnClickListener {
            mark(id)
            // A new instance is built on every tap, so tapping the open tab again replaces its
            // fragment with a fresh one.
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment()).commit()
        }
    }

    private fun mark(id: Int) {
        openTab = id
        // Exactly one of the three tabs ends up selected. For example, mark(tv_tab_app) clears
        // home and mine.
        for (tab in TABS) findViewById<View>(tab).isSelected = tab == id
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored by initView through mark, so the same tab shows as open after recreation.
        outState.putInt(OPEN_TAB, openTab)
    }

    override fun initData() {
    }

    companion object {
        private const val OPEN_TAB = "open_tab"
        private val TABS = listOf(R.id.tv_tab_home, R.id.tv_tab_app, R.id.tv_tab_mine)
    }
}
