/*
 * Value holder pairing a nullability qualifier with the applicability types it covers and a flag
 * for whether it also affects type-parameter based types; equals, hashCode and toString all use
 * the three fields.
 */
package o;

import java.util.Collection;

public final class QualifierHolder {
    public final NullabilityInfo nullabilityQualifier;
    public final Collection<ApplicabilityType> qualifierApplicabilityTypes;
    public final boolean affectsTypeParameterBasedTypes;

    public QualifierHolder(NullabilityInfo nullabilityQualifier, Collection<? extends ApplicabilityType> qualifierApplicabilityTypes, boolean z) {
        ObjectChecks.checkParameter(nullabilityQualifier, "nullabilityQualifier");
        ObjectChecks.checkParameter(qualifierApplicabilityTypes, "qualifierApplicabilityTypes");
        this.nullabilityQualifier = nullabilityQualifier;
        // The collection is stored as passed, not copied, so later changes by the caller show
        // through equals and hashCode.
        this.qualifierApplicabilityTypes = (Collection<ApplicabilityType>) qualifierApplicabilityTypes;
        this.affectsTypeParameterBasedTypes = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualifierHolder)) {
            return false;
        }
        QualifierHolder other = (QualifierHolder) obj;
        // Fields are compared in declaration order and the first mismatch returns false.
        if (!ObjectChecks.areEqual(this.nullabilityQualifier, other.nullabilityQualifier)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.qualifierApplicabilityTypes, other.qualifierApplicabilityTypes)) {
            return false;
        }
        if (this.affectsTypeParameterBasedTypes != other.affectsTypeParameterBasedTypes) {
            return false;
        }
        return true;
    }

    /**
     * The flag defaults to true only when the qualifier's kind is NOT_NULL, and to false for any
     * other kind.
     */
    public QualifierHolder(NullabilityInfo nullabilityQualifier, Collection<? extends ApplicabilityType> collection) {
        this(nullabilityQualifier, collection, nullabilityQualifier.qualifier == NullabilityKind.NOT_NULL);
    }

    public final int hashCode() {
        int hashCode = this.nullabilityQualifier.hashCode();
        int hashCode2 = this.qualifierApplicabilityTypes.hashCode();
        boolean z = this.affectsTypeParameterBasedTypes;
        // Hash combines the three fields with multiplier 31; hashes 2 and 3 with the flag set give
        // (2*31+3)*31+1 = 2016.
        int i = z ? 1 : 0;
        return (((hashCode * 31) + hashCode2) * 31) + i;
    }

    public final String toString() {
        return "JavaDefaultQualifiers(nullabilityQualifier=" + this.nullabilityQualifier + ", qualifierApplicabilityTypes=" + this.qualifierApplicabilityTypes + ", affectsTypeParameterBasedTypes=" + this.affectsTypeParameterBasedTypes + ')';
    }
}
