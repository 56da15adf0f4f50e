/*
 * Shows a paged two-column list of supply-chain goods that the user can narrow by keyword,
 * category, price range and sort order. All of these filters live in one SupplyGoodsFilterBean.
 * The start extras fill it first in onCreate, and later the search, filter-panel and sort handlers
 * change it and then call firstLoad. Both firstLoad and loadMore turn that bean into JSON, flatten
 * it to a string map and add it to the page parameters, so each request carries the filters
 * current at that moment. initRecycler must run before firstLoad, because it hands the adapter and
 * refresh layout to the base class.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.util.GsonUtil
import com.example.zhicui.R
import com.example.zhicui.bean.SupplyGoodsFilterBean
import com.example.zhicui.ui.tab.home.adapter.SupplyChainGoodsAdapter
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.ui.view.GoodsFilterView
import com.example.zhicui.util.CommonUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SupplyChainGoodsActivity : BaseListLoadMoreActivity2<SupplyChainGoodsBean>(), View.OnClickListener {

    companion object{
        /**
         * Only non-null arguments become extras, so a missing key leaves the matching bean field
         * at its default. A passed is_new of false behaves the same as leaving it out.
         */
        fun start(context: Context, bean:SupplyChainManagedClassBean.ManagedClassChildrenBean? = null, item_common:String? = null, anchor_video:String? = null, is_new:Boolean? = null){
            val intent = Intent(context, SupplyChainGoodsActivity::class.java)
            if (bean !=null ){
                intent.putExtra("filter", bean)
            }
            if (item_common != null){
                intent.putExtra("item_common", item_common)
            }
            if (anchor_video != null){
                intent.putExtra("anchor_video", anchor_video)
            }
            if (is_new != null){
                intent.putExtra("is_new", is_new)
            }
            context.startActivity(intent)
        }
    }



    /**
     * Sent with the scanner launch and checked in onActivityResult to recognise the scanner's
     * reply.
     */
    private val SCANREQUESTCODE = 200
    var adapter:SupplyChainGoodsAdapter? = null

    /**
     * The one source of query filters: handlers change it, and firstLoad and loadMore read it on
     * every request.
     */
    var supplyGoodsFilterBean = SupplyGoodsFilterBean()

    /**
     * Category passed through start, or null when the screen was opened without one.
     */
    var hadFilterClassContentBean: SupplyChainManagedClassBean.ManagedClassChildrenBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_goods)
        // The cast is to a nullable type, so a missing "filter" extra gives null instead of
        // throwing.
        hadFilterClassContentBean = intent?.extras?.getSerializable("filter") as SupplyChainManagedClassBean.ManagedClassChildrenBean?
        if (hadFilterClassContentBean != null){
            // The parent id becomes the first-level category and the child id the second-level
            // one, the same mapping submit uses for a choice made in the panel.
            supplyGoodsFilterBean.gcid_1 = hadFilterClassContentBean?.parent_id ?: ""
            supplyGoodsFilterBean.gcid_2 = hadFilterClassContentBean?.id ?: ""

            val gfv_filter = findViewById<GoodsFilterView>(R.id.gfv_filter)
            // Preselects the incoming category in the panel, and the dark text colour marks the
            // filter button as active.
            gfv_filter.setFiterBean(hadFilterClassContentBean)
            findViewById<TextView>(R.id.tv_select).setTextColor(Color.parseColor("#2A2A32"))
        }
        // An empty string is treated like a missing extra, so the bean keeps its own item_common.
        val item_common = intent?.getStringExtra("item_common") ?: ""
        if (item_common.isNotEmpty()){
            supplyGoodsFilterBean.item_common = item_common
        }
        val anchor_video = intent?.getStringExtra("anchor_video")
        if (!anchor_video.isNullOrEmpty()){
            supplyGoodsFilterBean.anchor_video = anchor_video
        }

        // This uses the same toggle as a tv_new click, applied to the fresh bean's starting
        // order_by. No load is started here because onCreate calls firstLoad at its end.
        val is_new = intent?.getBooleanExtra("is_new", false)
        if (is_new == true){
            if (supplyGoodsFilterBean.order_by == "new_desc"){
                supplyGoodsFilterBean.order_by = "new_asc"
            }else{
                supplyGoodsFilterBean.order_by = "new_desc"
            }
            supplyGoodsFilterBean.on_sale_zone = "1"
            // setContentView has already run, so the sort header views exist even though initView
            // has not run yet.
            changeOrderBy()
        }

        initRecycler()
        initView()
        firstLoad()
    }

    private fun initView() {
        val et_search = findViewById<EditText?>(R.id.editEarch)
        // A keyword search clears the sort and on_sale_zone, so the results come back with no sort
        // applied and both headers turn grey. Returning false leaves the action unconsumed.
        et_search?.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    val key = findViewById<EditText>(R.id.editEarch)?.text?.toString() ?: ""
                    supplyGoodsFilterBean.item_common = key
                    supplyGoodsFilterBean.order_by = ""
                    supplyGoodsFilterBean.on_sale_zone = null
                    changeOrderBy()
                    firstLoad()
                }
                return false
            }
        })

        val gfv_filter = findViewById<GoodsFilterView?>(R.id.gfv_filter)
        gfv_filter?.setFilterListener(object : GoodsFilterView.FilterListener{
            // Clears only the category and price bounds; the keyword, order_by and on_sale_zone
            // stay as they were.
            override fun reset(childrenBean: SupplyChainManagedClassBean.ManagedClassChildrenBean?, min: String, max: String) {
                supplyGoodsFilterBean.gcid_1 = ""
                supplyGoodsFilterBean.gcid_2 = ""
                supplyGoodsFilterBean.goods_price_gt = ""
                supplyGoodsFilterBean.goods_price_lt = ""
                findViewById<TextView>(R.id.tv_select).setTextColor(Color.parseColor("#8E8E99"))

                val rl_filter_parent = findViewById<RelativeLayout>(R.id.rl_filter_parent)
                rl_filter_parent.visibility = View.GONE
                firstLoad()
            }

            // A null childrenBean clears both category ids. min and max are stored exactly as
            // given, including empty strings.
            override fun submit(childrenBean: SupplyChainManagedClassBean.ManagedClassChildrenBean?, min: String, max: String) {
                supplyGoodsFilterBean.gcid_1 = childrenBean?.parent_id ?: ""
                supplyGoodsFilterBean.gcid_2 = childrenBean?.id ?: ""
                supplyGoodsFilterBean.goods_price_gt = min
                supplyGoodsFilterBean.goods_price_lt = max
                findViewById<TextView>(R.id.tv_select).setTextColor(Color.parseColor("#2A2A32"))

                val rl_filter_parent = findViewById<RelativeLayout>(R.id.rl_filter_parent)
                rl_filter_parent.visibility = View.GONE
                firstLoad()
            }
        })

    }

    override fun onClick(v: View) {
        when(v.id){
            // Tapping the dimmed overlay hides the panel without changing any filter or reloading.
            R.id.rl_filter_parent ->{
                val rl_filter_parent = findViewById<RelativeLayout>(R.id.rl_filter_parent)
                rl_filter_parent.visibility = View.GONE
            }
            R.id.iv_back ->{
                finish()
            }
            R.id.tv_new ->{
                // Each tap goes through the same toggle: "" or a price order becomes new_desc,
                // new_desc becomes new_asc, and new_asc goes back to new_desc. Only this sort sets
                // on_sale_zone to "1".
                if (supplyGoodsFilterBean.order_by == "new_desc"){
                    supplyGoodsFilterBean.order_by = "new_asc"
                }else{
                    supplyGoodsFilterBean.order_by = "new_desc"
                }
                supplyGoodsFilterBean.on_sale_zone = "1"
                changeOrderBy()
                firstLoad()
            }

            R.id.tv_price ->{
                // The same toggle applied to price: any non-price_desc value becomes price_desc,
                // and price_desc becomes price_asc. The price sort drops on_sale_zone.
                if (supplyGoodsFilterBean.order_by == "price_desc"){
                    supplyGoodsFilterBean.order_by = "price_asc"
                }else{
                    supplyGoodsFilterBean.order_by = "price_desc"
                }
                supplyGoodsFilterBean.on_sale_zone = null
                changeOrderBy()
                firstLoad()
            }

            R.id.tv_select ->{
                val rl_filter_parent = findViewById<RelativeLayout>(R.id.rl_filter_parent)
                // Only opens the panel; the filters change later, when the panel calls submit or
                // reset.
                rl_filter_parent.visibility = View.VISIBLE

                val gfv_filter = findViewById<GoodsFilterView?>(R.id.gfv_filter)
                gfv_filter?.getShaiXuanItem()
            }

            R.id.v_scan ->{
                // The scanned text comes back through onActivityResult under SCANREQUESTCODE.
                ScannerActivity.start(this@SupplyChainGoodsActivity,SCANREQUESTCODE)
            }

            R.id.v_serrach ->{
                // Does the same as the keyboard search action in initView, so both ways of
                // searching give identical queries.
                val key = findViewById<EditText>(R.id.editEarch)?.text?.toString() ?: ""
                supplyGoodsFilterBean.item_common = key
                supplyGoodsFilterBean.order_by = ""
                supplyGoodsFilterBean.on_sale_zone = null
                changeOrderBy()
                firstLoad()
            }
        }
    }

    private fun initRecycler() {
        // Two staggered columns, so items of different heights pack without gaps in each row.
        val lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView?>(R.id.recyclerView)?.layoutManager = lm

        adapter = SupplyChainGoodsAdapter(this)
        findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = adapter

        // adapter was assigned just above, so it is non-null here. Registering it and the refresh
        // layout lets the base class deliver pages into this list.
        setLoadMoreAdapter(adapter!!)
        setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refreshLayout))

        adapter?.setOnItemClickListener(object :SupplyChainGoodsAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // If the adapter or its entities are null, an empty id is passed to the detail
                // screen.
                SupplyChainGoodsDetailActivity.start(this@SupplyChainGoodsActivity, adapter?.entities?.get(position)?.id ?: "")
            }
        })
    }


    override fun firstLoad() {
        // super runs first, so pageNumber and pageLength are read after whatever the base class
        // sets for a first load.
        super.firstLoad()
        val params = HashMap<String, String>()
        params.put("page", pageNumber.toString())
        params.put("page_size", pageLength.toString())
        try {
            // Filter fields are sent as extra request parameters
            val filterJson = GsonUtil.objectToJson(supplyGoodsFilterBean)
            // Every field that survives serialization becomes a request parameter, so a new field
            // in SupplyGoodsFilterBean is sent automatically. A key named page or page_size would
            // overwrite the paging values set above.
            val filterParams = GsonUtil.jsonToMap(filterJson)
            params.putAll(filterParams)
        }catch (e:Exception){

        }
        Repository.getInstance().supplyChainManaged_goodsLists(params, firstLoadCallback)
    }

    /**
     * Builds the same parameters as firstLoad, so each next page uses the filters of the current
     * list, and the result goes to loadMoreCallback instead.
     */
    override fun loadMore() {
        super.loadMore()
        val params = HashMap<String, String>()
        params.put("page", pageNumber.toString())
        params.put("page_size", pageLength.toString())
        try {
            val filterJson = GsonUtil.objectToJson(supplyGoodsFilterBean)
            val filterParams = GsonUtil.jsonToMap(filterJson)
            params.putAll(filterParams)
        }catch (e:Exception){

        }
        Repository.getInstance().supplyChainManaged_goodsLists(params, loadMoreCallback)
    }

    /**
     * Only redraws the sort header from order_by and never reloads, so callers call firstLoad
     * themselves when needed. The active sort gets dark text and an up or down arrow, the other a
     * grey icon. Any value not listed, such as "", greys out both.
     */
    fun changeOrderBy(){
        when(supplyGoodsFilterBean.order_by){
            "price_asc" ->{
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_grey)

                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#2A2A32"))
                findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_up)
            }
            "price_desc"->{
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#2A2A32"))

                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_grey)
                findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_down)
            }
            "new_desc"->{
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#2A2A32"))
                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_down)

                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_grey)
            }
            "new_asc"->{
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#2A2A32"))
                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_up)

                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_grey)
            }

            else ->{
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))

                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_grey)
                findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_grey)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled scan, leaves the search box alone.
        if (requestCode == SCANREQUESTCODE && resultCode == Activity.RESULT_OK) {
            val editEarch = findViewById<EditText?>(R.id.editEarch)
            editEarch?.let {
                // Only fills the search box with the scanned text. No search runs until the user
                // submits it, and a missing extra clears the box.
                val result = data?.getStringExtra("ScannerResult") ?: ""
                editEarch.setText(result)
            }
        }
    }

}
