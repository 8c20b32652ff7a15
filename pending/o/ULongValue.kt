/*
 * Unsigned long constant, typed by the ULong class found among the module's dependencies, or by an
 * error type when that class is missing.
 */
package o

class ULongValue(value: Long) : UnsignedConstant<Long>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.findClassAcrossModuleDependencies(ClassIds.ULONG)?.defaultType
            ?: ErrorTypes.createErrorType("Unsigned type ULong not found")
    }

    override fun toString() = "$value.toULong()"
}
