package o

import android.content.Context
import java.lang.ref.WeakReference

/** The app's weak context holder under the names that the statistics screen and its rows use. */
typealias AppContextHolder = app.ContextHolder

var app.ContextHolder.contextReference: WeakReference<Context>?
    get() = context
    set(value) {
        context = value
    }

val app.ContextHolder.contextRef: WeakReference<Context>? get() = context

fun app.ContextHolder.Companion.current(): app.ContextHolder = getInstance()
