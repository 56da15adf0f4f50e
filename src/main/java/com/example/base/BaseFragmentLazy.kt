package com.example.base

import androidx.fragment.app.Fragment

/**
 * A fragment that loads its data once, the first time it is shown (resumed), not when created.
 */
abstract class BaseFragmentLazy : Fragment() {
    private var loaded = false

    abstract fun loadDataLazy()

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            loadDataLazy()
        }
    }

    /** Nothing here shows a waiting dialog, so there is none to dismiss. */
    fun dismissProgressDialog() {
    }
}
