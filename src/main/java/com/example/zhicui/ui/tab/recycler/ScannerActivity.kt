/*
 * Stand-in for the camera scanner: this machine has no camera, so the code is typed into the
 * field and confirmed, and comes back as the scanner's result.
 */
package com.example.zhicui.ui.tab.recycler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.example.zhicui.R

class ScannerActivity : Activity() {

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ScannerActivity::class.java), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            setResult(RESULT_OK, Intent().putExtra("ScannerResult", code))
            finish()
        }
    }
}
