/*
 * Resolves class data for a class identifier in two steps: it looks up the binary class through
 * the class finder and, when one is found, hands it to the descriptor reader to build the entry.
 */
package o;

public final class ClassDescriptorResolver implements ClassDataSource {
    private final DescriptorReader deserializedDescriptorResolver;
    private final KotlinClassLookup kotlinClassFinder;

    public ClassDescriptorResolver(KotlinClassLookup kotlinClassFinder, DescriptorReader deserializedDescriptorResolver) {
        ObjectChecks.checkParameter(kotlinClassFinder, "kotlinClassFinder");
        ObjectChecks.checkParameter(deserializedDescriptorResolver, "deserializedDescriptorResolver");
        this.kotlinClassFinder = kotlinClassFinder;
        this.deserializedDescriptorResolver = deserializedDescriptorResolver;
    }

    @Override
    public final ClassDataEntry findClassData(ClassIdentifier classId) {
        ObjectChecks.checkParameter(classId, "classId");
        BinaryClass read = ClassLookups.findKotlinClass(this.kotlinClassFinder, classId);
        // A missing binary class yields null rather than an exception, so callers must handle an
        // absent entry.
        if (read == null) {
            return null;
        }
        ObjectChecks.areEqual(read.getClassId(), classId);
        return this.deserializedDescriptorResolver.readClassData(read);
    }
}
