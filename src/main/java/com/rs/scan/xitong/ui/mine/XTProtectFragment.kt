/*
 * Builds the personal-center screen. When its view is set up, it shows the app version, binds a
 * push toggle stored in XTPSAC, and wires rows through XTRxUtils.doubleClick that log a
 * MobclickAgent event and open web pages, activities or dialogs. The update row sends an
 * XTSupUpdateRequest from a main-dispatcher coroutine kept in launch1. It then parses the returned
 * configValue JSON with Gson and, if XTAppSizeUtils.isUpdata agrees, shows NewVersionDialogXT.
 * Account cancellation passes two DeleteDialogXT confirmations and agreement revocation passes one
 * DeleteUserDialogXT; each then posts mGoUnlockTask to mHandler2 with a 3000 ms delay.
 */
package com.rs.scan.xitong.ui.mine

import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.rs.scan.xitong.R
import com.rs.scan.xitong.api.SupRetrofitClientXT
import com.rs.scan.xitong.bean.XTSupUpdateBean
import com.rs.scan.xitong.bean.XTSupUpdateInfoBean
import com.rs.scan.xitong.bean.XTSupUpdateRequest
import com.rs.scan.xitong.config.XTPSAC
import com.rs.scan.xitong.config.XTPSAppConfig
import com.rs.scan.xitong.dialog.DeleteDialogXT
import com.rs.scan.xitong.dialog.DeleteUserDialogXT
import com.rs.scan.xitong.dialog.NewVersionDialogXT
import com.rs.scan.xitong.ext.click
import com.rs.scan.xitong.ui.base.XTBaseFragment
import com.rs.scan.xitong.ui.web.XTWebHelper
import com.rs.scan.xitong.util.XIActivityUtil
import com.rs.scan.xitong.util.XTAppSizeUtils
import com.rs.scan.xitong.util.XTAppUtils
import com.rs.scan.xitong.util.XTChannelUtilSup
import com.rs.scan.xitong.util.XTDeviceUtils
import com.rs.scan.xitong.util.XTKJStatusBarUtil
import com.rs.scan.xitong.util.XTRxUtils
import com.rs.scan.xitong.util.XTScanResultUtils
import com.rs.scan.xitong.util.XTToastUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

/**
 * 个人中心
 */
class XTProtectFragment : XTBaseFragment() {

    /**
     * Assigned in initView, so reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var manufacturer: String

    /**
     * Replaced by a new dialog each time a check finds a newer version.
     */
    private var mVersionDialogPS : NewVersionDialogXT? = null
    /**
     * Each click of the update row overwrites this job, so onDestroy cancels only the most recent
     * check.
     */
    private var launch1 : Job? = null //协程
    /**
     * These three dialogs are created on first use and then reused, but their listeners are set
     * again on every click.
     */
    private var deleteUserDialog: DeleteUserDialogXT? = null
    private var unRegistAccountDialog: DeleteDialogXT? = null
    private var unRegistAccountDialogTwo: DeleteDialogXT? = null
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs mGoUnlockTask on the main thread 3000 ms after either exit confirmation; the task
     * empties this handler's queue itself.
     */
    private var mHandler2 = Handler(Looper.getMainLooper())

    override fun setLayoutResId(): Int {
        return com.rs.scan.xitong.R.layout.dd__activity_protect_sup
    }

    override fun initData() {
    }

    /**
     * Every lookup here goes through requireView(), so this must run only after the fragment's
     * view exists, or it throws IllegalStateException.
     */
    override fun initView() {
        manufacturer = XTDeviceUtils.getManufacturer()

        XTKJStatusBarUtil.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_pro_top)
        )

        //版本号
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "V " + XTAppUtils.getAppVersionName()
        //是否推送
        requireView().findViewById<ImageButton>(R.id.iv_check).isSelected =
            XTPSAC.getInstance().push

        // Flips the selection and writes the new state straight to XTPSAC.push, so the stored flag
        // follows the button: selected true, one click, false is saved.
        requireView().findViewById<ImageButton>(R.id.iv_check).click {
            requireView().findViewById<ImageButton>(R.id.iv_check).isSelected = !requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
            XTPSAC.getInstance().push =
                requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
        }

        //检测更新
        XTRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_update1),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    //友盟统计 检测更新
                    MobclickAgent.onEvent(requireActivity(), "jcgx")
                    // appSource and configKey are fixed strings, and only the channel name depends
                    // on the installed build.
                    val request = XTSupUpdateRequest()
                    request.appSource = "xtsmw"
                    request.channelName = XTChannelUtilSup.getChannel(requireActivity())
                    request.configKey = "version_message_info"
                    // Launched on Dispatchers.Main, so the toasts and the dialog below run on the
                    // UI thread.
                    launch1 = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A new client object is constructed for every check, and the argument
                            // 1 is passed as given.
                            val response = SupRetrofitClientXT(1).service.getUpdate(request)
                            // Every outcome other than "newer version found" shows the same
                            // latest-version toast. That covers a non-200 code, empty data or
                            // configValue and status other than 1; a failed call shows a failure toast. If status is 1
                            // but the parsed bean or its versionId is null, nothing is shown at
                            // all.
                            if (response.code == 200) {
                                //检测更新
                                if (response.data != null && !(response.data as XTSupUpdateBean).configValue.isNullOrEmpty()) {
                                    val stringJson = (response.data as XTSupUpdateBean).configValue
                                    // Parsing happens before the status check. So malformed
                                    // configValue JSON throws here and shows the failure toast,
                                    // even when status would not be 1.
                                    val b = Gson().fromJson(
                                        stringJson,
                                        XTSupUpdateInfoBean::class.java
                                    )
                                    if ((response.data as XTSupUpdateBean).status ==1){
                                        if (b != null && b.versionId != null) {
                                            // The installed version name and the server's
                                            // versionId are compared here, and only a true result
                                            // leads to the dialog.
                                            if (XTAppSizeUtils.isUpdata(
                                                    XTAppUtils.getAppVersionName(),
                                                    b.versionId!!
                                                )
                                            ) {
                                                // versionBody, downloadUrl and mustUpdate are
                                                // force-unwrapped. A missing one throws inside the
                                                // try, and the user then sees the failure
                                                // toast.
                                                mVersionDialogPS = NewVersionDialogXT(
                                                    requireActivity(),
                                                    b.versionId!!,
                                                    b.versionBody!!,
                                                    b.downloadUrl!!,
                                                    b.mustUpdate!!
                                                )
                                                mVersionDialogPS!!.show()
                                            } else {
                                                XTToastUtils.showShort("您已是最新版本")
                                            }
                                        }
                                    }else{
                                        XTToastUtils.showShort("您已是最新版本")
                                    }
                                } else {
                                    XTToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                XTToastUtils.showShort("您已是最新版本")
                            }
                        } catch (e: Exception) {
                            // Cancelling launch1 in onDestroy raises CancellationException, which
                            // this filter keeps from showing the failure toast.
                            if (e !is CancellationException) XTToastUtils.showShort("检查更新失败，请稍后再试")
                        }
                    }
                }
            })

        //用户协议
        XTRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_invite1),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    //友盟统计
                    MobclickAgent.onEvent(requireActivity(), "xhys")
                    // The key string picks the page for XTWebHelper, the title is what the user
                    // sees, and 0 is passed as a fourth argument.
                    XTWebHelper.showWeb(requireActivity(), "user_agreement", "用户协议", 0)
                }
            })

        //点击关于我们
        XTRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_gywm),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    //友盟统计
                    MobclickAgent.onEvent(requireActivity(), "gywm")
                    // Anko's startActivity opens XTAboutUsActivity with no extras.
                    requireActivity().startActivity<XTAboutUsActivity>()
                }
            })

        //点击意见反馈
        XTRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_yjfk),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    //友盟统计
                    MobclickAgent.onEvent(requireActivity(), "yjfk")
                    requireActivity().startActivity<XTFeedbackActivity>()
                }
            })
        //隐私政策
        XTRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_ys),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    //友盟统计
                    MobclickAgent.onEvent(requireActivity(), "ysxy")
                    XTWebHelper.showWeb(requireActivity(), "privacy_agreement", "隐私政策", 0)
                }
            })
        //注销账号
        XTRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    // The first confirmation uses type 0, and agreeing to it opens the second
                    // confirmation rather than acting at once.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = DeleteDialogXT(requireActivity(), 0)
                    }
                    unRegistAccountDialog!!.setSurekListen(object : DeleteDialogXT.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }

                    })
                    unRegistAccountDialog!!.show()
                }
            })
        //撤销协议
        XTRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    if (deleteUserDialog == null) {
                        deleteUserDialog = DeleteUserDialogXT(requireActivity())
                    }
                    deleteUserDialog!!.setSureListen(object : DeleteUserDialogXT.OnClickListen {
                        override fun onClickSure() {
                            // The 3s in the message matches the 3000 ms delay posted just after
                            // it.
                            Toast.makeText(
                                requireActivity(),
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Confirming twice within 3 s posts the task twice. The first run
                            // clears mHandler2's queue, which drops the second post, so the exit
                            // steps run once.
                            mHandler2.postDelayed(mGoUnlockTask, 3000);
                        }

                    })
                    deleteUserDialog!!.show()
                }
            })

        //列表
        XTRxUtils.doubleClick(
            requireView().findViewById<RelativeLayout>(R.id.rl_sdk),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    // This call and the next pass only three arguments to showWeb, unlike the
                    // agreement and privacy pages.
                    XTWebHelper.showWeb(requireActivity(), "sdk_list_agreement", "第三方SDK列表")
                }
            })
        XTRxUtils.doubleClick(
            requireView().findViewById<RelativeLayout>(R.id.rl_detailed),
            object : XTRxUtils.OnEvent {
                override fun onEventClick() {
                    XTWebHelper.showWeb(
                        requireActivity(),
                        "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )
                }
            })
    }

    /**
     * Cancelling launch1 stops a running update check at its next suspension point, so it does not
     * reach requireActivity after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        launch1?.cancel()
    }

    /**
     * Shows the second, type-1 confirmation, and is reached from the first dialog's agree
     * callback.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialogXT(requireActivity(), 1)
        }
        // Setting the listener again on each call keeps one callback on the reused dialog;
        // agreeing schedules the same exit task as revoking the agreement.
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteDialogXT.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(
                    requireActivity(),
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                mHandler2.postDelayed(mGoUnlockTask, 3000);
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * The order matters: pending posts are dropped first, then the agreement flag, the push flag
     * and the scan history are reset, and popping every activity comes last, once the state is
     * already written.
     */
    private val mGoUnlockTask: Runnable = Runnable {
        mHandler2.removeCallbacksAndMessages(null)
        // Saving false for the agreement is the step that makes the app treat consent as
        // withdrawn.
        XTPSAppConfig.saveAgreement(false)
        XTPSAC.getInstance().push=false
        XTScanResultUtils.clearHistory()
        XIActivityUtil.INSTANCE.popAllActivity()
    }

}
