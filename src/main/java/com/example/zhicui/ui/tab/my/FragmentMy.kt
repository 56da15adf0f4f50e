/*
 * Shows the signed-in user's profile, buyer and seller order counters, service entries and
 * supply-chain shortcuts, and opens other screens when they are tapped. Work starts in
 * loadDataLazy, which binds the nullable view fields, subscribes to LiveEventBus refresh events,
 * fills the profile from the application's userBean and then fires three Repository requests. Each
 * request callback writes its numbers straight into views found earlier, so the binding step must
 * come first. One onClick, shared by every tappable view, picks a target screen by view id and
 * passes a tab index through three small helpers.
 */
package com.example.zhicui.ui.tab.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AdvertisementsBean
import com.demo.libdataprovider.zhicui.bean.BuyerOrderInfo
import com.demo.libdataprovider.zhicui.bean.IdleIndexBean
import com.example.MyApplication
import com.example.base.BaseFragmentLazy
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.QueueAppointmentActivity
import com.example.zhicui.ui.tab.my.association.ArticlesOfAssociationActivity
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.tab.my.promotion_center.PromotionCenterActivity
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainMyCollectActivity
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderActivity
import com.example.zhicui.ui.tab.my.wallet.WalletActivity
import com.example.zhicui.ui.tab.mygoods.MyGoodsActivity
import com.example.zhicui.ui.view.MyServiceView
import com.example.zhicui.ui.view.MyTabView
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The fragment is its own click listener, so every view given setOnClickListener(this) ends up in
 * the single when-by-id in onClick.
 */
class FragmentMy : BaseFragmentLazy(), View.OnClickListener {

    companion object {
        /**
         * No arguments Bundle is attached; everything shown is read later from the application
         * singleton or from network calls.
         */
        fun newInstance(): FragmentMy {
            return FragmentMy()
        }
    }

    /**
     * Every view field stays null until initView runs, and every later use goes through ?., so a
     * call made earlier, or an id missing from the layout, does nothing instead of throwing.
     */
    private var ivSetting: ImageView? = null
    private var cvAvatar: CircleImageView? = null
    private var tvName: TextView? = null
    private var tvMyPage: TextView? = null
    /**
     * Star projections leave the banner's data and adapter types open, because this class never
     * sets an adapter.
     */
    internal var banner: Banner<*, *>? = null


    //买家
    private var llBuy: RelativeLayout? = null      //买家订单父布局
    /**
     * Tapping this opens the buyer order list without a tab index, unlike the five counters below,
     * which pass 1 to 5.
     */
    private var tvBuyAllOrder: TextView? = null
    /**
     * These five buyer counters are filled from buyer_order_info in http_idle_index, in the order
     * unpaid, to send, to confirm, after-sale, comments.
     */
    private var mvBuyPayMent: MyTabView? = null
    private var mvBuyShipments: MyTabView? = null
    private var mvBuyPayReceving: MyTabView? = null
    private var mvBuyPayRefund: MyTabView? = null
    private var mvBuyEvaluate: MyTabView? = null

    //卖家
    private var llPublish: RelativeLayout? = null      //卖家订单父布局
    /**
     * Opens the seller-side list without a tab index; the five seller counters below pass 1 to 5
     * and are filled from owner_order_info.
     */
    private var tvPublishAllOrder: TextView? = null
    private var mvPublishPayMent: MyTabView? = null
    private var mvPublishShipments: MyTabView? = null
    private var mvPublishPayReceving: MyTabView? = null
    private var mvPublishPayRefund: MyTabView? = null
    private var mvPublishEvaluate: MyTabView? = null

    //我的服务
    private var llService: RelativeLayout? = null          //服务项父布局
    /**
     * The service entries only get an icon, a title and a click listener. Unlike MyTabView, they
     * never get a number.
     */
    private var msvWallet: MyServiceView? = null
    private var msvConstitution: MyServiceView? = null
    private var msvHelp: MyServiceView? = null
    private var msvRecommend: MyServiceView? = null
    private var msvAbout: MyServiceView? = null
    /**
     * Assigned only in the second lookup block of initView, not in the first.
     */
    private var msvLiveBook: MyServiceView? = null           //直播预约
    private var msvComplaintFeedBack: MyServiceView? = null  //投诉反馈


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The return value of super is discarded; the fragment's view is always the inflated
        // fragment_my.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    /**
     * Only delegates. View binding waits for loadDataLazy, not this callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Assigned on success in http_ad_advertisements; it stays null until that response arrives,
     * and after a failure.
     */
    var userAdvert: AdvertisementsBean? = null                 //banner 用的 广告信息
    /**
     * initView must run first, because setDataBus and setFragmentData write through the view
     * fields, and their ?. calls would do nothing while the fields are null. The order counters
     * are requested here, and again on each order event.
     */
    override fun loadDataLazy() {
        // requireView throws IllegalStateException if the view has not been created yet, so this
        // hook must run after onCreateView.
        initView(requireView())

        setDataBus()
        setFragmentData()

        // The three requests are started together without waiting for each other. Their responses
        // may arrive in any order, and each one touches only its own views.
        http_ad_advertisements()            //请求广告富文本数据

        http_idle_index()                   //请求订单数量

        supplyChainManaged_index()
    }
    /**
     * observe(this) binds every subscription to this fragment's lifecycle. Each event's String
     * payload is ignored and only used as a trigger.
     */
    private fun setDataBus() {
        //更新订单信息
        LiveEventBus.get("event_update_my_sale", String::class.java)
            .observe(this) {
                // Each of the three order events refetches all ten buyer and seller counters, not
                // just the side that changed. Overlapping refreshes mean the last response to
                // arrive wins.
                http_idle_index()
            }

        //更新订单信息
        LiveEventBus.get("event_update_my_buy", String::class.java)
            .observe(this) {
                http_idle_index()
            }

        //更新订单的状态
        LiveEventBus.get("event_update_my_order_state", String::class.java)
            .observe(this) {
                http_idle_index()
            }

        //用户信息更新后 刷新页面数据
        LiveEventBus.get("event_update_userBean_Application", String::class.java)
            .observe(this) {
                // Rereads userBean from the application, so the name and avatar follow whatever
                // the singleton holds when the event arrives.
                setFragmentData()
            }
    }
    fun setFragmentData(){
        // Read fresh on each call rather than cached in a field. A null userBean sets a null name,
        // which a TextView shows as empty text.
        val userBean = MyApplication.getInstance().userBean
        // Logs the whole user object serialized to JSON.
        LogUtil.i("333-"+GsonUtil.objectToJson(userBean))

        tvName?.text = userBean?.nickname

        GlideUtil.with(requireContext()).displayImage(
            userBean?.avatar_url,
            cvAvatar,
            R.drawable.ic_default_portrait
        )

        // Runs again every time the user-info event triggers setFragmentData.
        setBannerData()
    }


    /**
     * Binds the view fields from fragment_my. The supply-chain views below are looked up through
     * ?. instead, so their absence turns those calls into no-ops.
     */
    private fun initView(view: View) {
        ivSetting = view.findViewById(R.id.ivSetting)
        cvAvatar = view.findViewById(R.id.cvAvatar)
        tvName = view.findViewById(R.id.tvName)
        tvMyPage = view.findViewById(R.id.tvMyPage)
        llBuy = view.findViewById(R.id.llBuy)
        tvBuyAllOrder = view.findViewById(R.id.tvBuyAllOrder)
        mvBuyPayMent = view.findViewById(R.id.mvBuyPayMent)
        mvBuyShipments = view.findViewById(R.id.mvBuyShipments)
        mvBuyPayReceving = view.findViewById(R.id.mvBuyPayReceving)
        mvBuyPayRefund = view.findViewById(R.id.mvBuyPayRefund)
        mvBuyEvaluate = view.findViewById(R.id.mvBuyEvaluate)
        llPublish = view.findViewById(R.id.llPublish)
        tvPublishAllOrder = view.findViewById(R.id.tvPublishAllOrder)
        mvPublishPayMent = view.findViewById(R.id.mvPublishPayMent)
        mvPublishShipments = view.findViewById(R.id.mvPublishShipments)
        mvPublishPayReceving = view.findViewById(R.id.mvPublishPayReceving)
        mvPublishPayRefund = view.findViewById(R.id.mvPublishPayRefund)
        mvPublishEvaluate = view.findViewById(R.id.mvPublishEvaluate)
        banner = view.findViewById(R.id.banner)
        llService = view.findViewById(R.id.llService)
        msvWallet = view.findViewById(R.id.msvWallet)
        msvConstitution = view.findViewById(R.id.msvConstitution)
        msvHelp = view.findViewById(R.id.msvHelp)
        msvRecommend = view.findViewById(R.id.msvRecommend)
        msvAbout = view.findViewById(R.id.msvAbout)
        ivSetting?.setOnClickListener(this)
        tvMyPage?.setOnClickListener(this)
        tvBuyAllOrder?.setOnClickListener(this)
        tvPublishAllOrder?.setOnClickListener(this)
        // requireView() is the same view passed in as the parameter, since loadDataLazy calls
        // initView(requireView()). Both tv_supplyAllorder and supplyorderAll later open the
        // supply-chain order screen at tab 0.
        requireView().findViewById<TextView>(R.id.tv_supplyAllorder)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_shop_collect_parent)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_supply_line_follow_parent)?.setOnClickListener(this)
        tvName?.setOnClickListener(this)

        //买家 rtl 模块
        mvBuyPayMent?.setIvImage(R.drawable.ic_my_payment)
        // Counters start at 0 and keep that value until http_idle_index succeeds.
        mvBuyPayMent?.setTvTitle("待付款")
        mvBuyPayMent?.setTvNum(0)
        mvBuyPayMent?.setOnClickListener(this)
        mvBuyShipments?.setIvImage(R.drawable.ic_my_shipments)
        mvBuyShipments?.setTvTitle("待发货")
        mvBuyShipments?.setTvNum(0)
        mvBuyShipments?.setOnClickListener(this)

        mvBuyPayReceving?.setIvImage(R.drawable.ic_my_payreceving)
        mvBuyPayReceving?.setTvTitle("待收货")
        mvBuyPayReceving?.setTvNum(0)
        mvBuyPayReceving?.setOnClickListener(this)

        mvBuyPayRefund?.setIvImage(R.drawable.ic_my_payrefund)
        mvBuyPayRefund?.setTvTitle("退款")
        mvBuyPayRefund?.setTvNum(0)
        mvBuyPayRefund?.setOnClickListener(this)

        mvBuyEvaluate?.setIvImage(R.drawable.ic_my_evaluate)
        mvBuyEvaluate?.setTvTitle("评价")
        mvBuyEvaluate?.setTvNum(0)
        mvBuyEvaluate?.setOnClickListener(this)

        //卖家 rtl 模块
        mvPublishPayMent?.setIvImage(R.drawable.ic_my_payment)
        mvPublishPayMent?.setTvTitle("待付款")
        mvPublishPayMent?.setTvNum(0)
        mvPublishPayMent?.setOnClickListener(this)

        mvPublishShipments?.setIvImage(R.drawable.ic_my_shipments)
        mvPublishShipments?.setTvTitle("待发货")
        mvPublishShipments?.setTvNum(0)
        mvPublishShipments?.setOnClickListener(this)

        mvPublishPayReceving?.setIvImage(R.drawable.ic_my_payreceving)
        mvPublishPayReceving?.setTvTitle("待收货")
        mvPublishPayReceving?.setTvNum(0)
        mvPublishPayReceving?.setOnClickListener(this)

        mvPublishPayRefund?.setIvImage(R.drawable.ic_my_payrefund)
        // The seller refund tab is titled 退款/售后 while the buyer one is only 退款. Both open tab 4 of
        // their own side.
        mvPublishPayRefund?.setTvTitle("退款/售后")
        mvPublishPayRefund?.setTvNum(0)
        mvPublishPayRefund?.setOnClickListener(this)

        mvPublishEvaluate?.setIvImage(R.drawable.ic_my_evaluate)
        mvPublishEvaluate?.setTvTitle("我的评价")
        mvPublishEvaluate?.setTvNum(0)
        mvPublishEvaluate?.setOnClickListener(this)

        //我的服务 rtl 模块
        msvWallet = view.findViewById(R.id.msvWallet)
        msvConstitution = view.findViewById(R.id.msvConstitution)
        msvHelp = view.findViewById(R.id.msvHelp)
        msvRecommend = view.findViewById(R.id.msvRecommend)
        msvAbout = view.findViewById(R.id.msvAbout)
        msvLiveBook = view.findViewById(R.id.msvLiveBook)
        msvComplaintFeedBack = view.findViewById(R.id.msvComplaintFeedBack)

        msvWallet?.setIvImage(R.drawable.ic_my_wallet)
        msvWallet?.setTvTitle("我的钱包")
        msvWallet?.setOnClickListener(this)

        msvConstitution?.setIvImage(R.drawable.ic_my_constitution)
        msvConstitution?.setTvTitle("会员章程")
        msvConstitution?.setOnClickListener(this)

        msvHelp?.setIvImage(R.drawable.ic_my_help)
        msvHelp?.setTvTitle("帮助与客服")
        msvHelp?.setOnClickListener(this)

        //推荐有奖
        msvRecommend?.setIvImage(R.drawable.ic_my_recommend)
        msvRecommend?.setTvTitle("推荐有奖")
        msvRecommend?.setOnClickListener(this)
        msvAbout?.setIvImage(R.drawable.ic_my_about)
        msvAbout?.setTvTitle("关于我们")
        msvAbout?.setOnClickListener(this)

        msvLiveBook?.setIvImage(R.drawable.ic_live_book)
        msvLiveBook?.setTvTitle("直播预约")
        msvLiveBook?.setOnClickListener(this)
        msvComplaintFeedBack?.setIvImage(R.drawable.ic_complaint_feedback)
        msvComplaintFeedBack?.setTvTitle("投诉反馈")
        msvComplaintFeedBack?.setOnClickListener(this)
        //---- 供应链管理 ----
        requireView().findViewById<MyServiceView>(R.id.msvSupplyChain)?.setIvImage(R.drawable.ic_supplychain_good)
        requireView().findViewById<MyServiceView>(R.id.msvSupplyChain)?.setTvTitle("寄售货品")
        requireView().findViewById<MyServiceView>(R.id.msvSupplyChain)?.setOnClickListener(this)

        requireView().findViewById<MyServiceView>(R.id.msvCleanIssueCertificates)?.setIvImage(R.drawable.ic_clean_issue_certificates)
        requireView().findViewById<MyServiceView>(R.id.msvCleanIssueCertificates)?.setTvTitle("清洗出证")
        requireView().findViewById<MyServiceView>(R.id.msvCleanIssueCertificates)?.setOnClickListener(this)

        requireView().findViewById<MyServiceView>(R.id.msvInlayProcessing)?.setIvImage(R.drawable.ic_inlay_processing)
        requireView().findViewById<MyServiceView>(R.id.msvInlayProcessing)?.setTvTitle("镶嵌加工")
        requireView().findViewById<MyServiceView>(R.id.msvInlayProcessing)?.setOnClickListener(this)

        //全部订单
        requireView().findViewById<MyTabView>(R.id.supplyorderAll)?.setIvImage(R.drawable.ic_my_supplyorder_all)
        requireView().findViewById<MyTabView>(R.id.supplyorderAll)?.setTvTitle("全部订单")
        requireView().findViewById<MyTabView>(R.id.supplyorderAll)?.setTvNum(0)
        requireView().findViewById<MyTabView>(R.id.supplyorderAll)?.setOnClickListener(this)

        //待发货
        requireView().findViewById<MyTabView>(R.id.supplyorderBeShipped)?.setIvImage(R.drawable.ic_my_shipments)
        requireView().findViewById<MyTabView>(R.id.supplyorderBeShipped)?.setTvTitle("待发货")
        requireView().findViewById<MyTabView>(R.id.supplyorderBeShipped)?.setTvNum(0)
        requireView().findViewById<MyTabView>(R.id.supplyorderBeShipped)?.setOnClickListener(this)

        //待收货
        requireView().findViewById<MyTabView>(R.id.supplyorderBeReceived)?.setIvImage(R.drawable.ic_my_car)
        requireView().findViewById<MyTabView>(R.id.supplyorderBeReceived)?.setTvTitle("待收货")
        requireView().findViewById<MyTabView>(R.id.supplyorderBeReceived)?.setTvNum(0)
        requireView().findViewById<MyTabView>(R.id.supplyorderBeReceived)?.setOnClickListener(this)

        //退款/售后
        requireView().findViewById<MyTabView>(R.id.supplyorderRefundAfterSales)?.setIvImage(R.drawable.ic_my_payrefund)
        requireView().findViewById<MyTabView>(R.id.supplyorderRefundAfterSales)?.setTvTitle("退款/售后")
        requireView().findViewById<MyTabView>(R.id.supplyorderRefundAfterSales)?.setTvNum(0)

        // Tab 3 of the supply-chain order screen, the last of the indexes 0 to 3 used by these
        // four tabs.
        requireView().findViewById<MyTabView>(R.id.supplyorderRefundAfterSales)?.setOnClickListener(this)
    }
    private fun setBannerData() {
        // Auto-loop is off, and the listener below has empty callbacks, so page changes trigger
        // nothing here.
        banner?.isAutoLoop(false)
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
    //区域 onclick
    override fun onClick(v: View) {
        // Ids with no matching branch fall through and do nothing.
        when (v.id) {
            R.id.ivSetting -> {
                //设置
                SettingMyActivity.start(requireContext())
            }
            // The name text and the my-page link open the same screen.
            R.id.tvName,
            R.id.tvMyPage      -> {
                //我的页面
                SettingDataActivity.start(requireContext())
            }

            //供应链全部订单
            R.id.tv_supplyAllorder,
            R.id.supplyorderAll          -> {
                // The supply-chain order screen takes a zero-based tab index: 0 for all orders, 1
                // for to ship, 2 for to receive, 3 for refund/after-sale.
                goSupplyChainOrderActPosition(0)
            }
            //待发货
            R.id.supplyorderBeShipped          -> {
                goSupplyChainOrderActPosition(1)
            }
            //待收货
            R.id.supplyorderBeReceived          -> {
                goSupplyChainOrderActPosition(2)
            }
            //退款/售后
            R.id.supplyorderRefundAfterSales          -> {
                goSupplyChainOrderActPosition(3)
            }

            //买家全部订单
            R.id.tvBuyAllOrder      -> {
                // The all-orders entry passes no tab index, while the buyer counters pass 1 for
                // unpaid through 5 for evaluate.
                MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_buyer)
            }
            //买家 待付款
            R.id.mvBuyPayMent -> {
                gotoBuyActivityPosition(1)
            }
            //买家 发货
            R.id.mvBuyShipments -> {
                gotoBuyActivityPosition(2)
            }
            //买家 待收货
            R.id.mvBuyPayReceving -> {
                gotoBuyActivityPosition(3)
            }
            //买家 退款
            R.id.mvBuyPayRefund -> {
                gotoBuyActivityPosition(4)
            }
            //买家评价
            R.id.mvBuyEvaluate -> {
                gotoBuyActivityPosition(5)
            }

            //卖家全部订单
            R.id.tvPublishAllOrder -> {
                // Same screen as the buyer entries; only the search_type_owner constant separates
                // the seller view from the buyer view.
                MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_owner)
            }
            //卖家 待付款
            R.id.mvPublishPayMent -> {
                gotoSaleActivityPosition(1)
            }
            //卖家 发货
            R.id.mvPublishShipments -> {
                gotoSaleActivityPosition(2)
            }
            //卖家 待收货
            R.id.mvPublishPayReceving -> {
                gotoSaleActivityPosition(3)
            }
            //卖家 退款
            R.id.mvPublishPayRefund -> {
                gotoSaleActivityPosition(4)
            }
            //卖家 评价
            R.id.mvPublishEvaluate -> {
                gotoSaleActivityPosition(5)
            }

            //我的钱包
            R.id.msvWallet -> {
                WalletActivity.start(requireContext())
            }

            //会员章程
            R.id.msvConstitution -> {
                ArticlesOfAssociationActivity.start(requireContext())
            }

            //帮助与客服
            R.id.msvHelp -> {
                HelpActivity.start(requireContext())
            }

            //推荐有奖
            R.id.msvRecommend -> {
                // Each rich-text entry uses the same argument shape: a title, an empty string,
                // false, a string value and false. Only the title and the fifth value change
                // between entries.
                ExplainWebViewActivity.start(
                    requireContext(),
                    "推荐有奖",
                    "",
                    false,
                    "27",
                    false
                )
            }

            //推广中心
            R.id.msvPromotionCenter -> {
                // msvPromotionCenter is never bound or given a listener in initView, so this
                // branch runs only if some other view with that id uses this fragment as its
                // listener.
                PromotionCenterActivity.start(requireContext())
            }

            //关于我们
            R.id.msvAbout -> {
                ExplainWebViewActivity.start(
                    requireContext(),
                    "关于我们",
                    "",
                    false,
                    "10",
                    false
                )
            }

            //寄售货品
            R.id.msvSupplyChain -> {
                MyGoodsActivity.start(requireContext())
            }
            /************** 镶嵌加工和清洁出证 调转的富文本 ***************/
            //清洗出证
            R.id.msvCleanIssueCertificates -> {
                ExplainWebViewActivity.start(requireContext(), "清洗出证", "", false, "45", false)
            }

            //镶嵌加工
            R.id.msvInlayProcessing -> {
                ExplainWebViewActivity.start(requireContext(), "镶嵌加工", "", false, "44", false)
            }

            // The collect and follow rows are plain RelativeLayouts whose counts are written by
            // supplyChainManaged_index.
            R.id.rl_shop_collect_parent -> {
                SupplyChainMyCollectActivity.start(requireContext())
            }
            R.id.rl_supply_line_follow_parent -> {
                QueueAppointmentActivity.start(requireContext())
            }
            R.id.msvLiveBook -> {
                MyLiveBookActivity.start(requireContext())
            }
            R.id.msvComplaintFeedBack -> {
                // The title passed here is 意见反馈, although the entry is labelled 投诉反馈 in initView.
                ExplainWebViewActivity.start(requireContext(), "意见反馈", "", false, "12", false)
            }
        }
    }
    /**
     * The tab index i is passed through unchanged. search_type_buyer picks the buyer side of
     * MyBuySaleActivity.
     */
    fun gotoBuyActivityPosition(i : Int){
        MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_buyer, i)
    }
    /**
     * Same as gotoBuyActivityPosition but with search_type_owner, so the same index opens the
     * matching seller tab.
     */
    fun gotoSaleActivityPosition(i : Int){
        MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_owner, i)
    }
    /**
     * i is the zero-based tab on the supply-chain order screen, 0 to 3 as used by onClick.
     */
    fun goSupplyChainOrderActPosition(i : Int){
        SupplyChainOrderActivity.start(requireContext(), i)
    }
    //请求接口
    fun http_idle_index() {
        // Called once from loadDataLazy and again on each of the three order events.
        Repository.getInstance().idle_index(object : ObserverResult<IdleIndexBean?>() {
            override fun onSuccess(indexBean: IdleIndexBean?) {
                // Logs the whole response as JSON before any field is read.
                LogUtil.i(GsonUtil.objectToJson(indexBean))
                // For example, buyer_order_info with by_unpay 3 shows 3 on the buyer 待付款 counter.
                val buyInfo: BuyerOrderInfo? = indexBean?.buyer_order_info
                // A null indexBean, a null buyer_order_info or a null field makes !! throw
                // NullPointerException here. No counter after that point, buyer or seller, is
                // updated.
                mvBuyPayMent?.setTvNum(buyInfo?.by_unpay!!)
                mvBuyShipments?.setTvNum(buyInfo?.by_send!!)
                mvBuyPayReceving?.setTvNum(buyInfo?.by_confirm!!)
                mvBuyPayRefund?.setTvNum(buyInfo?.by_afs!!)
                mvBuyEvaluate?.setTvNum(buyInfo?.by_comments!!)

                // Read only after all five buyer counters have been set. Its nulls are handled by
                // !! in the same way.
                val sellInfo = indexBean?.owner_order_info
                mvPublishPayMent?.setTvNum(sellInfo?.by_unpay!!)
                mvPublishShipments?.setTvNum(sellInfo?.by_send!!)
                mvPublishPayReceving?.setTvNum(sellInfo?.by_confirm!!)
                mvPublishPayRefund?.setTvNum(sellInfo?.by_afs!!)
                mvPublishEvaluate?.setTvNum(sellInfo?.by_comments!!)
            }

            // The server message is shown as a toast, and the counters keep their earlier values,
            // 0 if no request has succeeded yet.
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                // Closes the progress dialog of the base fragment; this class never opens one
                // before the request.
                dismissProgressDialog()
            }
        })
    }
    //获取banner 相关页面的广告数据
    fun http_ad_advertisements() {
        Repository.getInstance().ad_advertisements(object : ObserverResult<AdvertisementsBean?>() {
            override fun onSuccess(advertisements: AdvertisementsBean?) {
                LogUtil.i(GsonUtil.objectToJson(advertisements))
                // Only stores the response. This method does not update any view.
                userAdvert = advertisements
            }

            // The server's message is shown to the user as a toast and logged with the 71- prefix.
            override fun onFailure(code: Int, msg: String?) {        //服务器错误原因msg
                ToastUtils.showNormalToast(msg)
                LogUtil.i("71-onFailure:$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
    fun supplyChainManaged_index() {
        // ObserverResultStr gives the raw NetworkResultBean, so the result is converted to a
        // string and parsed again with Gson's JsonParser.
        Repository.getInstance().supplyChainManaged_index(object : ObserverResultStr() {
            override fun onSuccess(networkResultBean: NetworkResultBean<*>?) {
                // Every exception in this block is caught and dropped, so a bad response leaves
                // both text views as they were.
                try {
                    if (networkResultBean == null) return
                    // requireContext throws IllegalStateException once the fragment is detached,
                    // and the catch below absorbs it, so a response that arrives late does
                    // nothing.
                    if (requireContext() == null) return

                    // asJsonObject below throws on anything but a JSON object, and then neither
                    // counter is written.
                    val resultObject = JsonParser.parseString(networkResultBean.result?.toString())

                    if (resultObject != null && !resultObject.isJsonNull) {
                        // A missing key makes the map lookup return null, and isJsonNull on it
                        // throws; the catch then also skips the collects_item block. For example,
                        // {"reserve_item":4,"collects_item":2} shows 4 on follow and 2 on collect.
                        if (!resultObject.asJsonObject["reserve_item"].isJsonNull)
                            requireView().findViewById<TextView>(R.id.tv_supply_line_follow)?.text =
                                resultObject.asJsonObject.get("reserve_item")?.asInt?.toString() ?: "0"
                    }

                    // An explicit JSON null for a key keeps that view's current text. A value that
                    // cannot be read as an int throws, and the catch absorbs it.
                    if (resultObject != null && !resultObject.isJsonNull) {
                        if (!resultObject.asJsonObject["collects_item"].isJsonNull)
                            requireView().findViewById<TextView>(R.id.tv_supply_shop_collect)?.text =
                                resultObject.asJsonObject.get("collects_item")?.asInt?.toString() ?: "0"
                    }

                } catch (e: Exception) {
                }
            }

            // Failures are silent: no toast and no log, unlike the other two requests, and the
            // layout's default texts stay.
            override fun onFailure(code: Int, msg: String?) {
            }

            override fun complete() {
            }
        })
    }
    /**
     * Only delegates. The event subscriptions were made with observe(this), so their removal
     * follows this fragment's lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
