/*
 * Reports enabled whenever StringTable.read for the given context returns anything but zero.
 */
package o

import android.content.Context

object ExposureStateChecker {
    @JvmStatic
    fun isEnabled(context: Context): Boolean = StringTable.read(context) != 0
}
