/*
 * Defines one check that maps a ModuleInfo to another ModuleInfo or null, with a private default
 * that always answers null.
 */
package o

interface PreviewView {

    fun validate(moduleDescriptor: ModuleInfo): ModuleInfo?

    companion object {
        // Default implementation that resolves nothing.
        private val EMPTY: PreviewView = object : PreviewView {
            override fun validate(moduleDescriptor: ModuleInfo): ModuleInfo? {
                return null
            }
        }
    }
}
