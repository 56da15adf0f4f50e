package com.example.zhicui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.example.zhicui.R

/** An order counter of the "My" tab: a service entry with its number. */
class MyTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MyServiceView(context, attrs, R.layout.view_my_tab) {

    fun setTvNum(num: Int) {
        findViewById<TextView>(R.id.tv_num).text = num.toString()
    }
}
