/*
 * Takes its title and article id from the Intent, shows the title at once and asks Repository for
 * that article. When the answer comes, its HTML content is loaded into the web view; a failure
 * shows the server's message as a toast instead.
 */
package com.example.zhicui.ui.tab.my.association

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ArticleBean
import com.example.util.ToastUtils
import com.example.zhicui.R

/** A titled page showing the rich text that the server holds under id. */
class ExplainWebViewActivity : Activity() {

    companion object {
        /**
         * Each argument becomes an extra under its own name; onCreate reads title and id.
         */
        fun start(context: Context, title: String, url: String, firstFlag: Boolean, id: String, lastFlag: Boolean) {
            context.startActivity(
                Intent(context, ExplainWebViewActivity::class.java).putExtra("title", title).putExtra("url", url)
                    .putExtra("firstFlag", firstFlag).putExtra("id", id).putExtra("lastFlag", lastFlag)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explain_web_view)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // A missing id is sent as an empty one, so the server decides what that returns.
        Repository.getInstance().article_detail(intent.getStringExtra("id") ?: "", object : ObserverResult<ArticleBean?>() {
            override fun onSuccess(t: ArticleBean?) {
                // Runs on the main thread, as Repository posts there; a null article or content
                // loads an empty page, and the null base URL keeps relative links from resolving.
                findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(null, t?.content ?: "", "text/html", "utf-8", null)
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
            }

            // Nothing waits on the answer, so there is nothing to close.
            override fun complete() {
            }
        })
    }
}
