/*
 * A screen whose start helper opens it from any Context with no extras.
 */
package com.example.zhicui.ui.tab.my.promotion_center

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The promotion centre. */
class PromotionCenterActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, PromotionCenterActivity::class.java))
    }
}
