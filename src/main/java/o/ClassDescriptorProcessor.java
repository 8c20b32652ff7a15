/*
 * Defines one callback that receives a class descriptor; the nested NotNullCheck variant does
 * nothing but reject a null argument.
 */
package o;

public interface ClassDescriptorProcessor {

    void process(ClassDescriptor classDescriptor);

    /**
     * Implementation that only rejects a null descriptor.
     */
    final class NotNullCheck implements ClassDescriptorProcessor {
        /**
         * Shared single instance, since the private constructor stops other code from creating
         * more.
         */
        public static final NotNullCheck INSTANCE = new NotNullCheck();
        private NotNullCheck() {}

        @Override
        public final void process(ClassDescriptor classDescriptor) {
            NullChecks.checkParameterNotNull(classDescriptor, "classDescriptor");
        }
    }

}
