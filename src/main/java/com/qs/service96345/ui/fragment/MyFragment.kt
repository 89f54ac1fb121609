/*
 * Fills a profile page from the presenter's ServerMessage: name, level, two counts, a score with
 * stars and a head image. MyPresenter is asked to load with the token from three places:
 * pull-to-refresh, the page becoming visible (limited by lastFreshTime), and an EventBus
 * MessageEvent whose message is "head". Results come back through the MyView callbacks
 * getMessageSuccess or showErrorMsg, and both stop the refresh spinner. initData registers with
 * EventBus and onDestroy unregisters and closes any open dialog. Clicks open web pages, the
 * settings screen, a logout dialog or a call dialog.
 */
package com.qs.service96345.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.qs.service96345.R
import com.qs.service96345.base.BaseFragment
import com.qs.service96345.extension.start
import com.qs.service96345.model.bean.ServerMessage
import com.qs.service96345.model.helper.MessageEvent
import com.qs.service96345.model.http.ApiConfig
import com.qs.service96345.presenter.MyPresenter
import com.qs.service96345.ui.activity.LoginActivity
import com.qs.service96345.ui.activity.SettingActivity
import com.qs.service96345.ui.widget.StarBar
import com.qs.service96345.utils.GlideImageLoader
import com.qs.service96345.utils.ParkUtil
import com.qs.service96345.view.MyView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment : BaseFragment<MyPresenter>(), MyView {
    @BindView(R.id.swipe_refresh)
    lateinit var refreshLayout: SwipeRefreshLayout
    @BindView(R.id.iv_head)
    lateinit var ivHead: ImageView
    @BindView(R.id.tv_level)
    lateinit var tvLevel: TextView
    @BindView(R.id.tv_name)
    lateinit var tvName: TextView
    @BindView(R.id.tv_hand_count)
    lateinit var tvHandCount: TextView
    @BindView(R.id.tv_complete_count)
    lateinit var tvCompleteCount: TextView
    @BindView(R.id.tv_score)
    lateinit var tvScore: TextView
    @BindView(R.id.starBar)
    lateinit var starBar: StarBar
    private var dialog: Dialog? = null
    private var phoneDialog: Dialog? = null
    /**
     * Millisecond time of the last load started by visibility; only setUserVisibleHint updates it,
     * so pull-to-refresh and events do not reset the window, and the starting value of 0 lets the
     * first visible call through.
     */
    private var lastFreshTime: Long = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun initPresenter() {
        mPresenter = MyPresenter(getMContext())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // reload at most once every 30 seconds when the page becomes visible
            val currentTime = System.currentTimeMillis()
            // The check is strict: with the last load at 100000 ms, a call at 130000 gives a gap
            // of exactly 30000 and is skipped, while a call at 131000 loads.
            if (currentTime - lastFreshTime > 30 * 1000) {
                lastFreshTime = currentTime
                mPresenter.getServerMessage(token)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(messageEvent: MessageEvent) {
        // Any other message is ignored, and a "head" event reloads without the 30-second check.
        if (messageEvent.message == "head") {
            mPresenter.getServerMessage(token)
        }
    }

    override fun initData() {
        // Pairs with the unregister in onDestroy; EventBus rejects a second register of the same
        // subscriber, so this runs once per registration cycle.
        EventBus.getDefault().register(this)
        refreshLayout.setColorSchemeResources(R.color.color_22)
        refreshLayout.setOnRefreshListener {
            mPresenter.getServerMessage(token)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun getMessageSuccess(data: ServerMessage) {
        // Cleared before the fields are filled, whether or not the load came from a pull.
        refreshLayout.isRefreshing = false
        tvName.text = data.servers.serversName
        tvLevel.text = data.servers.serversLevel.toString()
        tvHandCount.text = data.servers.serviceNum.toString()
        tvCompleteCount.text = data.servers.serversCompleteTime.toString()
        // One value feeds both views: a score of 4 shows as "4 分" and sets the star mark to 4.0f.
        val score = data.servers.serversCommentNum
        tvScore.text = "$score 分"
        starBar.setStarMark(score.toFloat())
        GlideImageLoader.loadHead(getMContext(), data.servers.serversPortraitUrl, ivHead, data.servers.serversSex)
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        refreshLayout.isRefreshing = false
    }

    // 用户退出dialog
    private fun showExitDialog() {
        // The Dialog object is kept and reused, but each call inflates a new layout and binds new
        // listeners to it.
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit, null)
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        val sure = view.findViewById<TextView>(R.id.tv_sure)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        sure.setOnClickListener {
            dialog!!.dismiss()
            // ParkUtil.clean runs before LoginActivity opens, and finishing the host activity
            // keeps back navigation from returning to this screen.
            ParkUtil.clean(mContext)
            start(mActivity, LoginActivity::class.java)
            mActivity.finish()
        }
        cancel.setOnClickListener { dialog!!.dismiss() }
        dialog!!.show()
    }

    // 拨打电话dialog
    private fun callPhone() {
        if (phoneDialog == null) {
            // Created once like the exit dialog, with its content view replaced on each call.
            phoneDialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null)
        phoneDialog!!.setContentView(view)
        phoneDialog!!.setCanceledOnTouchOutside(true)
        phoneDialog!!.setCancelable(true)
        val sure = view.findViewById<TextView>(R.id.tv_sure)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        sure.setOnClickListener {
            phoneDialog!!.dismiss()
            // The dialog closes before ParkUtil.Call is handed the fixed number and the host
            // activity.
            ParkUtil.Call("0000-00000", mActivity)
        }
        cancel.setOnClickListener { phoneDialog!!.dismiss() }
        phoneDialog!!.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Dismissing the showing dialogs before the fragment goes away keeps them from outliving
        // their window.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        if (phoneDialog != null && phoneDialog!!.isShowing) {
            phoneDialog!!.dismiss()
        }
    }

    @OnClick(R.id.ll_service_record, R.id.ll_setting, R.id.ll_my_orders, R.id.ll_login_out, R.id.tv_setting, R.id.tv_hand_count, R.id.tv_complete_count, R.id.tv_call)
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_service_record -> startWebActivity(ApiConfig.getH5Url(ApiConfig.URL_SERVER_RECORD))
            R.id.ll_setting -> startWebActivity(ApiConfig.getH5Url(ApiConfig.URL_SERVER_MESSAGE))
            R.id.ll_my_orders -> startWebActivity(ApiConfig.getH5Url(ApiConfig.URL_MY_ORDER))
            R.id.ll_login_out -> showExitDialog()  //用户退出当前账号
            R.id.tv_setting -> start(mActivity, SettingActivity::class.java)
            R.id.tv_hand_count -> startWebActivity(ApiConfig.getH5Url(ApiConfig.URL_MY_ORDER) + "&activeNum=3")
            R.id.tv_complete_count -> startWebActivity(ApiConfig.getH5Url(ApiConfig.URL_MY_ORDER) + "&activeNum=5")
            R.id.tv_call -> callPhone()
        }
    }

}
