/*
 * A vertical panel, inflated from view_goods_filter, that lists the categories fetched by
 * getShaiXuanItem, lets the user pick at most one child category, and takes a minimum and a
 * maximum price as text. Its state is the category list and the picked child, and each change of
 * either rebuilds the list through showClasses. Submit hands the picked child and both texts, as
 * typed, to the listener; reset first clears all three and then reports null and two empty
 * strings. Until setFilterListener is called, both buttons change only the panel itself.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean.ManagedClassChildrenBean
import com.example.util.ToastUtils
import com.example.zhicui.R

/**
 * The goods filter panel: one child category to pick, a price range, and reset and submit.
 */
class GoodsFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * min and max are the fields' raw text, possibly empty or not numbers; parsing is up to the
     * listener.
     */
    interface FilterListener {
        fun reset(childrenBean: ManagedClassChildrenBean?, min: String, max: String)
        fun submit(childrenBean: ManagedClassChildrenBean?, min: String, max: String)
    }

    private var filterListener: FilterListener? = null
    private var classes: List<SupplyChainManagedClassBean> = emptyList()
    /**
     * Kept across reloads and matched by id, so a child picked before a fresh list arrives stays
     * highlighted if its id is still there.
     */
    private var picked: ManagedClassChildrenBean? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_goods_filter, this)
        val etMin = findViewById<EditText>(R.id.et_min_price)
        val etMax = findViewById<EditText>(R.id.et_max_price)
        findViewById<View>(R.id.tv_reset).setOnClickListener {
            // Clears the pick and redraws before emptying the fields, so the listener sees the
            // panel already reset.
            setFiterBean(null)
            etMin.setText("")
            etMax.setText("")
            filterListener?.reset(null, "", "")
        }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            // Example: child "5" picked, "100" typed as minimum and no maximum gives submit(child
            // 5, "100", "").
            filterListener?.submit(picked, etMin.text.toString(), etMax.text.toString())
        }
    }

    /**
     * Public, so a caller can preselect a child; every call redraws the whole list.
     */
    fun setFiterBean(bean: ManagedClassChildrenBean?) {
        picked = bean
        showClasses()
    }

    fun setFilterListener(listener: FilterListener) {
        filterListener = listener
    }

    /** Loads the categories from the server and shows their children to pick from. */
    fun getShaiXuanItem() {
        Repository.getInstance().supplyChainManaged_goodsClass(object : ObserverResult<List<SupplyChainManagedClassBean>?>() {
            override fun onSuccess(t: List<SupplyChainManagedClassBean>?) {
                // A null answer counts as no categories, which empties the list.
                classes = t ?: emptyList()
                showClasses()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
            }

            override fun complete() {
            }
        })
    }

    /** Each category's name, then its children; the picked one shows dark, and a tap on it unpicks it. */
    private fun showClasses() {
        val container = findViewById<LinearLayout>(R.id.ll_goods_class)
        // Rebuilt from scratch each time, so no view keeps an old pick.
        container.removeAllViews()
        for (parent in classes) {
            container.addView(TextView(context).apply { text = parent.name })
            for (child in parent.children ?: emptyList()) {
                // Compared by id rather than by object, so a bean from an earlier load or from
                // setFiterBean still matches.
                val isPicked = child.id == picked?.id
                container.addView(TextView(context).apply {
                    text = child.name
                    // Padding values are in pixels.
                    setPadding(24, 8, 24, 8)
                    setTextColor(if (isPicked) Color.WHITE else Color.parseColor("#2A2A32"))
                    setBackgroundColor(if (isPicked) Color.parseColor("#2A2A32") else Color.TRANSPARENT)
                    // isPicked is fixed when the view is built, which holds because each pick
                    // rebuilds every view; tapping the picked child sets null.
                    setOnClickListener { setFiterBean(if (isPicked) null else child) }
                })
            }
        }
    }
}
