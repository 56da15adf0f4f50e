/*
 * Runs the app under Robolectric with startStandIn first. The start screen is printed once its
 * collect counter leaves "0". The goods screen is then built from the Intent that MainActivity's
 * shadow recorded, and printed once its list has rows.
 */
package com.example.zhicui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.zhicui.ui.tab.home.SupplyChainGoodsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * README's start command (mvn test -Dtest=AppRunner); not part of the test run. Starts the API
 * stand-in and the app, opens the goods list, and prints the texts each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun start() {
        startStandIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Repository answers later on the main looper, so the counter is read only after the first
        // answer has changed it.
        waitUntil { main.findViewById<TextView>(R.id.tv_supply_shop_collect).text != "0" }
        show(main)
        SupplyChainGoodsActivity.start(main)
        // Building from the recorded Intent starts the goods screen as the app asked, extras
        // included.
        val goods = Robolectric.buildActivity(SupplyChainGoodsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { goods.findViewById<RecyclerView>(R.id.recyclerView).childCount > 0 }
        show(goods)
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        println(texts(activity.window.decorView).joinToString(" | "))
    }

    /**
     * Walks the view tree depth-first in child order; a hidden view cuts off its whole subtree,
     * and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
