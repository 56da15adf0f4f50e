/*
 * A screen whose start helper opens it from any Context with no extras.
 */
package com.example.zhicui.ui.tab.my.customer_service

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Help and customer service. */
class HelpActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, HelpActivity::class.java))
    }
}
