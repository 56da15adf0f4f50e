package com.example.zhicui

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiStandIn
import java.net.URI
import java.time.Duration

/** Starts the API stand-in where the app's api_base_url setting points. */
fun startStandIn() {
    ApiStandIn.start(URI(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)
}

/** Runs the main looper, its clock too (for animations), until condition holds, for at most 10 s. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}
