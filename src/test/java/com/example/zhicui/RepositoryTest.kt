/*
 * Calls Repository against ApiStandIn and records each callback as a string in events, so a test
 * can wait for "complete" and then compare the whole sequence in order. A 404 answer and a refused
 * connection both end in onFailure followed by complete.
 */
package com.example.zhicui

import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ArticleBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val events = ArrayList<String>()

    private fun <T> recorder(describe: (T) -> String) = object : ObserverResult<T>() {
        override fun onSuccess(t: T) {
            events += describe(t)
        }

        override fun onFailure(code: Int, msg: String?) {
            events += "failure $code"
        }

        override fun complete() {
            events += "complete"
        }
    }

    @Before
    fun setUp() = startStandIn()

    @Test
    fun goodsAreFilteredSortedAndPaged() {
        val params = hashMapOf("gcid_1" to "1", "order_by" to "price_asc", "page" to "2", "page_size" to "2", "goods_title" to "")
        // Goods with gcid_1 "1" sorted by price ascending, page 2 of size 2, skip the first two
        // and leave ids 2 and 4; the empty goods_title adds no filter.
        Repository.getInstance().supplyChainManaged_goodsLists(params, recorder<List<SupplyChainGoodsBean>?> { list -> list!!.joinToString { it.id!! } })
        waitUntil { "complete" in events }
        assertEquals(listOf("2, 4", "complete"), events)
    }

    @Test
    fun refusedAndUnansweredCallsFailThenComplete() {
        Repository.getInstance().article_detail("999", recorder<ArticleBean?> { "success" })
        waitUntil { "complete" in events }
        // With ApiStandIn stopped the call cannot connect and fails with -1; finally starts it
        // again even when the wait times out.
        ApiStandIn.stop()
        try {
            Repository.getInstance().article_detail("10", recorder<ArticleBean?> { "success" })
            waitUntil { events.size == 4 }
        } finally {
            startStandIn()
        }
        assertEquals(listOf("failure 404", "complete", "failure -1", "complete"), events)
    }
}
