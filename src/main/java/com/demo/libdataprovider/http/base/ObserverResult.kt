package com.demo.libdataprovider.http.base

/**
 * Answer of one request, on the main thread: onSuccess with the result when code is 200, else
 * onFailure with the code (-1 when no answer came) and its message; complete follows either.
 */
abstract class ObserverResult<T> {
    abstract fun onSuccess(t: T)
    abstract fun onFailure(code: Int, msg: String?)
    abstract fun complete()
}
