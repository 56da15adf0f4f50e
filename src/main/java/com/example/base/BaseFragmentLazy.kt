package com.example.base

import android.app.Dialog
import androidx.fragment.app.Fragment

/**
 * A fragment that loads its data once, the first time it is shown (resumed), not when created.
 */
abstract class BaseFragmentLazy : Fragment() {
    private var loaded = false

    /** A waiting dialog while a request runs, if a subclass shows one. */
    protected var progressDialog: Dialog? = null

    abstract fun loadDataLazy()

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            loadDataLazy()
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
