/*
 * Function object that returns the shared ZoomHolder instance from Holder on each call.
 */
package o

internal object ZoomInitializer : FunctionBase(0), () -> Any? {
    override operator fun invoke() = ZoomHolder.Holder.instance
}
