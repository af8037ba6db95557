// Stand-in for anko's reified startActivity (library not served): hands on to c.a.c, which builds
// the Intent.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    org.jetbrains.anko.c.a.c(this, T::class.java, params)
