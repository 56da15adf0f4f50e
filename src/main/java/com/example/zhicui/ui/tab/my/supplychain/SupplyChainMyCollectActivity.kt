/*
 * A screen whose start helper opens it from any Context, with no extras in its Intent.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The supply-chain goods the user collected. */
class SupplyChainMyCollectActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, SupplyChainMyCollectActivity::class.java))
    }
}
