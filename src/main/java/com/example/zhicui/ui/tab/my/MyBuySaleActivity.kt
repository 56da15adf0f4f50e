package com.example.zhicui.ui.tab.my

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The buyer's or the seller's orders, opened at tab position, 0 being all. */
class MyBuySaleActivity : Activity() {

    companion object {
        const val search_type_buyer = "buyer"
        const val search_type_owner = "owner"

        fun start(context: Context, type: String, position: Int = 0) {
            context.startActivity(Intent(context, MyBuySaleActivity::class.java).putExtra("type", type).putExtra("position", position))
        }
    }
}
