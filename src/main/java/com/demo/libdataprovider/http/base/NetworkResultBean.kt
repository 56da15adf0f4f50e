package com.demo.libdataprovider.http.base

/**
 * The server's envelope: code 200 is success, msg tells why otherwise.
 */
class NetworkResultBean<T>(var code: Int, var msg: String?, var result: T?)
