/*
 * Plain records that Gson fills from the API's results; field names are the JSON keys, and every
 * field is nullable with a null default, so a key absent from a reply stays null.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class SupplyChainGoodsBean {
    var id: String? = null
    var goods_title: String? = null
    var goods_price: String? = null
}

class SupplyChainManagedClassBean {
    var id: String? = null
    var name: String? = null
    var children: List<ManagedClassChildrenBean>? = null

    class ManagedClassChildrenBean : Serializable {
        var id: String? = null
        var parent_id: String? = null
        var name: String? = null
    }
}

class AdvertisementsBean {
    var ads: List<Ad>? = null

    class Ad {
        var id: String? = null
        var title: String? = null
        var image_url: String? = null
    }
}

class IdleIndexBean {
    var buyer_order_info: BuyerOrderInfo? = null
    /**
     * The seller's counters reuse BuyerOrderInfo, so both sides carry the same five keys.
     */
    var owner_order_info: BuyerOrderInfo? = null
}

class BuyerOrderInfo {
    /**
     * Int? tells a count the reply left out apart from a real 0.
     */
    var by_unpay: Int? = null
    var by_send: Int? = null
    var by_confirm: Int? = null
    var by_afs: Int? = null
    var by_comments: Int? = null
}

/** The signed-in user. */
class UserBean {
    var nickname: String? = null
    var avatar_url: String? = null
}

/** A rich text page, such as the member rules or About. */
class ArticleBean {
    var content: String? = null
}
