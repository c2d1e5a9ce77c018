package launch

import android.os.Looper
import api.ApiClient
import app.calendar.JwtDecoder
import app.session.UserSession
import com.google.gson.Gson
import com.ralvavio.provider.bean.UserBean
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.time.Duration

/**
 * Test and start helpers: the backend stand-in on a free port with the app's base-URL setting
 * pointed at it, and waiting for the app's network calls to come back to the main looper.
 */
object Host {
    fun startBackend(): BackendServer = BackendServer.start(0).also { ApiClient.baseUrl = it.baseUrl() }

    /** Logs [mobile] in without the UI, keeping what the app's login keeps: the token, the user from its payload, the phone. */
    fun login(server: BackendServer, mobile: String) {
        val token = server.state().issueToken(server.state().userByMobile(mobile))
        UserSession.saveToken(token)
        UserSession.saveUserInfo(Gson().fromJson(JwtDecoder.extractPayload(token), UserBean::class.java))
        UserSession.saveLoginUserPhone(mobile)
    }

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

    /**
     * Stops [server] once the app's network calls have come back and their answers have run on the main
     * looper: a call still out when a test ends would fail on the stopped server and answer in the next test.
     */
    fun stop(server: BackendServer) {
        val calls = appCalls()
        if (calls != null) awaitUntil { calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
        server.stop()
    }

    /** The dispatcher of ApiClient's OkHttp client, once the app has made it. */
    private fun appCalls(): Dispatcher? =
        (ApiClient::class.java.getDeclaredField("client\$delegate").apply { isAccessible = true }.get(ApiClient) as Lazy<*>)
            .takeIf { it.isInitialized() }?.let { (it.value as OkHttpClient).dispatcher }

    /** Moves the main looper's clock on, running what was delayed (coroutine delays, countdowns). */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
