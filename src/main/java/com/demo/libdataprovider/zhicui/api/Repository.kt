/*
 * A process-wide singleton that turns each API call into one OkHttp GET against the base URL held
 * in the app's string resources, with the call's parameters as query parameters. The reply body is
 * parsed as a JSON envelope, and its code and msg decide between onSuccess and onFailure. For a
 * success, the result member goes through a parse function that either decodes it with Gson into
 * the requested type or keeps it raw. Every outcome, a network failure included, is posted to the
 * main looper through answer, which calls complete after delivering it. Calls are enqueued and run
 * in parallel, so their answers may come back in any order.
 */
package com.demo.libdataprovider.zhicui.api

import android.os.Handler
import android.os.Looper
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.bean.AdvertisementsBean
import com.demo.libdataprovider.zhicui.bean.ArticleBean
import com.demo.libdataprovider.zhicui.bean.IdleIndexBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.MyApplication
import com.example.util.LogUtil
import com.example.zhicui.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * The app's API: one GET per call, named after its path with / as _, answered on the main thread.
 */
class Repository private constructor() {

    companion object {
        /**
         * Built once when the class is loaded, so every caller shares the client, the Gson and the
         * main-thread handler below.
         */
        private val instance = Repository()

        fun getInstance() = instance
    }

    /**
     * One client for all calls, so its connection pool and dispatcher threads are reused.
     */
    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The type token keeps List's element type at run time, so Gson builds SupplyChainGoodsBean
     * items rather than maps; params, such as the page values, become query parameters.
     */
    fun supplyChainManaged_goodsLists(params: HashMap<String, String>, observer: ObserverResult<List<SupplyChainGoodsBean>?>) {
        get("supplyChainManaged/goodsLists", params, observer, object : TypeToken<List<SupplyChainGoodsBean>>() {}.type)
    }

    /** The goods categories, each with its children. */
    fun supplyChainManaged_goodsClass(observer: ObserverResult<List<SupplyChainManagedClassBean>?>) {
        get("supplyChainManaged/goodsClass", emptyMap(), observer, object : TypeToken<List<SupplyChainManagedClassBean>>() {}.type)
    }

    /** The buyer's and the seller's order counts by state. */
    fun idle_index(observer: ObserverResult<IdleIndexBean?>) {
        get("idle/index", emptyMap(), observer, IdleIndexBean::class.java)
    }

    fun ad_advertisements(observer: ObserverResult<AdvertisementsBean?>) {
        get("ad/advertisements", emptyMap(), observer, AdvertisementsBean::class.java)
    }

    /** result: {reserve_item, collects_item}, left as raw JSON. */
    fun supplyChainManaged_index(observer: ObserverResultStr) {
        // The identity parse hands the observer the whole envelope, with result still a
        // JsonElement.
        request("supplyChainManaged/index", emptyMap(), observer) { it }
    }

    /** The rich text stored under id. */
    fun article_detail(id: String, observer: ObserverResult<ArticleBean?>) {
        get("article/detail", mapOf("id" to id), observer, ArticleBean::class.java)
    }

    /**
     * type must describe T, because Gson decodes into it without a check; a missing or JSON null
     * result decodes to null, which is why the observers take nullable types.
     */
    private fun <T> get(path: String, params: Map<String, String>, observer: ObserverResult<T>, type: Type) {
        request(path, params, observer) { gson.fromJson<T>(it.result, type) }
    }

    private fun <T> request(path: String, params: Map<String, String>, observer: ObserverResult<T>, parse: (NetworkResultBean<JsonElement>) -> T) {
        // addPathSegments splits on /, so "idle/index" adds two segments to the base; a base
        // string that is not an http or https URL makes toHttpUrl throw here, in the caller's
        // thread.
        val url = MyApplication.getInstance().getString(R.string.api_base_url).toHttpUrl().newBuilder()
            .addPathSegments(path)
        params.forEach { (key, value) -> url.addQueryParameter(key, value) }
        client.newCall(Request.Builder().url(url.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // No HTTP answer came at all: the code is -1 and the message is the IOException's.
                answer(observer) { observer.onFailure(-1, e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                // A body that is missing or is not a JSON object, such as an HTML error page or an
                // array, leaves envelope null instead of throwing, and the HTTP status then
                // decides.
                val envelope = try {
                    JsonParser.parseString(response.body?.string()).asJsonObject
                } catch (e: Exception) {
                    null
                }
                // Example: an HTML page sent with status 502 gives code 502 and the reason phrase;
                // a non-JSON body sent with 200 counts as a success whose result is null.
                val code = envelope?.get("code")?.asInt ?: response.code
                // takeIf drops a JSON null, because asString would throw on it; "msg": null then
                // falls back to the HTTP reason phrase.
                val msg = envelope?.get("msg")?.takeIf { !it.isJsonNull }?.asString ?: response.message
                answer(observer) {
                    // parse runs inside answer, so a Gson error is caught and logged there, and
                    // the observer gets neither onSuccess nor onFailure, only complete.
                    if (code == 200) observer.onSuccess(parse(NetworkResultBean(code, msg, envelope?.get("result")))) else observer.onFailure(code, msg)
                }
            }
        })
    }

    /** On the main thread: an observer that throws ends its own answer there, and complete still follows. */
    private fun answer(observer: ObserverResult<*>, deliver: () -> Unit) {
        // OkHttp calls back on its own threads; posting lets observers touch views.
        mainHandler.post {
            try {
                deliver()
            } catch (e: Exception) {
                LogUtil.i("answer failed: $e")
            }
            // Outside the try, so complete follows even a delivery that threw; an exception from
            // complete itself is not caught.
            observer.complete()
        }
    }
}
