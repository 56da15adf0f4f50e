/*
 * A centred vertical entry that inflates a layout into itself and sets the icon and title inside
 * it. The layout is a constructor argument, so MyTabView can use one with extra views, as long as
 * it still has iv_image and tv_title.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.zhicui.R

/** A service entry of the "My" tab: an icon over its title. */
open class MyServiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, layout: Int = R.layout.view_my_service) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Inflated with this as root, so the layout's views become children of the entry and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(layout, this)
    }

    fun setIvImage(resId: Int) {
        findViewById<ImageView>(R.id.iv_image).setImageResource(resId)
    }

    fun setTvTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }
}
