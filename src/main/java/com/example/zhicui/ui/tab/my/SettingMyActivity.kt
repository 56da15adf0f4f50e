/*
 * A screen whose start helper opens it from any Context with no extras.
 */
package com.example.zhicui.ui.tab.my

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The settings page. */
class SettingMyActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, SettingMyActivity::class.java))
    }
}
