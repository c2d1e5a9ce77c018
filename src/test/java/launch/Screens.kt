package launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app's screens on one task, kept as a device keeps them, for jobs run from the launcher as a user
 * would: a screen that the one in front starts opens over it, and the one under is paused, stopped and
 * its state saved; a finished screen is destroyed and the one under it comes back with the result it
 * asked for. An intent with FLAG_ACTIVITY_CLEAR_TOP for a screen already open closes the ones over it
 * and hands it the intent.
 */
class Screens {
    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val stack = mutableListOf<Screen>()
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The screen in front. */
    val top: Activity get() = stack.last().activity

    /** Opens the manifest's launcher screen and follows it past its delay to where it leads. */
    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!, -1)
        Host.advance(2000)
        return settle()
    }

    /** Brings the task up to date with what its screens did: opens what they started, closes what finished. */
    fun settle(): Activity {
        while (true) {
            Host.advance(0)
            // both lists hold every start, newest last; taken oldest first
            val started = generateSequence { app.nextStartedActivityForResult }.toList().asReversed()
            app.clearNextStartedActivities()
            started.forEach { open(it.intent, it.requestCode) }
            val finished = stack.indexOfLast { it.activity.isFinishing }
            if (finished >= 0) close(finished) else if (started.isEmpty()) return top
        }
    }

    private fun open(intent: Intent, requestCode: Int) {
        val cls = Class.forName(intent.component?.className ?: return).asSubclass(Activity::class.java)
        val open = stack.indexOfFirst { it.activity.javaClass == cls }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && open >= 0) {
            stack.last().controller.pause()
            while (stack.size > open + 1) stack.removeAt(stack.size - 1).controller.stop().destroy()
            stack.last().controller.newIntent(intent).restart().resume()
            return
        }
        val below = stack.lastOrNull()?.controller?.pause()
        stack += Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode)
        below?.stop()?.saveInstanceState(Bundle())
    }

    private fun close(index: Int) {
        val done = stack.removeAt(index)
        if (index == stack.size && stack.isNotEmpty()) {
            val under = stack.last()
            done.controller.pause()
            under.controller.restart()
            if (done.requestCode >= 0) {
                shadowOf(under.activity).callOnActivityResult(done.requestCode, shadowOf(done.activity).resultCode, shadowOf(done.activity).resultIntent)
            }
            under.controller.resume()
            done.controller.stop()
        }
        done.controller.destroy()
    }
}
