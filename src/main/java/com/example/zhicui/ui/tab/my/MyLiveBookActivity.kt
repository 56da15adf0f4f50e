/*
 * A screen whose start helper opens it from any Context with no extras.
 */
package com.example.zhicui.ui.tab.my

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The live-stream bookings. */
class MyLiveBookActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MyLiveBookActivity::class.java))
    }
}
