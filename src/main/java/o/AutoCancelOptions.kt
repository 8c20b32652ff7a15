/*
 * Mutable holder of optional settings, each null until a caller sets it.
 */
package o

public class AutoCancelOptions
{
    var primary: OptionGroup.Option? = null
    var enabled: Boolean? = null
    var label: String? = null
    var secondary: OptionGroup.Option? = null
    var readable: Boolean? = null
    var writable: Boolean? = null
    public constructor()
}
