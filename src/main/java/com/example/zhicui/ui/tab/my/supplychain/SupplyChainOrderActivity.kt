package com.example.zhicui.ui.tab.my.supplychain

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The supply-chain orders, opened at tab position: 0 all, 1 to ship, 2 to receive, 3 refunds. */
class SupplyChainOrderActivity : Activity() {

    companion object {
        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, SupplyChainOrderActivity::class.java).putExtra("position", position))
        }
    }
}
