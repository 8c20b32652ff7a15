/*
 * Forwards every scope query and lookup record to the surface returned by delegate(), so a
 * subclass only supplies that target. delegate() is called again on each forwarded call rather
 * than cached, so a subclass may return a different surface over time. unwrap follows nested
 * delegating surfaces until it reaches one that is not delegating. The name-set getters,
 * classifier lookup and recordLookup are final, while the function, variable and descriptor
 * queries may still be overridden.
 */
package o

abstract class DelegatingPreviewSurface : PreviewSurface {

    /**
     * Returns the final delegate in this delegating chain.
     */
    fun unwrap(): PreviewSurface {
        val delegate = delegate()
        return if (delegate is DelegatingPreviewSurface) {
            delegate.unwrap()
        } else {
            delegate
        }
    }

    protected abstract fun delegate(): PreviewSurface

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<SimpleFunctionDescriptor> {
        return delegate().getContributedFunctions(name, location)
    }

    final override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        return delegate().getContributedClassifier(name, location)
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        return delegate().getContributedDescriptors(kindFilter, nameFilter)
    }

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<PropertyDescriptor> {
        return delegate().getContributedVariables(name, location)
    }

    final override fun getFunctionNames(): Set<Name> {
        return delegate().getFunctionNames()
    }

    final override fun getClassifierNames(): Set<Name>? {
        return delegate().getClassifierNames()
    }

    final override fun getVariableNames(): Set<Name> {
        return delegate().getVariableNames()
    }

    final override fun recordLookup(name: Name, location: LookupLocation) {
        delegate().recordLookup(name, location)
    }
}
