package launch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = Host.startBackend()
        val screen = Screens().launch()
        println("Backend stand-in at ${server.baseUrl()}")
        println("Screen reached: ${screen.javaClass.name}")
        println("Texts shown: " + texts(screen.window.decorView).joinToString(" | "))
        Host.stop(server)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
