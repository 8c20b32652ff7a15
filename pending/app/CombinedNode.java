/*
 * Chains two substitutions: a lookup tries the first and falls back to the second, while top-level
 * type adjustment and annotation filtering pass the value through the first and then the second.
 * The create factory returns the non-empty side when either is empty, so every combined node holds
 * two non-empty parts. Each flag is true if either part reports it.
 */
package app;


import o.NullChecks;
import java.io.Serializable;

public final class CombinedNode extends Substitution {
    private final Substitution first;
    private final Substitution second;

    /**
     * Private, so nodes are only built by create, after both emptiness checks.
     */
    private CombinedNode(Substitution first, Substitution second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean isEmpty() {
        // Both parts are non-empty when create builds a node, so the pair is never empty.
        return false;
    }

    @Override
    public final boolean requiresAdjustment() {
        return this.first.requiresAdjustment() ? true : this.second.requiresAdjustment();
    }

    @Override
    public final boolean requiresStrictCheck() {
        return this.first.requiresStrictCheck() ? true : this.second.requiresStrictCheck();
    }

    @Override
    public final Replacement get(TypeRef key) {
        NullChecks.checkParameter(key, "key");
        Replacement replacement = this.first.get(key);
        // A null from the first part means it has no replacement, so the second part is asked.
        return replacement != null ? replacement : this.second.get(key);
    }

    @Override
    public final TypeRef adjustTopLevelType(TypeRef topLevelType, TypePosition position) {
        NullChecks.checkParameter(topLevelType, "topLevelType");
        NullChecks.checkParameter(position, "position");
        // The first part's output is the second part's input, so swapping the parts can change the
        // result.
        return this.second.adjustTopLevelType(this.first.adjustTopLevelType(topLevelType, position), position);
    }

    @Override
    public final AnnotationSet filterAnnotations(AnnotationSet annotations) {
        NullChecks.checkParameter(annotations, "annotations");
        return second
                .filterAnnotations(first
                        .filterAnnotations(annotations));
    }

    // Returns the other substitution when one of them is empty, else one that applies both in turn.
    public static final Substitution create(Substitution first, Substitution second) {
        NullChecks.checkParameter(first, "first");
        NullChecks.checkParameter(second, "second");
        if (first.isEmpty()) {
            return second;
        }
        if (second.isEmpty()) {
            return first;
        }
        return new CombinedNode(first, second);
    }

}
