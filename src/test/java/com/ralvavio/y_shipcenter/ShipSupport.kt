/*
 * Shared helpers for the ship center tests. ShipHost gives OrderFormFragment the views it expects,
 * and shipTab attaches a fresh fragment to it. The remaining functions open activities through the
 * full lifecycle, pop started intents, tap list rows once they are laid out, and read the latest
 * toast.
 */
package com.ralvavio.y_shipcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.OrderFormFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import launch.Host
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/** A plain host for the ship tab: the container and bottom bar the tab looks up in the main screen. */
class ShipHost : AppCompatActivity() {
    /**
     * Generated at runtime, so the fragment's slot id cannot clash with ids from the resources.
     */
    val contentId = android.view.View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the Material bottom bar inflates under a
        // MaterialComponents theme.
        setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            id = R.id.container
            addView(FrameLayout(context).apply { id = contentId })
            addView(BottomNavigationView(context).apply { id = R.id.bottomView })
        })
    }
}

fun shipTab(): Pair<ShipHost, OrderFormFragment> {
    val host = Robolectric.buildActivity(ShipHost::class.java).setup().get()
    val fragment = OrderFormFragment.newInstance()
    // commitNow makes the fragment's views exist before the pair is returned.
    host.supportFragmentManager.beginTransaction().add(host.contentId, fragment).commitNow()
    return host to fragment
}

fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

/**
 * Each call removes the intent it returns from the application's queue.
 */
fun nextStarted(): Intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Waits for the list to fill, then taps row [position]. */
fun RecyclerView.tap(position: Int) {
    // The item count can reach the position before a holder is laid out, so both conditions are
    // awaited.
    Host.awaitUntil { (adapter?.itemCount ?: 0) > position && findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
