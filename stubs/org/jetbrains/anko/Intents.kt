// Stand-in for Anko commons (org.jetbrains.anko; not served here),
// with only the members the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

/** Starts activity [T]; each pair becomes an extra of the intent (key to value). */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

/** Starts activity [T] for a result with [requestCode]; each pair becomes an extra. */
inline fun <reified T : Activity> Activity.startActivityForResult(
    requestCode: Int,
    vararg params: Pair<String, Any?>
) = AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

/** An explicit intent for component [T] carrying each pair as an extra. */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
