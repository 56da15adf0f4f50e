/*
 * Robolectric tests of FragmentMy inside MainActivity, with startStandIn run before each test.
 * Each test signs a user in or leaves none, waits for the counters, and then checks the screen.
 * The checks cover the numbers, titles and icons, refreshes from LiveEventBus events, a toast when
 * the API stops, and which screen each entry starts with which extras. started pops the next
 * Intent that the activity's shadow recorded and writes it as a class name followed by its extras
 * sorted by key, so the expected strings stay stable.
 */
package com.example.zhicui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.demo.libdataprovider.zhicui.bean.UserBean
import com.example.MyApplication
import com.example.zhicui.ui.tab.my.FragmentMy
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.MyTabView
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class FragmentMyTest {
    private lateinit var activity: MainActivity
    /**
     * The order matters: entry i opens tab i + 1, and the expected counters are listed in this
     * order.
     */
    private val buyer = intArrayOf(R.id.mvBuyPayMent, R.id.mvBuyShipments, R.id.mvBuyPayReceving, R.id.mvBuyPayRefund, R.id.mvBuyEvaluate)
    private val seller = intArrayOf(R.id.mvPublishPayMent, R.id.mvPublishShipments, R.id.mvPublishPayReceving, R.id.mvPublishPayRefund, R.id.mvPublishEvaluate)

    @Before
    fun setUp() = startStandIn()

    /** Starts the app with user signed in, then waits for the server's counters. */
    private fun open(user: UserBean?) {
        // Set before the activity is built, so the screen starts with this user or with none.
        MyApplication.getInstance().userBean = user
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both the buyer counter and the collect text must have reached "2", so the test checks
        // only after the requests behind both have answered.
        waitUntil { num(R.id.mvBuyPayMent) == "2" && text(R.id.tv_supply_shop_collect) == "2" }
    }

    private fun view(id: Int) = activity.findViewById<View>(id)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The counter is the tv_num inside each MyTabView entry.
     */
    private fun num(id: Int) = view(id).findViewById<TextView>(R.id.tv_num).text.toString()

    /**
     * createdFromResId tells which drawable resource the avatar shows.
     */
    private fun avatar() = shadowOf(activity.findViewById<ImageView>(R.id.cvAvatar).drawable).createdFromResId

    /**
     * Only the event name matters; the payload is an empty string.
     */
    private fun post(event: String) = LiveEventBus.get(event, String::class.java).post("")

    /** The started screen's class and its extras, sorted by name. */
    private fun started(): String {
        // Each call takes the next recorded Intent, so one click must come before each call.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        val extras = intent.extras?.let { bundle -> bundle.keySet().sorted().map { "$it=${bundle.get(it)}" } } ?: emptyList()
        // Example: MyBuySaleActivity with position 1 and type buyer gives "MyBuySaleActivity
        // position=1 type=buyer".
        return (listOf(intent.component!!.className.substringAfterLast('.')) + extras).joinToString(" ")
    }

    @Test
    fun showsTitlesIconsAndTheServersCounters() {
        open(UserBean().apply { nickname = "翠翠" })
        // Counts in buyer's order, as the API under startStandIn returns them.
        assertEquals("2 1 3 0 1", buyer.joinToString(" ") { num(it) })
        assertEquals("0 2 0 1 2", seller.joinToString(" ") { num(it) })
        assertEquals("3", text(R.id.tv_supply_line_follow))
        assertEquals("翠翠", text(R.id.tvName))
        assertEquals("退款/售后", view(R.id.mvPublishPayRefund).findViewById<TextView>(R.id.tv_title).text)
        assertEquals(R.drawable.ic_my_car, shadowOf(view(R.id.supplyorderBeReceived).findViewById<ImageView>(R.id.iv_image).drawable).createdFromResId)
        val fragment = activity.supportFragmentManager.fragments[0] as FragmentMy
        // The advert comes from a request of its own, so it is awaited separately.
        waitUntil { fragment.userAdvert != null }
        assertEquals(2, fragment.userAdvert!!.ads!!.size)
    }

    @Test
    fun orderEventsReloadTheCountersAndFailuresToast() {
        open(null)
        for (event in listOf("event_update_my_sale", "event_update_my_buy", "event_update_my_order_state")) {
            (view(R.id.mvPublishEvaluate) as MyTabView).setTvNum(9)
            post(event)
            waitUntil { num(R.id.mvPublishEvaluate) == "2" }
        }
        // With the API stopped, the reload gets no answer and the test waits for a toast; finally
        // restarts it so later tests have it.
        ApiStandIn.stop()
        try {
            post("event_update_my_buy")
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
        } finally {
            startStandIn()
        }
    }

    @Test
    fun userEventRefreshesNameAndAvatar() {
        open(null)
        // No user, so the name is empty and the avatar falls back to ic_default_portrait.
        assertEquals("", text(R.id.tvName))
        waitUntil { avatar() == R.drawable.ic_default_portrait }
        MyApplication.getInstance().userBean = UserBean().apply {
            nickname = "翠翠"
            // An android.resource URI naming a drawable lets the image load from the app's own
            // resources.
            avatar_url = "android.resource://com.example.zhicui/" + R.drawable.ic_my_wallet
        }
        post("event_update_userBean_Application")
        waitUntil { text(R.id.tvName) == "翠翠" && avatar() != R.drawable.ic_default_portrait }
    }

    @Test
    fun entriesOpenTheirScreens() {
        open(null)
        val expected = linkedMapOf(
            R.id.ivSetting to "SettingMyActivity", R.id.tvName to "SettingDataActivity", R.id.tvMyPage to "SettingDataActivity",
            R.id.tvBuyAllOrder to "MyBuySaleActivity position=0 type=buyer", R.id.tvPublishAllOrder to "MyBuySaleActivity position=0 type=owner",
            R.id.tv_supplyAllorder to "SupplyChainOrderActivity position=0", R.id.msvWallet to "WalletActivity",
            R.id.msvConstitution to "ArticlesOfAssociationActivity", R.id.msvHelp to "HelpActivity", R.id.msvSupplyChain to "MyGoodsActivity",
            R.id.rl_shop_collect_parent to "SupplyChainMyCollectActivity", R.id.rl_supply_line_follow_parent to "QueueAppointmentActivity",
            R.id.msvLiveBook to "MyLiveBookActivity"
        )
        // Order entries open tabs 1 to 5; tab 0, all orders, belongs to the "all" links above.
        // linkedMapOf keeps insertion order, so each click is followed by reading its own Intent.
        buyer.forEachIndexed { i, id -> expected[id] = "MyBuySaleActivity position=${i + 1} type=buyer" }
        seller.forEachIndexed { i, id -> expected[id] = "MyBuySaleActivity position=${i + 1} type=owner" }
        // The supply-chain order entries open tabs 0 to 3 in this order.
        intArrayOf(R.id.supplyorderAll, R.id.supplyorderBeShipped, R.id.supplyorderBeReceived, R.id.supplyorderRefundAfterSales)
            .forEachIndexed { i, id -> expected[id] = "SupplyChainOrderActivity position=$i" }
        for ((id, screen) in expected) {
            view(id).performClick()
            assertEquals(screen, started())
        }
    }

    @Test
    fun richTextEntriesShowTheServersText() {
        open(null)
        val expected = linkedMapOf(
            R.id.msvRecommend to "推荐有奖 27", R.id.msvAbout to "关于我们 10", R.id.msvCleanIssueCertificates to "清洗出证 45",
            R.id.msvInlayProcessing to "镶嵌加工 44", R.id.msvComplaintFeedBack to "意见反馈 12"
        )
        for ((id, page) in expected) {
            view(id).performClick()
            // Example: "关于我们 10" splits into the title 关于我们 and the article id 10.
            val (title, article) = page.split(" ")
            // url is put as an empty string, and both flags are false.
            assertEquals("ExplainWebViewActivity firstFlag=false id=$article lastFlag=false title=$title url=", started())
        }
        // Clicked again because started() has already taken the earlier Intents.
        view(R.id.msvRecommend).performClick()
        val explain = Robolectric.buildActivity(ExplainWebViewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("推荐有奖", explain.findViewById<TextView>(R.id.tv_title).text)
        val web = shadowOf(explain.findViewById<WebView>(R.id.web_view))
        // The article arrives asynchronously, so the test waits until the web view has loaded
        // something.
        waitUntil { web.lastLoadDataWithBaseURL != null }
        assertEquals("<p>推荐好友注册，双方各得奖励。</p>", web.lastLoadDataWithBaseURL.data)
    }
}
