/*
 * Declares a class finder that looks up classes and package names for a PackageSource and resolves
 * a ClassRequest into a ClassFile. ClassRequest is a value object made of a required ClassId plus
 * optional previously found class bytes and an optional outer class. Its public constructor can
 * blank either optional part by mask bits before storing it. Its hashCode and toString read the
 * byte content element by element through Arrays.
 */
package common;

import java.util.Arrays;
import java.util.Set;

public interface ClassFinder {

    final class ClassRequest {
        public final ClassId classId;
        private final byte[] classContent;
        private final ClassFile outerClass;

        /**
         * Only classId is checked, so the byte content and the outer class may each be null.
         */
        private ClassRequest(ClassId classId, byte[] previouslyFoundClassFileContent, ClassFile outerClass) {
            Checks.checkNotNullParameter(classId, "classId");
            this.classId = classId;
            this.classContent = previouslyFoundClassFileContent;
            this.outerClass = outerClass;
        }

        // Bit 2 of the mask leaves out the class content, bit 4 the outer class.
        public ClassRequest(ClassId classId, byte[] previouslyFoundClassFileContent, ClassFile outerClass, int defaultMask) {
            // With mask 6 both optional parts become null; with mask 0 both are kept as passed.
            this(classId, (defaultMask & 2) != 0 ? null : previouslyFoundClassFileContent, (defaultMask & 4) != 0 ? null : outerClass);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ClassRequest)) {
                return false;
            }
            ClassRequest classRequest = (ClassRequest) other;
            return Checks.areEqual(this.classId, classRequest.classId) && Checks.areEqual(this.classContent, classRequest.classContent) && Checks.areEqual(this.outerClass, classRequest.outerClass);
        }

        @Override
        public final int hashCode() {
            // Each field is folded in with a multiplier of 31, and a null content or outer class
            // counts as 0.
            int result = this.classId.hashCode();
            byte[] content = this.classContent;
            int result2 = content == null ? 0 : Arrays.hashCode(content);
            ClassFile classFile = this.outerClass;
            return ((result * 31) + result2) * 31 + (classFile != null ? classFile.hashCode() : 0);
        }

        @Override
        public final String toString() {
            // An absent content prints as "null"; otherwise every byte is listed.
            return "Request(classId=" + this.classId + ", previouslyFoundClassFileContent=" + Arrays.toString(this.classContent) + ", outerClass=" + this.outerClass + ')';
        }
    }

    ClassLookup lookup(PackageSource packageSource);

    Set<String> getPackageNames(PackageSource packageSource);

    ClassFile resolve(ClassRequest classRequest);
}
