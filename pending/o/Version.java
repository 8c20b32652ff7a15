/*
 * Represents a version built from a copied array of numbers and judges whether it is compatible
 * with 1.4.2, through the base class's check when strict and a looser major/minor rule otherwise.
 */
package o;

import android.view.View;

import java.util.Arrays;
import java.util.Objects;

public final class Version extends VersionBase {
    public static final Version VERSION_1_4_2 = new Version(1, 4, 2);
    private final boolean strict;

    static {
        new Version();
    }

    public Version(int... iArr) {
        this(
                (int[]) Objects.requireNonNull(iArr, "numbers"),
                false);
    }

    public Version(int[] iArr, boolean z) {
        // The copy means later changes to the caller's array leave this version unchanged; a null
        // array throws with the message versionArray.
        super(Arrays.copyOf((int[]) Objects.requireNonNull(iArr, "versionArray"), iArr.length));
        this.strict = z;
    }

    // Version 1.0 is never compatible; otherwise it is checked against 1.4.2.
    public final boolean isCompatible() {
        boolean z = false;
        if (this.major == 1 && this.minor == 0) {
            return false;
        }
        if (this.strict) {
            return super.isCompatibleWith(VERSION_1_4_2);
        }
        int i = this.major;
        Version otherVersion = Version.VERSION_1_4_2;
        // Same major and a minor at most one above the reference's: if the reference reads as 1.4,
        // then 1.5 passes and 1.6 fails.
        if (i == otherVersion.major && this.minor <= otherVersion.minor + 1) {
            z = true;
        }
        return z;
    }
}
