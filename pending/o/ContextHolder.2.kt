package o

import android.content.Context

/**
 * Holds the context.
 *
 * @property context The context.
 */
class ContextHolder(@JvmField val context: Context)
