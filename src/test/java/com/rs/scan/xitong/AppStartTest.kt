/*
 * Starts MainActivity and clicks each bottom tab in turn, finishing on home. After each click it
 * runs the pending fragment transactions. It then checks that the container holds a visible
 * fragment of the expected type and that only the clicked tab is selected.
 */
package com.rs.scan.xitong

import android.view.View
import com.rs.scan.xitong.ui.MainActivity
import com.rs.scan.xitong.ui.home.XTAppFragmentScan
import com.rs.scan.xitong.ui.home.XTHomeFragmentScan
import com.rs.scan.xitong.ui.mine.XTProtectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : TestSupport() {

    @Test
    fun launcherShowsEachTabsFragment() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((tab, type) in listOf(R.id.tv_tab_app to XTAppFragmentScan::class.java, R.id.tv_tab_mine to XTProtectFragment::class.java,
            R.id.tv_tab_home to XTHomeFragmentScan::class.java)) {
            activity.findViewById<View>(tab).performClick()
            // Runs any transaction the click committed before the container is read.
            activity.supportFragmentManager.executePendingTransactions()
            val shown = activity.supportFragmentManager.findFragmentById(R.id.fl_container)
            assertTrue(type.isInstance(shown) && shown!!.isVisible)
            // Each tab's selected state must equal whether it is the clicked tab, so exactly one
            // tab is selected at a time.
            for (other in listOf(R.id.tv_tab_home, R.id.tv_tab_app, R.id.tv_tab_mine)) {
                assertEquals(other == tab, activity.findViewById<View>(other).isSelected)
            }
            println("tab ${activity.findViewById<android.widget.TextView>(tab).text}: ${type.simpleName}")
        }
    }
}
