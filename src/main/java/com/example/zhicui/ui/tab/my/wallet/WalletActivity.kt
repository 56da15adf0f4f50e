/*
 * A screen whose start helper opens it from any Context with no extras.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The user's wallet. */
class WalletActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, WalletActivity::class.java))
    }
}
