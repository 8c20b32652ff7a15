/*
 * Groups a component set, a type resolver and a lazy default-qualifier provider, and builds a
 * ComponentLazy from this bundle and that resolver.
 */
package o

class ComponentBundle(
    val components : ComponentSet,
    typeParameterResolver: TypeResolver,
    val delegateForDefaultTypeQualifiers : LazyValue<DefaultQualifierProvider>
) {

    val typeParameterResolver = typeParameterResolver
    /**
     * Built while the bundle is still under construction, so defaultQualifiersLazy is not yet
     * assigned when ComponentLazy receives this.
     */
    val componentLazy : ComponentLazy = ComponentLazy(this, typeParameterResolver)

    val defaultQualifiersLazy : LazyValue<DefaultQualifierProvider> = delegateForDefaultTypeQualifiers
}
