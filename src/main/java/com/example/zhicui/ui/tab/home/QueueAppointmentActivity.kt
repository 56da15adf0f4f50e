/*
 * A screen whose start helper opens it from any Context with no extras.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The queue of reserved goods. */
class QueueAppointmentActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, QueueAppointmentActivity::class.java))
    }
}
