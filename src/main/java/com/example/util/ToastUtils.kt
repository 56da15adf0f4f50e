/*
 * Shows a short toast through the application context; a null or empty message shows nothing, so
 * callers pass server messages unchecked.
 */
package com.example.util

import android.widget.Toast
import com.example.MyApplication

object ToastUtils {
    fun showNormalToast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }
}
