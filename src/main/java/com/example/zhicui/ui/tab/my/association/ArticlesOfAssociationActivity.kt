/*
 * A screen whose start helper opens it from any Context, putting no extras in the Intent.
 */
package com.example.zhicui.ui.tab.my.association

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The member rules. */
class ArticlesOfAssociationActivity : Activity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ArticlesOfAssociationActivity::class.java))
    }
}
