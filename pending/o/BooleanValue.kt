/*
 * Wraps a Boolean constant, typed as the module's built-in boolean type.
 */
package o

class BooleanValue(value: Boolean) : ConstantValue<Boolean>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.booleanType
}
