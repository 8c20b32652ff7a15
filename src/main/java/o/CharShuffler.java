package o;

public final class CharShuffler {
    // Chars whose pattern bit equals counter fill the first four slots; the rest follow them.
    public static char[] shuffle(long shufflePattern, char[] in, int counter) {
        int keySize = 4;
        char[] out = new char[in.length];
        int leftIndex = 0, rightIndex = 4;

        for (int index = 0; index < in.length; index++) {

            // Only a counter of 0 or 1 can match. Pattern bits repeat past index 63. Once the tail
            // fills, the remaining chars go to the front.
            if (((shufflePattern >>> index) & 1) == counter && leftIndex < keySize ||
                    rightIndex >= out.length) {
                out[leftIndex++] = in[index];
            } else {
                out[rightIndex++] = in[index];
            }
        }
        return out;
    }
}
