/*
 * Holds a non-null map from qualifier kind to qualifier set; the map is kept as given and exposed
 * directly, so all holders share its changes.
 */
package o;

import java.util.EnumMap;

public final class DefaultQualifiers {
    public final EnumMap<QualifierKind, QualifierSet> defaultQualifiers;

    public DefaultQualifiers(EnumMap<QualifierKind, QualifierSet> enumMap) {
        NullChecks.checkNotNullParameter(enumMap, "defaultQualifiers");
        this.defaultQualifiers = enumMap;
    }
}
