// Stand-in for anko's reified startActivity (library not served): hands on to
// AnkoInternals.internalStartActivity, which builds the Intent.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, T::class.java, params)
