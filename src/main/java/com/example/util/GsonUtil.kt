/*
 * Wraps one shared Gson for writing any object as JSON and reading a flat JSON object as a
 * string-to-string map.
 */
package com.example.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {
    private val gson = Gson()

    fun objectToJson(any: Any?): String = gson.toJson(any)

    fun jsonToMap(json: String): HashMap<String, String> =
        gson.fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type)
}
