/*
 * Shows a grid of tool entries: most open the camera screen with a numeric contentType, and one
 * opens the camera translation screen. On start, initData sends an update-config request through
 * the shared view model. startObserve parses the reply and shows a version dialog when the remote
 * version is judged newer. The camera is launched for result with code 700, and only a 701 result
 * carrying a photo forwards it to XTTensileActivity. The MMKV flag "isFirst" is set true before
 * each camera launch and set false when a 701 result arrives.
 */
package com.rs.scan.xitong.ui.home

import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.widget.LinearLayout

import com.google.gson.Gson
import com.rs.scan.xitong.R
import com.rs.scan.xitong.bean.XTSupUpdateInfoBean
import com.rs.scan.xitong.bean.XTSupUpdateRequest
import com.rs.scan.xitong.dao.Photo
import com.rs.scan.xitong.dialog.NewVersionDialogXT
import com.rs.scan.xitong.ui.base.XTBaseVMFragment
import com.rs.scan.xitong.ui.camera.XTCameraNewActivity
import com.rs.scan.xitong.ui.translate.CameraTranslateActivity
import com.rs.scan.xitong.util.XTAppSizeUtils
import com.rs.scan.xitong.util.XTAppUtils
import com.rs.scan.xitong.util.XTChannelUtilSup
import com.rs.scan.xitong.util.XTKJStatusBarUtil
import com.rs.scan.xitong.util.XTMmkvUtil
import com.rs.scan.xitong.util.XTRxUtils
import com.rs.scan.xitong.vm.XTMainViewModelSup

import org.koin.androidx.viewmodel.ext.android.getViewModel

class XTAppFragmentScan : XTBaseVMFragment<XTMainViewModelSup>() {

    /**
     * Holds the dialog most recently shown by the observer; it is replaced each time a newer
     * version is reported.
     */
    private var mVersionDialogPS: NewVersionDialogXT? = null

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment;
     * onDestroyView clears every callback posted to it.
     */
    var handler: Handler = Handler()
    var run: Runnable? = null

    override fun setLayoutResId(): Int {
        return R.layout.ps_fragment_app_sup
    }

    override fun initVM(): XTMainViewModelSup {
        return getViewModel(XTMainViewModelSup::class)
    }

    /**
     * The config key selects which remote value comes back; the reply arrives on mViewModel.data,
     * which startObserve watches.
     */
    override fun initData() {
        val request = XTSupUpdateRequest()
        request.appSource = "xtsmw"
        request.channelName = XTChannelUtilSup.getChannel(requireActivity())
        request.configKey = "version_message_info"
        mViewModel.getUpdate(request)
    }

    override fun initView() {
        XTKJStatusBarUtil.setMargin(requireActivity(), requireView().findViewById(R.id.ll_app_top))

        requireView().findViewById<LinearLayout>(R.id.ll_app_home0).let {
            // Each entry is bound through XTRxUtils.doubleClick and maps to one contentType, here
            // 0.
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 0)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_app_home1).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 1)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_app_home2).let {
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

        requireView().findViewById<LinearLayout>(R.id.ll_app_home3).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 2)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_app_home4).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 3)
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ll_app_home5).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 4)
                }
            })
        }

        // ll_app_home7 carries contentType 5; no ll_app_home6 is bound here, so entry ids and
        // contentType values stop matching after entry 4.
        requireView().findViewById<LinearLayout>(R.id.ll_app_home7).let {
            XTRxUtils.doubleClick(it, object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    toCamera(contentType = 5)
                }
            })
        }
    }

    /**
     * Request code 700 must match the check in onActivityResult, or the returned photo is ignored.
     */
    private fun toCamera(contentType: Int) {
        XTMmkvUtil.set("isFirst", true)
        val intent = Intent(requireContext(), XTCameraNewActivity::class.java)
        intent.putExtra("contentType", contentType)
        startActivityForResult(intent, 700)
    }

    override fun startObserve() {
        // The observer is tied to the fragment's lifecycle, so it runs for each emission while the
        // fragment is started; configValue is itself a JSON string that is parsed a second time
        // into XTSupUpdateInfoBean.
        mViewModel.data.observe(this, {
            val gsonNew = Gson()
            val upDataBean = gsonNew.fromJson(it.configValue, XTSupUpdateInfoBean::class.java)
            var updata = false
            // The version is compared only when status equals 1 and the parsed bean has a
            // versionId; for example, status 0 leaves updata false and no dialog appears.
            if (it.status==1&&upDataBean != null && upDataBean.versionId != null) {
                updata = XTAppSizeUtils.isUpdata(XTAppUtils.getAppVersionName(),
                    upDataBean.versionId!!
                )
            }
            if (updata) {
                mVersionDialogPS = NewVersionDialogXT(
                    requireActivity(),
                    upDataBean.versionId,
                    upDataBean.versionBody,
                    upDataBean.downloadUrl,
                    upDataBean.mustUpdate
                )
                mVersionDialogPS!!.show()
            }
        })
    }

    /**
     * 照相回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the pair 700/701 is handled; a 701 result resets isFirst even when data is null,
        // and in that case no screen opens.
        if (requestCode == 700 && resultCode == 701) {
            XTMmkvUtil.set("isFirst", false)
            if (data != null) {
                // The "photos" extra is cast to Photo and passed on under the same key.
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
        // Both calls together drop any pending posts, so nothing queued on this handler runs after
        // the view is gone.
        handler.removeCallbacks(run)
        handler.removeCallbacksAndMessages(null)
    }


}
