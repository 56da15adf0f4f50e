/*
 * Keeps the process's Application object for code without a Context, and the signed-in user;
 * getInstance throws if called before onCreate has set instance.
 */
package com.example

import android.app.Application
import com.demo.libdataprovider.zhicui.bean.UserBean

class MyApplication : Application() {

    companion object {
        private lateinit var instance: MyApplication

        fun getInstance() = instance
    }

    /** The signed-in user; null until someone signs in. */
    var userBean: UserBean? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
