package o;

public final class CharCipher {
    // Runs 16 TEA-style rounds in reverse over the char pair in v[0] and v[1].
    public static void transform(char[] v, char lengths, char initalLeftPart, char initalRightPart, char
            maxKeySize)     {
        char delta = 0xE370;

        for (int i = 0; i < 16; i++) {
            // + binds tighter than ^, and char compound assignment wraps modulo 65536. v needs at
            // least two entries.
            v[1] -= (v[0] << 4) + initalRightPart ^ v[0] + delta ^ (v[0] >>> 5) + maxKeySize;
            v[0] -= (v[1] << 4) + lengths         ^ v[1] + delta ^ (v[1] >>> 5) + initalLeftPart;
            delta -= 0x9E37;
        }
    }
}
