/*
 * Writes info lines to logcat under one fixed tag, so the app's logs filter together.
 */
package com.example.util

import android.util.Log

object LogUtil {
    fun i(msg: String) {
        Log.i("zhicui", msg)
    }
}
