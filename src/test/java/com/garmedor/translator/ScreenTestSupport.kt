package com.garmedor.translator

import android.content.Context
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Robolectric does not start the manifest's content providers with the process; Android does.
 * Picasso's provider hands Picasso its context, so the screens that show flags need it started.
 */
fun startPicassoProvider(app: Context) {
    app.contentResolver.acquireContentProviderClient("${app.packageName}.com.squareup.picasso")?.close()
}

/** Runs the main looper (100 ms of app time a step) until [done] holds (background work such as Room or HTTP), at most [seconds]. */
fun AppTest.waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
    repeat(seconds * 10) {
        if (done()) return true
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    return done()
}

/** Runs a blocking database read off the main thread, as Room requires. */
fun <T> onIo(read: () -> T): T = Executors.newSingleThreadExecutor().let { pool ->
    try { pool.submit(read).get() } finally { pool.shutdown() }
}
