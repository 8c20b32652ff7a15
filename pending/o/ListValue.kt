/*
 * Holds a list of constant values whose type comes from the supplied computeType function, which
 * is evaluated on each getType call.
 */
package o

class ListValue(
    value: List<ConstantValue<*>>,
    private val computeType: (ModuleDescriptor) -> KotlinType
) : ConstantValue<List<ConstantValue<*>>>(value) {

    override fun getType(module: ModuleDescriptor): KotlinType =
        computeType(module).also { type ->
            if (type.isUnresolved || !type.isError) {
                type.reportIfUnresolved()
            }
        }
}
