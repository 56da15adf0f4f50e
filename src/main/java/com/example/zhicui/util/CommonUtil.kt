package com.example.zhicui.util

import android.app.Activity

object CommonUtil {
    /** The width, in dp, that the layouts are designed for. */
    private const val DESIGN_WIDTH = 375f

    /** Sets the activity's display density so that the design width fills the screen. */
    fun autoWidthActivity(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        val fontScale = metrics.scaledDensity / metrics.density
        metrics.density = metrics.widthPixels / DESIGN_WIDTH
        metrics.scaledDensity = metrics.density * fontScale
        metrics.densityDpi = (metrics.density * 160).toInt()
    }
}
