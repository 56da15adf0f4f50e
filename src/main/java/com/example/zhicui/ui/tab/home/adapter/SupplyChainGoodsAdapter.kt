/*
 * Binds each item of entities to a card inflated from item_supply_chain_goods, writing the title
 * and the price with a ¥ sign in front. Rows use a bare ViewHolder, so each bind looks its views
 * up again. Taps go to an optional listener with the card's current position, which callers read
 * back from entities.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseLoadMoreAdapter
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean
import com.example.zhicui.R

/**
 * One card a goods: its title and price.
 */
class SupplyChainGoodsAdapter(private val context: Context) : BaseLoadMoreAdapter<SupplyChainGoodsBean>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Null until set; taps then do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_supply_chain_goods, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goods = entities[position]
        holder.itemView.findViewById<TextView>(R.id.tv_goods_title).text = goods.goods_title
        holder.itemView.findViewById<TextView>(R.id.tv_goods_price).text = "¥" + goods.goods_price
        // The position is read when the tap happens, not at bind time, so it stays right after
        // rows move; it is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
