/*
 * Shows a home screen with an image carousel, a latest-system-message strip and a pull-to-refresh
 * order list, filled by IndexPresenter through the IndexView callbacks below. initData registers
 * with EventBus, builds the adapter over the shared list, wires clicks and refresh, then asks the
 * presenter to load data. Orders are requested again when the fragment becomes visible or an
 * "order" event arrives. getOrderSuccess and showErrorMsg both stop the refresh spinner, and the
 * EventBus registration is undone in onDestroyView.
 */
package com.qs.service96345.ui.fragment

import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.service96345.R
import com.qs.service96345.base.BaseFragment
import com.qs.service96345.model.bean.BannerData
import com.qs.service96345.model.bean.OrderBean
import com.qs.service96345.model.bean.OrderData
import com.qs.service96345.model.bean.SystemMsg
import com.qs.service96345.model.helper.MessageEvent
import com.qs.service96345.model.http.ApiConfig
import com.qs.service96345.presenter.IndexPresenter
import com.qs.service96345.ui.adapter.OrderAdapter
import com.qs.service96345.utils.GlideImageLoader
import com.qs.service96345.utils.ParkUtil
import com.qs.service96345.view.IndexView
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工作单
 */
class IndexFragment : BaseFragment<IndexPresenter>(), IndexView {

    @BindView(R.id.banner)
    lateinit var banner: Banner
    @BindView(R.id.tv_time)
    lateinit var tvTime: TextView
    @BindView(R.id.layout_message)
    lateinit var layoutMsg: ConstraintLayout
    @BindView(R.id.rv_list)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.swipe_refresh)
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Null until initData runs, which lets setUserVisibleHint tell whether views are ready.
     */
    private var adapter: OrderAdapter? = null
    /**
     * One list instance backs both the adapter and the item click handler, so a clicked position i
     * maps straight to list[i].
     */
    private var list = ArrayList<OrderBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_index
    }

    /**
     * May be called before the view exists; the adapter check skips requests until initData has
     * run. Only orders and the system message are requested here, not the full loadData.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && adapter != null) {
            mPresenter.getOrderList(token)
            mPresenter.getSystemMsg(token)
        }
    }

    override fun initData() {
        // Paired with unregister in onDestroyView; EventBus throws if the same object registers
        // twice without unregistering.
        EventBus.getDefault().register(this)
        adapter = OrderAdapter(list)
        adapter!!.setEmptyView(ParkUtil.getEmptyView(mContext, "附近没有订单"))

        adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, i: Int) {
                // Opens the detail page for the tapped order by appending its ordersId as an id
                // parameter.
                startWebActivity(ApiConfig.getH5Url(ApiConfig.URL_ROBBING_DETAIL) + "&id=" + list[i].ordersId)
            }
        }

        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        refreshLayout.setColorSchemeResources(R.color.color_17)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner keeps showing until getOrderSuccess or showErrorMsg clears
                // isRefreshing.
                mPresenter.loadData(token)
            }
        })

        mPresenter.loadData(token)
    }

    override fun initPresenter() {
        mPresenter = IndexPresenter(mContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(messageEvent: MessageEvent) {
        // Only a message exactly equal to "order" reloads the list; any other event is ignored.
        if (messageEvent.message == "order") {
            mPresenter.getOrderList(token)

        }
    }

    override fun getBannerSuccess(data: BannerData) {
        // Copies one URL per banner entry in order, so carousel index i matches data.list[i] in
        // the click handler.
        val bannerImages = ArrayList<String>()
        var i = 0
        val len = data.list.size
        while (i < len) {
            bannerImages.add(data.list[i].bannerUrl)
            i++
        }
        //设置图片集合
        banner.setImages(bannerImages)
        //设置banner样式
        banner.setBannerStyle(1)
        //设置图片加载器
        banner.setImageLoader(GlideImageLoader())
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage)
        //设置自动轮播，默认为true
        banner.isAutoPlay(true)
        //设置轮播时间
        banner.setDelayTime(4000)
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
        //设置点击事件
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(i: Int) {
                // Entries whose link is null or empty do nothing when tapped.
                if (data.list[i].bannerLinkUrl != null && data.list[i].bannerLinkUrl != "" ) {
                    startWebActivity(data.list[i].bannerLinkUrl)
                }
            }
        })
        banner.start()
    }

    override fun getSystemMsgSuccess(data: SystemMsg) {
        // A null serversMessages hides the strip; otherwise it shows the message's creation time
        // and opens the message page on tap.
        if (data.serversMessages != null) {
            layoutMsg.visibility = View.VISIBLE
            tvTime.text = data.serversMessages.serversMessageCreatTime
            layoutMsg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    startWebActivity(ApiConfig.getH5Url(ApiConfig.URL_SERVER_MESSAGE) )
                }
            })
        } else {
            layoutMsg.visibility = View.GONE
        }
    }

    override fun getOrderSuccess(data: OrderData) {
        refreshLayout.isRefreshing = false
        // Refills the same list in place so the click handler keeps reading current orders. For
        // example, with 3 old orders and 5 returned, the list ends up holding exactly those 5.
        list.clear()
        list.addAll(data.list)
        adapter!!.setNewData(list)

    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        // Stops the spinner after a failed request as well as after a successful one.
        refreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
