/*
 * Turns strings into long hashes and scans a byte stream for a position whose rolling hash equals
 * one of the given values. hash and findIndex share the static ints branchState and branchCounter;
 * each call reads one and rewrites the other, and in hash the parity of branchCounter picks which
 * of two per-character update rules runs. findIndex reads one byte at a time and stops at the
 * first hit, leaving the stream just past the matching byte.
 */
package o;

import java.io.BufferedInputStream;
import java.io.IOException;

// Hashes strings and scans streams for a rolling hash that matches one of a given set.
final class HashMatcher {
    private static int branchState = 1;
    private static int branchCounter;

    public static long hash(String s) {
        int i = branchCounter + 33;
        branchState = i % 128;
        int i1 = i % 2 == 0 ? 19 : 9;
        long hash = 0L;
        // Both arms of this test are true exactly when s is null, which ends the method before the
        // loop.
        if (i1 != 19 ? (s == null ? 46 : 32) == 46 : (s == null ? 0 : 1) != 1) {
            int i2 = branchCounter;
            int i3 = (i2 & 0x29) + (i2 | 0x29);
            branchState = i3 % 128;
            int i4 = i3 % 2;
            int i5 = branchCounter;
            int i6 = ((i5 | 0x5d) << 1) - (i5 ^ 0x5d);
            branchState = i6 % 128;
            if ((i6 % 2 == 0 ? 96 : 92) != 92) {
                try {
                    // Deliberately dereferences null.
                    ((HashMatcher) null).superHashCode();
                    return 0L;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return 0L;
        }
        int index = 0;
        // Loop test is index < s.length(); for an empty string the loop never runs and 0 is
        // returned.
        while ((index < s.length() ? 0 : 1) != 1) {
            int i3 = branchCounter;
            int i4 = ((i3 | 0x5b) << 1) - (i3 ^ 0x5b);
            branchState = i4 % 128;
            // i4 equals branchCounter + 0x5b, since (a|b)*2 - (a^b) is a + b, so the arm is picked
            // by the parity of branchCounter + 91, which stays fixed for the whole loop.
            if ((i4 % 2 == 0 ? 0 : 1) != 1) {
                char charAt = s.charAt(index);
                int i5 = (index ^ 0x43) + ((index & 0x43) << 1);
                index = (i5 ^ 0xffffffe5) + ((i5 & ~0x1a) << 1);
                hash = (hash >>> 4 | (0xfffffffff8000000L | hash) >> 18) + charAt;
                continue;
            }
            char charAt = s.charAt(index);
            index++;
            // Shift left five, fold bits 27 and up back down by 27 places, then mix in the char;
            // for "ab": 0x61, then (0x61<<5) ^ 0x62 = 0xC20 ^ 0x62 = 0xC42.
            hash = hash << 5 ^ (~0x7ffffffL & hash) >> 27 ^ charAt;
        }
        int i3 = branchState;
        int i4 = ((i3 | 0x73) << 1) - (i3 ^ 0x73);
        branchCounter = i4 % 128;
        int i5 = i4 % 2;
        return hash;
    }

    // Returns the 1-based position in hashes of the first match, or 0 at the end of the stream or on a read error.
    public static int findIndex(BufferedInputStream stream, long[] hashes) {
        int i = branchCounter;
        int i1 = (i ^ 0x79) + ((i & 0x79) << 1);
        branchState = i1 % 128;
        int i2 = i1 % 2;
        long hash = 0L;
        while (true) {
            int read;
            try {
                read = stream.read();
            } catch (IOException e) {
                break;
            }
            if ((read != -1 ? 63 : 3) == 3) {
                break;
            }
            int i3 = branchState;
            int i4 = (i3 ^ 0x1b) + ((i3 & 0x1b) << 1);
            branchCounter = i4 % 128;
            int i5 = i4 % 2;
            // Rolling hash over the last six characters read.
            hash = (hash << 5 ^ (char) read) & 0x3fffffffL;
            int i6 = branchCounter + 42 - 1;
            branchState = i6 % 128;
            int i7 = i6 % 2;
            int index = 0;
            // With an empty hashes array nothing can match, so the whole stream is consumed and 0
            // is returned.
            while (index < hashes.length) {
                int i9 = branchCounter;
                int i10 = (i9 & 3) + (i9 | 3);
                branchState = i10 % 128;
                boolean found;
                if ((i10 % 2 == 0 ? 95 : 68) != 95) {
                    found = (hash == hashes[index] ? 82 : 77) != 77;
                } else {
                    found = (hash == hashes[index] ? 43 : 20) == 43;
                }
                if (found) {
                    // index + 2 - 1 returns index + 1, turning the 0-based slot into the 1-based
                    // result, so a return of 0 can only mean no match.
                    index += 2;
                    return index - 1;
                }
                // (index|1) + (index&1) equals index + 1.
                index = (index | 1) + (index & 1);
                int i11 = branchCounter + 46 - 1;
                branchState = i11 % 128;
                int i12 = i11 % 2;
            }
            int i9 = branchCounter;
            int i10 = ((i9 | 0x77) << 1) - (i9 ^ 0x77);
            branchState = i10 % 128;
            int i11 = i10 % 2;
        }
        int i3 = branchState;
        int i4 = ((i3 | 0x15) << 1) - (i3 ^ 0x15);
        branchCounter = i4 % 128;
        int i5 = i4 % 2;
        return 0;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
