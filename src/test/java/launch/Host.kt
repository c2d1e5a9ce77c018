package launch

import android.os.Looper
import api.ApiClient
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import java.time.Duration

/**
 * Test and start helpers: the backend stand-in on a free port with the app's base-URL setting
 * pointed at it, and waiting for the app's network calls to come back to the main looper.
 */
object Host {
    fun startBackend(): BackendServer = BackendServer.start(0).also { ApiClient.baseUrl = it.baseUrl() }

    /** Runs the main looper until [done] holds (network answers arrive from OkHttp's threads). */
    fun awaitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Moves the main looper's clock on, running what was delayed (coroutine delays, countdowns). */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
