package com.demo.libdataprovider.BaseLoadMore

import android.app.Activity
import com.demo.libdataprovider.http.base.ObserverResult
import com.example.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A paged list screen: firstLoad asks for page 1 and its answer replaces the list, loadMore asks
 * for the next page and its answer is appended. Subclasses send the request with pageNumber and
 * pageLength and hand the answer to firstLoadCallback or loadMoreCallback.
 */
abstract class BaseListLoadMoreActivity2<T> : Activity() {
    var pageNumber = 1
    var pageLength = 10

    private var loadMoreAdapter: BaseLoadMoreAdapter<T>? = null
    private var refreshLayout: SmartRefreshLayout? = null

    val firstLoadCallback = pageCallback(false)
    val loadMoreCallback = pageCallback(true)

    open fun firstLoad() {
        pageNumber = 1
    }

    open fun loadMore() {
        pageNumber++
    }

    fun setLoadMoreAdapter(adapter: BaseLoadMoreAdapter<T>) {
        loadMoreAdapter = adapter
    }

    /** Pulling down calls firstLoad, and reaching the end calls loadMore. */
    fun setRefreshLayout(layout: SmartRefreshLayout?) {
        refreshLayout = layout
        layout?.setOnRefreshListener { firstLoad() }
        layout?.setOnLoadMoreListener { loadMore() }
    }

    private fun pageCallback(append: Boolean) = object : ObserverResult<List<T>?>() {
        override fun onSuccess(t: List<T>?) {
            val page = t ?: emptyList()
            loadMoreAdapter?.apply {
                if (!append) entities.clear()
                entities.addAll(page)
                notifyDataSetChanged()
            }
            // A short page is the last one: no more load-more until a full first page comes again.
            refreshLayout?.setEnableLoadMore(page.size >= pageLength)
        }

        override fun onFailure(code: Int, msg: String?) {
            // The page that failed is asked for again by the next loadMore.
            if (append) pageNumber--
            ToastUtils.showNormalToast(msg)
        }

        override fun complete() {
            if (append) refreshLayout?.finishLoadMore() else refreshLayout?.finishRefresh()
        }
    }
}
