/*
 * Runs a native check when a callback is registered and turns its outcome into an int code.
 * setCallback stores the callback and asks IntegrityGate.check. When that check fails, it XORs a
 * time-based seed with the native result for the method IconCompatParcelizer; codes under 15 are
 * returned directly, larger ones go into resultCode, and 10 is returned if the call throws. When
 * the gate passes, 16 is returned if resultCode differs from IntegrityGate.expectedResult.
 * IconCompatParcelizer clears resultCode and runs the callback.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class c extends CheckBase {
    // Counters that only drive the branch predicates below.
    private static int flowState;
    /**
     * decodeString reads this table only while decodeBytes is null.
     */
    private static short[] decodeShorts;
    private static int flowMirror = 1;
    /**
     * Zeroed by IconCompatParcelizer and on each failed gate, set to a native result of 15 or
     * more, and compared with IntegrityGate.expectedResult once the gate passes.
     */
    static int resultCode;
    private static Callback callback;
    private static byte[] decodeBytes = {-104, 101, 61, -108, -33, 62, -48, 12, -12, 37,
            -39, 46, 7, 15, -98, -45, 38, -37, 32, 34, -108, -59, 57, -115, 46, -35, 35, -47, 48, -34, 2, -6, 43, -41,
            32, 9};
    private static int decodeOffset = -780517123;
    private static int charBase = -321470126;
    private static int lengthBias = 124;

    // Looked up by name and handed to the native check in setCallback.
    static synchronized void IconCompatParcelizer() {
        int state = flowState;
        // Since (a & b) + (a | b) equals a + b, this is state + 63; state 10 gives 10 + 63 = 73,
        // so flowMirror becomes 73.
        int step = (state & 0x3f) + (state | 0x3f);
        flowMirror = step % 128;
        int branch = step % 2 == 0 ? 42 : 17;
        int none = 0;
        // Both arms do the same thing: clear resultCode, then skip the callback when none is set.
        notifyCallback: {
            if (branch != 17) {
                resultCode = 0;
                if ((callback != null ? 1 : none) != 1) {
                    break notifyCallback;
                }
            } else {
                resultCode = 0;
                if ((callback != null ? 1 : none) != 1) {
                    break notifyCallback;
                }
            }
            callback.invoke();
            int next = flowState + 13;
            flowMirror = next % 128;
            int parity = next % 2;
        }
        int mirror = flowMirror;
        int next = (mirror ^ 0x71) + ((mirror & 0x71) << 1);
        flowState = next % 128;
        int parity = next % 2;
    }

    public static synchronized int setCallback(final Callback newCallback) {
        callback = newCallback;
        // A passing gate yields 55, which skips the native path and goes straight to the
        // expectedResult comparison.
        int gate = IntegrityGate.check(new CheckRequests.Probe()) ? 55 : 1;
        int none = 0;
        if (gate != 55) {
            resultCode = 0;
            // Only the low 32 bits of the clock are kept before the XOR, and the same seed is
            // later XORed into the native code.
            int seed = (int) System.currentTimeMillis() ^ 0x1476e95c;
            short delta = (short) View.getDefaultSize(0, 0);
            int index = 780517123 - ~-(ViewConfiguration.getTouchSlop() >> 8) - 1;
            byte mask = (byte) (TextUtils.indexOf("", "", 0, 0) + 45);
            int first = -View.resolveSizeAndState(0, 0, 0);
            decodeString(delta, index, mask, (first ^ 0x13293f00) + ((0x13293f00 & first) << 1),
                    (byte) KeyEvent.getModifierMetaStateMask() - 124);
            int result;
            verify: {
                try {
                    // The method is found reflectively on this class and made accessible before
                    // being passed to native code; any exception here or in the native call makes
                    // setCallback return 10.
                    Method declaredMethod = Class.forName("o.c").getDeclaredMethod("IconCompatParcelizer", null);
                    declaredMethod.setAccessible(true);
                    result = seed ^ NativeResult.toCode(NativeResult.fromHandle(c(seed, declaredMethod)));
                    short delta2 = (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int index2 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 780517142;
                    int maskSeed = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int firstSeed = -Color.blue(0);
                    float length = PointF.length(0.0F, 0.0F);
                    decodeString(delta2, index2, (byte) (((maskSeed | 0x23) << 1) - (maskSeed ^ 0x23)),
                            ((firstSeed | 0x13293ef0) << 1) - (0x13293ef0 ^ firstSeed),
                            -125 - ~-(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 1);
                    // Example: a native code of 6 with seed 5 gives result 3, which is under 15
                    // and is returned as is; a result of 20 is kept in resultCode and 0 is
                    // returned.
                    if ((result < 15 ? 1 : 0) != 0) {
                        break verify;
                    }
                    resultCode = result;
                } catch (Exception e) {
                    return 10;
                }
                int step = flowMirror + 39;
                flowState = step % 128;
                int parity = step % 2;
                int next = flowState + 83;
                flowMirror = next % 128;
                if ((next % 2 == 0 ? 58 : 68) != 68) {
                    try {
                        ((c) null).superHashCode();
                        return 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return 0;
            }
            int state = flowState;
            int step = ((state | 7) << 1) - (state ^ 7);
            flowMirror = step % 128;
            if ((step % 2 == 0 ? 1 : none) != 1) {
                return result;
            }
            return result;
        }
        int step = flowState + 21;
        flowMirror = step % 128;
        // On either parity this tests the same mismatch, returning 16 when resultCode differs from
        // IntegrityGate.expectedResult.
        if (step % 2 == 0
                ? (IntegrityGate.expectedResult != resultCode ? 16 : 79) != 79
                : IntegrityGate.expectedResult != resultCode) {
            int mirror = flowMirror;
            int next = (mirror & 0x4b) + (mirror | 0x4b);
            flowState = next % 128;
            int parity = next % 2;
            return 16;
        }
        int mirror = flowMirror;
        int next = ((mirror | 0x6f) << 1) - (mirror ^ 0x6f);
        flowState = next % 128;
        if (next % 2 != 0) {
            try {
                ((c) null).superHashCode();
                return 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return 0;
    }

    // Builds a string from the encoded byte (or short) table, walking it backwards.
    private static String decodeString(short delta, int index, byte mask, int first, int lengthSeed) {
        StringBuilder builder = new StringBuilder();
        // A sum of -1 means the seed gives no length, so the length is read from the table at
        // index instead and the backward walk starts one entry higher.
        int length = lengthSeed + lengthBias;
        int fromTable;
        if (length == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int step = flowState + 59;
            flowMirror = step % 128;
            // Both arms test the same condition, so the byte table is used whenever it is non-null
            // and the short table only otherwise.
            if (step % 2 == 0 ? decodeBytes != null
                    : decodeBytes != null) {
                length = (byte) (decodeBytes[decodeOffset + index] + lengthBias);
            } else {
                length = (short) (decodeShorts[decodeOffset + index] + lengthBias);
                int next = flowMirror + 91;
                flowState = next % 128;
                int parity = next % 2;
            }
        }
        if ((length > 0 ? 1 : 0) == 1) {
            // The walk starts near index + length and moves down one entry per character, so a
            // length of 3 reads two entries after the first character.
            int position = index + length - 2 + decodeOffset;
            int adjust;
            if (fromTable != 0) {
                int step = flowState + 77;
                flowMirror = step % 128;
                int parity = step % 2;
                adjust = 1;
            } else {
                adjust = 0;
            }
            int cursor = position + adjust;
            // The first character comes from first and charBase alone; no table entry is used for
            // it.
            char ch = (char) (first + charBase);
            builder.append(ch);
            for (int i = 1; (i < length ? 1 : 0) != 0; i++) {
                int step = flowMirror + 85;
                flowState = step % 128;
                int nextCursor;
                short value;
                if (step % 2 != 0 ? decodeBytes != null
                        : decodeBytes != null) {
                    byte[] bytes = decodeBytes;
                    nextCursor = cursor - 1;
                    value = (byte) (bytes[cursor] + delta);
                } else {
                    short[] shorts = decodeShorts;
                    nextCursor = cursor - 1;
                    value = (short) (shorts[cursor] + delta);
                }
                // Each character is the previous one plus (entry + delta) XOR mask, wrapping at
                // 65536; for example, a previous 65 with a term of 2 gives 67.
                ch += value ^ mask;
                cursor = nextCursor;
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Native routine given the seed and the reflected IconCompatParcelizer; its long result passes
     * through NativeResult.fromHandle and toCode before the XOR with the seed.
     */
    private static native long c(int p0, Method p1);

    /**
     * Invoked by IconCompatParcelizer after resultCode is zeroed, and only when a callback has
     * been set.
     */
    public interface Callback {
        void invoke();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
