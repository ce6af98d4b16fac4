/*
 * Home screen with the same camera and translate entries as the tool grid, plus a paged "today in
 * history" strip. initData launches a coroutine that requests entries for the month and day in
 * cDate and fills the adapter, and the date label shows the same pair. The strip's RecyclerView is
 * paged by PagingScrollHelper over a HorizontalPageLayoutManager. lastPosition tracks the current
 * page from both swipes, through the page-change listener, and the before/after arrows. Camera
 * results follow the request-700/result-701 path that forwards a Photo to XTTensileActivity, and
 * onDestroyView cancels the history job.
 */
package com.rs.scan.xitong.ui.home

import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rs.scan.xitong.R
import com.rs.scan.xitong.adapter.HXTodayHistoryAdapter
import com.rs.scan.xitong.api.SupRetrofitClientXT
import com.rs.scan.xitong.bean.TodayHistoryBean
import com.rs.scan.xitong.dao.Photo
import com.rs.scan.xitong.ui.base.XTBaseVMFragment
import com.rs.scan.xitong.ui.camera.XTCameraNewActivity
import com.rs.scan.xitong.ui.translate.CameraTranslateActivity
import com.rs.scan.xitong.util.HXCalendarUtil
import com.rs.scan.xitong.util.XTKJStatusBarUtil
import com.rs.scan.xitong.util.XTMmkvUtil
import com.rs.scan.xitong.util.XTRxUtils
import com.rs.scan.xitong.view.horizontal.HorizontalPageLayoutManager
import com.rs.scan.xitong.view.horizontal.PagingScrollHelper
import com.rs.scan.xitong.vm.XTMainViewModelSup

import java.util.HashMap

import org.koin.androidx.viewmodel.ext.android.getViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class XTHomeFragmentScan : XTBaseVMFragment<XTMainViewModelSup>() {

    private var todayHistoryAdapter: HXTodayHistoryAdapter? = null

    /**
     * Kept so onDestroyView can cancel the history request if it is still running.
     */
    private var launch1: Job? = null
    private var scrollHelper=PagingScrollHelper()
    var handler: Handler = Handler()
    var run: Runnable? = null

    /**
     * Read once when the fragment is created; index 1 is shown before 月 and index 2 before 日, and
     * the same two values are sent as month and day.
     */
    private var cDate = HXCalendarUtil.getCurrentDate()

    override fun setLayoutResId(): Int {
        return R.layout.ps_fragment_home_sup
    }

    override fun initVM(): XTMainViewModelSup {
        return getViewModel(XTMainViewModelSup::class)
    }

    override fun initData() {
        /**PS请求历史上的今天的数据*/
        getTodayHistory()
    }

    /**
     * Nothing is observed here; history results go straight from the coroutine into the adapter.
     */
    override fun startObserve() {

    }
    /**
     * Page index of the history strip, starting at 0; written by the swipe listener and by both
     * arrow buttons.
     */
    private var lastPosition =0
    override fun initView() {

        XTKJStatusBarUtil.setMargin(requireActivity(), requireView().findViewById(R.id.ll_home_top))

        val dailyText =requireView().findViewById<TextView>(R.id.tv_today_history_date)
        dailyText.text = "${cDate!![1]}月${cDate!![2]}日"

        requireView().findViewById<LinearLayout>(R.id.ll_home0).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 0)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_home1).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 1)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_home2).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CameraTranslateActivity::class.java
                        )
                    )
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_home3).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 2)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_home4).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 3)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_home5).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 4)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_home7).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 5)
                }
            })
        }
        // The helper is attached to the RecyclerView first, and updateLayoutManger is called only
        // after this manager is assigned, so it runs against the new manager before the scroll to
        // page 0.
        val layoutManager= HorizontalPageLayoutManager(20,1)



        scrollHelper.setUpRecycleView(requireView().findViewById(R.id.tv_today_history_recycler))

        requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler).layoutManager=layoutManager
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0)
        requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler).isHorizontalScrollBarEnabled=false
        // The adapter starts empty; setList from getTodayHistory fills it later.
        todayHistoryAdapter = HXTodayHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler).adapter=todayHistoryAdapter




        // ---------设置页面滚动监听----------
        scrollHelper.setOnPageChangeListener(object : PagingScrollHelper.onPageChangeListener {
            // Keeping lastPosition in step with swipes lets the arrows move from the page actually
            // shown instead of a stale one.
            override fun onPageChange(index: Int) {
                lastPosition=index
                Log.e("setOnPageChangeListener",index.toString())
            }
        })








        requireView().findViewById<ImageView>(R.id.tv_today_history_date_before)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Clamped at 0: from page 2 a press goes to page 1, and on page 0 it scrolls
                    // to page 0 again.
                    if (lastPosition<=0){
                        lastPosition=0
                    }else{
                        lastPosition--
                    }
                    scrollHelper.scrollToPosition(lastPosition)
                    Log.e("getPositionAndOffset1",lastPosition.toString())
                }

            })
        requireView().findViewById<ImageView>(R.id.tv_today_history_date_after)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Clamped at the last page: with pageCount 3, page 1 becomes 2, and page 2
                    // stays 2.
                    if (lastPosition>=scrollHelper.pageCount-1){
                        lastPosition=scrollHelper.pageCount-1
                    }else{
                        lastPosition++
                    }
                    scrollHelper.scrollToPosition(lastPosition)
                    Log.e("getPositionAndOffset2",lastPosition.toString())
                }

            })
    }


    /**
     * 跳转拍照页面
     * @param contentType 识别类型
     */
    private fun toCamera(contentType: Int) {
        // Sets isFirst before the camera opens; code 700 must match onActivityResult.
        XTMmkvUtil.set("isFirst", true)
        val intent = Intent(requireContext(), XTCameraNewActivity::class.java)
        intent.putExtra("contentType", contentType)
        startActivityForResult(intent, 700)
    }

    /**
     * 照相回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same 700/701 handling as the tool grid: isFirst is reset, and a non-null result forwards
        // its Photo.
        if (requestCode == 700 && resultCode == 701) {
            XTMmkvUtil.set("isFirst", false)
            if (data != null) {
                val photo = data.getParcelableExtra<Parcelable>("photos") as Photo
                startActivity(
                    Intent(
                        requireActivity(),
                        XTTensileActivity::class.java
                    ).putExtra("photos", photo)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(run)
        handler.removeCallbacksAndMessages(null)
        // Cancelling the job stops a late reply from writing into the adapter after the view is
        // destroyed.
        launch1?.cancel()
    }

    /**
     * PS请求历史上的今天的数据
     */
    private fun getTodayHistory() {
        // Running on the main dispatcher means the adapter update happens on the UI thread; the
        // job is kept in launch1.
        launch1 = CoroutineScope(Dispatchers.Main).launch(
            Dispatchers.Main,
            CoroutineStart.DEFAULT,
            {
                try {
                    // The query holds appkey plus month and day taken from cDate indexes 1 and 2.
                    val map = HashMap<String, Any>()
                    map["appkey"] = "YOUR_APP_KEY"
                    map["month"] = cDate!![1]
                    map["day"] = cDate!![2]
                    val apiServiceSup = SupRetrofitClientXT(2).getService()
                    val todayHistoryBean: TodayHistoryBean = apiServiceSup.getTodayHistoryList(map)
                    // The list is replaced only when msg equals "ok"; any other msg, or any
                    // exception from the call, leaves the strip unchanged, because the catch block
                    // does nothing.
                    if (todayHistoryBean.msg == "ok") {
                        todayHistoryAdapter?.setList(todayHistoryBean.result)
                    }
                } catch (e: Exception) {
                }
            })
    }

    /**
     * True when time is at most seven days before now, which is 604,800,000 ms and fits in an Int;
     * a time in the future gives a negative difference and also returns true.
     */
    private fun isForSevenDay(time:Long):Boolean{
        return System.currentTimeMillis() - time <= 60 * 1000 * 60 * 24 * 7
    }



}
