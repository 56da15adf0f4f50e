/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP/JSON server on this
 * machine's loopback that answers the paths Repository calls, working on the data in
 * api-data.json beside it. Tests and the start runner start it in-process.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

object ApiStandIn {
    private val data = JsonParser.parseString(File("stubs/api-data.json").readText()).asJsonObject
    private var server: HttpServer? = null

    fun start(port: Int) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> answer(exchange) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val params = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val envelope = JsonObject()
        try {
            val result: JsonElement? = when (exchange.requestURI.path) {
                "/supplyChainManaged/goodsLists" -> goods(params)
                "/supplyChainManaged/goodsClass" -> data["classes"]
                "/supplyChainManaged/index" -> JsonObject().apply {
                    addProperty("reserve_item", data["reservations"].asJsonArray.size())
                    addProperty("collects_item", data["collects"].asJsonArray.size())
                }
                "/idle/index" -> JsonObject().apply {
                    add("buyer_order_info", orderCounts("buyer"))
                    add("owner_order_info", orderCounts("owner"))
                }
                "/ad/advertisements" -> JsonObject().apply { add("ads", data["ads"]) }
                "/article/detail" -> data["articles"].asJsonObject[params["id"]]
                else -> null
            }
            envelope.addProperty("code", if (result == null) 404 else 200)
            envelope.addProperty("msg", if (result == null) "not found: ${exchange.requestURI}" else "ok")
            envelope.add("result", result)
        } catch (e: Exception) {
            envelope.addProperty("code", 500)
            envelope.addProperty("msg", e.toString())
        }
        val body = envelope.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Filters by each parameter sent non-empty, sorts by order_by, then cuts out the page. */
    private fun goods(p: Map<String, String>): JsonArray {
        fun sent(key: String) = !p[key].isNullOrEmpty()
        val matching = data["goods"].asJsonArray.map { it.asJsonObject }.filter { g ->
            fun field(key: String) = g[key].asString
            val price = field("goods_price").toDouble()
            listOf("gcid_1", "gcid_2", "item_number", "anchor_video", "on_sale_zone").all { !sent(it) || field(it) == p[it] } &&
                (!sent("item_common") || p.getValue("item_common").let { it in field("goods_title") || it in field("item_number") }) &&
                (!sent("goods_title") || p.getValue("goods_title") in field("goods_title")) &&
                (!sent("goods_price_gt") || price >= p.getValue("goods_price_gt").toDouble()) &&
                (!sent("goods_price_lt") || price <= p.getValue("goods_price_lt").toDouble()) &&
                (!sent("goods_publish_start") || field("publish_time") >= p.getValue("goods_publish_start")) &&
                (!sent("goods_publish_end") || field("publish_time") <= p.getValue("goods_publish_end"))
        }
        val sorted = when (p["order_by"]) {
            "new_desc" -> matching.sortedByDescending { it["publish_time"].asString }
            "new_asc" -> matching.sortedBy { it["publish_time"].asString }
            "price_desc" -> matching.sortedByDescending { it["goods_price"].asDouble }
            "price_asc" -> matching.sortedBy { it["goods_price"].asDouble }
            else -> matching
        }
        val page = p["page"]?.toIntOrNull() ?: 1
        val size = p["page_size"]?.toIntOrNull() ?: 10
        return JsonArray().apply { sorted.drop((page - 1) * size).take(size).forEach { add(it) } }
    }

    private fun orderCounts(role: String) = JsonObject().apply {
        val orders = data["orders"].asJsonArray.map { it.asJsonObject }.filter { it["role"].asString == role }
        for (state in listOf("unpay", "send", "confirm", "afs", "comments")) {
            addProperty("by_$state", orders.count { it["state"].asString == state })
        }
    }
}
