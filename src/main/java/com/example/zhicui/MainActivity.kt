/*
 * Hosts FragmentMy as the whole content area of the start screen.
 */
package com.example.zhicui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.example.zhicui.ui.tab.my.FragmentMy

/** The app's start: shows the "My" tab. */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and replacing again would build a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, FragmentMy.newInstance()).commit()
        }
    }
}
