package com.demo.libdataprovider.http.base

/**
 * Gets the whole envelope; its result stays raw JSON, so result.toString() gives its JSON text.
 */
abstract class ObserverResultStr : ObserverResult<NetworkResultBean<*>?>()
