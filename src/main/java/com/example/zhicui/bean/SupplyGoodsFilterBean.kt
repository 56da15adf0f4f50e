/*
 * Holds goods-filter values as mutable strings and is Serializable, so it can pass through Java
 * serialization.
 */
package com.example.zhicui.bean

import java.io.Serializable

class SupplyGoodsFilterBean : Serializable {
    var gcid_1 = ""
    var gcid_2 = ""
    var goods_title = ""
    var goods_publish_start = ""
    var goods_publish_end = ""
    var item_number = ""
    var order_by = ""
    var item_common = ""
    var goods_price_gt = ""
    var goods_price_lt = ""
    /**
     * Unlike the empty-string fields above, these two default to null, so readers must handle
     * null.
     */
    var anchor_video: String?=null
    var on_sale_zone:String? = null
}
