package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The goods' detail page; it opens carrying the goods id. */
class SupplyChainGoodsDetailActivity : Activity() {

    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, SupplyChainGoodsDetailActivity::class.java).putExtra("id", id))
        }
    }
}
