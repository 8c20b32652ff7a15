/*
 * Builds a receiverless reference from the owner's class, name and signature, flagged 1 unless the
 * owner is a ClassOwner; get delegates to the accessor.
 */
package o;

public final class ExecutorBackedCall extends ReferenceBase {

    public ExecutorBackedCall(DeclarationOwner arm64InstructionDecoder, String name, String signature) {
        super(NO_RECEIVER, ((ClassBackedOwner) arm64InstructionDecoder).getOwnerClass(), name, signature, !(arm64InstructionDecoder instanceof ClassOwner) ? 1 : 0);
    }

    @Override
    public final Object get(Object obj) {
        return getAccessor().call(obj);
    }
}
