/*
 * Drives the goods list screen under Robolectric against ApiStandIn. Each test opens the activity
 * through its own start method, acts on views by id, then runs the main looper until the adapter's
 * ids show the expected result, since every reload arrives asynchronously. Checks read those ids,
 * text colors and the drawable resources behind sort arrows, and the last tests follow hand-offs
 * to the detail and scanner screens.
 */
package com.example.zhicui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean.ManagedClassChildrenBean
import com.example.zhicui.ui.tab.home.SupplyChainGoodsActivity
import com.example.zhicui.ui.tab.home.SupplyChainGoodsDetailActivity
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupplyChainGoodsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: SupplyChainGoodsActivity

    @Before
    fun setUp() = startStandIn()

    /** Opens the screen through its own start, then waits for the first page. */
    private fun open(bean: ManagedClassChildrenBean? = null, itemCommon: String? = null, anchorVideo: String? = null, isNew: Boolean? = null) {
        SupplyChainGoodsActivity.start(app, bean, itemCommon, anchorVideo, isNew)
        // Robolectric only records the intent that start sends, so the test takes it back and
        // builds the activity from it, which is how the launch extras reach the screen.
        activity = Robolectric.buildActivity(SupplyChainGoodsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Each call replaces activity, so one test may reopen the screen with other extras.
        waitUntil { ids().isNotEmpty() }
    }

    private fun ids() = activity.adapter!!.entities.map { it.id }

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    /** Taps the view, then waits until the list starts with expectedFirst. */
    private fun tapAndWait(id: Int, expectedFirst: String) {
        tap(id)
        // The new first id is the only sign that the reload arrived, so expectedFirst must differ
        // from the id that is first now.
        waitUntil { ids().firstOrNull() == expectedFirst }
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** The category children that the filter panel lists, once loaded. */
    private fun classChildren(): List<TextView> {
        val classes = activity.findViewById<LinearLayout>(R.id.ll_goods_class)
        waitUntil { classes.childCount > 0 }
        return (0 until classes.childCount).map { classes.getChildAt(it) as TextView }
    }

    private fun color(id: Int) = activity.findViewById<TextView>(id).currentTextColor

    /**
     * createdFromResId names the drawable resource shown, so sort state is compared as ic_sort_up,
     * ic_sort_down or ic_sort_grey.
     */
    private fun arrow(id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun opensOnPageOneInTwoColumns() {
        open()
        assertEquals((1..10).map { "$it" }, ids())
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, (recycler.layoutManager as StaggeredGridLayoutManager).spanCount)
        waitUntil { recycler.childCount > 0 }
        assertEquals("冰种翡翠手镯", recycler.getChildAt(0).findViewById<TextView>(R.id.tv_goods_title).text)
    }

    @Test
    fun launchExtrasNarrowAndOrderTheList() {
        open(bean = ManagedClassChildrenBean().apply { id = "12"; parent_id = "1"; name = "吊坠" })
        // The launch category narrows the list to four goods and colors the filter label #2A2A32,
        // the active-filter color; after reset it is #8E8E99.
        assertEquals(listOf("4", "5", "6", "12"), ids())
        assertEquals(Color.parseColor("#2A2A32"), color(R.id.tv_select))
        tap(R.id.tv_select)
        // Opening the panel shows 吊坠 preselected as the only white entry.
        assertEquals(listOf("吊坠"), classChildren().filter { it.currentTextColor == Color.WHITE }.map { it.text.toString() })

        open(itemCommon = "HT4")
        assertEquals(listOf("9", "10", "11"), ids())
        open(anchorVideo = "1")
        assertEquals(listOf("1", "4", "7", "10"), ids())
        open(isNew = true)
        // isNew leaves six goods sorted newest first, matching the new arrow pointing down.
        assertEquals(listOf("12", "10", "8", "5", "3", "1"), ids())
        assertEquals(R.drawable.ic_sort_down, arrow(R.id.iv_new_sort))
    }

    @Test
    fun searchesByImeActionAndButton() {
        open()
        type(R.id.editEarch, "手镯")
        // The keyboard's search action runs the query: 手镯 keeps goods 1 to 3.
        activity.findViewById<EditText>(R.id.editEarch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { ids() == listOf("1", "2", "3") }
        type(R.id.editEarch, "HT")
        tapAndWait(R.id.v_serrach, "7")
        assertEquals(listOf("7", "8", "9", "10", "11", "13"), ids())
        type(R.id.editEarch, "")
        // An empty search drops the text filter, so the full first page of ten returns.
        tapAndWait(R.id.v_serrach, "1")
        assertEquals(10, ids().size)
    }

    @Test
    fun sortHeadersToggleAndOrderTheList() {
        open()
        // The first tap sorts newest first (12 leads, arrow down); a second tap reverses it (1
        // leads, arrow up).
        tapAndWait(R.id.tv_new, "12")
        assertEquals(R.drawable.ic_sort_down, arrow(R.id.iv_new_sort))
        tapAndWait(R.id.tv_new, "1")
        assertEquals(R.drawable.ic_sort_up, arrow(R.id.iv_new_sort))
        // Price takes over the sort, highest first (13 leads), setting the newest arrow to
        // ic_sort_grey and its label to #8E8E99; a second tap sorts lowest first, leading with 6.
        tapAndWait(R.id.tv_price, "13")
        assertEquals(R.drawable.ic_sort_down, arrow(R.id.iv_price_sort))
        assertEquals(R.drawable.ic_sort_grey, arrow(R.id.iv_new_sort))
        assertEquals(Color.parseColor("#8E8E99"), color(R.id.tv_new))
        tapAndWait(R.id.tv_price, "6")
        assertEquals(R.drawable.ic_sort_up, arrow(R.id.iv_price_sort))
    }

    @Test
    fun filterPanelSubmitsResetsAndHides() {
        open()
        val panel = activity.findViewById<View>(R.id.rl_filter_parent)
        tap(R.id.tv_select)
        assertEquals(View.VISIBLE, panel.visibility)
        // Category 手串 with prices 1000 to 5000 leaves only good 7.
        classChildren().first { it.text == "手串" }.performClick()
        type(R.id.et_min_price, "1000")
        type(R.id.et_max_price, "5000")
        tapAndWait(R.id.tv_submit, "7")
        assertEquals(listOf("7"), ids())
        assertEquals(View.GONE, panel.visibility)
        assertEquals(Color.parseColor("#2A2A32"), color(R.id.tv_select))

        tap(R.id.tv_select)
        // Reset restores the full page of ten and the label's inactive #8E8E99.
        tapAndWait(R.id.tv_reset, "1")
        assertEquals(10, ids().size)
        assertEquals(Color.parseColor("#8E8E99"), color(R.id.tv_select))
        tap(R.id.tv_select)
        tap(R.id.rl_filter_parent)
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun loadMoreAppendsAndRefreshReloads() {
        open()
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Page two holds only goods 11 to 13 and is appended after the first ten.
        refresh.autoLoadMore()
        waitUntil { ids().size == 13 }
        assertEquals(listOf("11", "12", "13"), ids().drop(10))
        // autoRefresh returns false while the layout cannot start a refresh, as right after load
        // more, so it is retried; the reload then replaces the list with page one.
        waitUntil { refresh.autoRefresh() }
        waitUntil { ids().size == 10 }
    }

    @Test
    fun tappingAnItemOpensItsDetail() {
        open()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The third row must be bound before it can be tapped; its detail screen gets id 3.
        waitUntil { recycler.findViewHolderForAdapterPosition(2) != null }
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SupplyChainGoodsDetailActivity::class.java.name, started.component!!.className)
        assertEquals("3", started.getStringExtra("id"))
    }

    @Test
    fun scannedCodeFillsTheSearchBoxWithoutSearching() {
        open()
        tap(R.id.v_scan)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, request.intent.component!!.className)
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, request.intent).setup().get()
        scanner.findViewById<EditText>(R.id.et_code).setText("FC1001")
        scanner.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // Results are not passed between separately built activities, so the scanner's result
        // intent is handed back by hand.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        assertEquals("FC1001", activity.findViewById<EditText>(R.id.editEarch).text.toString())
        // The scanned code only fills the search box; item_common stays empty, so the filter is
        // unchanged.
        assertEquals("", activity.supplyGoodsFilterBean.item_common)
    }

    @Test
    fun backClosesTheScreen() {
        open()
        tap(R.id.iv_back)
        assertTrue(activity.isFinishing)
    }
}
