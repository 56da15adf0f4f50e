/*
 * A screen whose start helper opens it from any Context with no extras.
 */
package com.example.zhicui.ui.tab.mygoods

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The user's consignment goods. */
class MyGoodsActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MyGoodsActivity::class.java))
    }
}
