/*
 * Decides whether the runtime environment shows either of two findings: a running process whose
 * name contains a decoded substring but does not begin with a name read from the context
 * (ownName), or a segment of the app's data directory path that a decoded shell command reports.
 * lookupCallback is the entry point. It runs resolveCallback first and consults lookupSecondary
 * only when the first check leaves the code unchanged. Both checks reach context methods through
 * reflection, with class and method names built at run time by decodeString and transform. A
 * finding returns a CheckResult carrying the input code with fixed bits flipped. Every method
 * advances the shared static counters opaqueSeed and opaqueCounter modulo 128, and their parity
 * picks between branches.
 */
package security;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * All work happens in static methods that share the mutable counters and decoding constants
 * declared below; baseHashCode is the only instance member.
 */
public final class ProcessInspector {
    // Counters that drive the parity checks on the branches below.
    private static int opaqueSeed = 1;
    /**
     * opaqueSeed and opaqueCounter are each reassigned as the other (or itself) plus a positive
     * constant, reduced modulo 128, so from their starting values they stay in 0..127; control
     * flow only ever reads their parity.
     */
    private static int opaqueCounter;
    // Lookup tables and constants used by decodeString and transform.
    private static short[] shortTable;
    /**
     * decodeString reads its entries from byteTable whenever this reference is non-null, and from
     * shortTable otherwise.
     */
    private static byte[] byteTable = {};
    /**
     * Added to every tableIndex argument. Callers pass indices shifted by the opposite amount, so
     * for example 1733046363 + tableOffset gives table position 22.
     */
    private static int tableOffset = -1733046341;
    /**
     * Added to the firstChar argument of decodeString to form the first output character.
     */
    private static int charBase = 2012248271;
    /**
     * Added to lengthOffset, and to any length stored in a table, to give the number of characters
     * decodeString produces.
     */
    private static int lengthBias = 23;
    /**
     * Subtracted from every character in transform after the caller's shift has been added.
     */
    private static int charShift = 1;

    // Runs the process check first and falls back to the data directory check;
    // a result whose code differs from the given one marks a finding.
    public static CheckResult lookupCallback(Context context, int code) {
        // Parity of opaqueSeed + 17 picks one of the two branches below. Both call resolveCallback
        // and leave the block when its getCode differs from code, so the choice does not change
        // the outcome.
        int step = opaqueSeed + 17;
        opaqueCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        CheckResult result;
        processCheck: {
            if ((parity != 0 ? 1 : 0) != 0) {
                result = resolveCallback(context, code);
                if ((result.getCode() != code ? 80 : 84) != 84) {
                    break processCheck;
                }
            } else {
                result = resolveCallback(context, code);
                if ((result.getCode() != code ? 0 : 1) == 0) {
                    break processCheck;
                }
            }
            // Reached only when resolveCallback left the code unchanged, so the data directory
            // check runs at most once per call and never after a process finding.
            CheckResult dataDirResult = lookupSecondary(context, code);
            if ((dataDirResult.getCode() != code ? 68 : 1) != 68) {
                // A fresh result is returned here instead of dataDirResult, so the caller gets
                // null details whenever neither check changed the code.
                CheckResult unchanged = new CheckResult(code, code, null, null);
                int next = opaqueCounter + 15;
                opaqueSeed = next % 128;
                int nextParity = next % 2;
                return unchanged;
            }
            int next = opaqueCounter + 117;
            opaqueSeed = next % 128;
            if ((next % 2 != 0 ? 1 : zero) != 1) {
                try {
                    ((ProcessInspector) null).baseHashCode();
                    return dataDirResult;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return dataDirResult;
        }
        int endSeed = opaqueCounter;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is opaqueCounter + 27. For example, 5
        // gives (31 << 1) - 30 = 32.
        int endStep = ((endSeed | 0x1b) << 1) - (endSeed ^ 0x1b);
        opaqueSeed = endStep % 128;
        int endParity = endStep % 2;
        return result;
    }

    // Looks for a running process that matches a decoded name but does not start with the app's own name.
    private static CheckResult resolveCallback(Context context, int code) {
        try {
            int seed = opaqueSeed;
            // (a ^ b) + ((a & b) << 1) adds the carry bits separately and equals a + b, here
            // opaqueSeed + 5. For example, 3 gives 6 + 2 = 8. The same identity recurs throughout
            // the file.
            int step = (seed ^ 5) + ((seed & 5) << 1);
            opaqueCounter = step % 128;
            if ((step % 2 != 0 ? 58 : 36) != 36) {
                try {
                    ((ProcessInspector) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            String ownName;
            try {
                // ownName is obtained in three steps. decodeString builds a class name from values
                // that mix platform queries with constants, Class.forName loads it, and a
                // no-argument method named by transform is then invoked on context; its result is
                // cast to String.
                int classArg = -2012248174 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                int classOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                int classIndex = (ViewConfiguration.getPressedStateDuration() >> 16) + 1733046341;
                long threadTime = SystemClock.currentThreadTimeMillis();
                int threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                Class<?> targetClass = Class.forName(decodeString(classArg, classOffset, classIndex,
                        (short) ((threadSign & 1) + (threadSign | 1)),
                        (byte) ((packedPositionType ^ 0xffffffdd) + ((packedPositionType & ~0x22) << 1))));
                int threadPriority = android.os.Process.getThreadPriority(0);
                int priorityBits = -((threadPriority & 0x14) + (threadPriority | 0x14) >> 6);
                int measuredSize = -(-View.MeasureSpec.getSize(0));
                int colorValue = -Color.argb(0, 0, 0, 0);
                ownName = (String) targetClass.getMethod(transform(false,
                        ((priorityBits | 0x64) << 1) - (priorityBits ^ 0x64),
                        "",
                        (measuredSize ^ 0xe) + ((measuredSize & 0xe) << 1), (colorValue & 5) + (colorValue | 5)), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                // When the throwable has a cause, as an InvocationTargetException has for an
                // exception thrown inside the invoked method, the cause is rethrown instead of the
                // wrapper; otherwise the throwable itself propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            processScan: {
                // The scan runs only when Build.VERSION.SDK_INT is above 22. On 22 and below,
                // control falls straight to the unchanged result at the end of the method.
                if ((Build.VERSION.SDK_INT > 22 ? 0 : 1) != 1) {
                    int scanSeed = opaqueSeed;
                    int scanStep = (scanSeed ^ 0x4f) + ((scanSeed & 0x4f) << 1);
                    opaqueCounter = scanStep % 128;
                    int scanParity = scanStep % 2;
                    int pressBits = ViewConfiguration.getLongPressTimeout() >> 16;
                    int serviceLength = (android.os.Process.getThreadPriority(0) + 21 - 1 >> 6) + 8;
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int fractionSign = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                    // The service name comes from transform. The lookup method below takes one
                    // String, is found through a class named by decodeString, and is invoked on
                    // context with serviceName as its argument.
                    String serviceName = transform(false, ((pressBits | 0x6e) << 1) - (pressBits ^ 0x6e),
                            "", serviceLength, (fractionSign ^ 7) + ((fractionSign & 7) << 1));
                    int serviceStep = opaqueSeed + 113;
                    opaqueCounter = serviceStep % 128;
                    int serviceParity = serviceStep % 2;
                    Object service;
                    try {
                        Object[] args = {serviceName};
                        int charArg = -TextUtils.indexOf("", '0', 0, 0);
                        int offsetAfter = TextUtils.getOffsetAfter("", 0);
                        int tableIndex = (ViewConfiguration.getTapTimeout() >> 16) + 1733046341;
                        short delta = (short) TextUtils.indexOf("", "");
                        int blue = -(-Color.blue(0));
                        Class<?> targetClass = Class.forName(decodeString((charArg & 0x880f8791) + (0x880f8791 | charArg),
                                offsetAfter, tableIndex, delta,
                                (byte) ((blue & ~0x22) + (blue | 0xffffffdd))));
                        int measuredStates = -View.combineMeasuredStates(0, 0);
                        int methodLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 16;
                        int blueSign = -Color.blue(0);
                        service = targetClass.getMethod(transform(false,
                                ((measuredStates | 0x6a) << 1) - (measuredStates ^ 0x6a),
                                "", methodLength,
                                (blueSign ^ 0xa) + ((blueSign & 0xa) << 1)), String.class).invoke(context, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The cast throws ClassCastException if the reflected call returns another
                    // type; a null result skips the scan entirely.
                    ActivityManager manager = (ActivityManager) service;
                    if ((manager != null ? 1 : 0) != 0) {
                        // A null process list is treated like an empty one, so no process can
                        // qualify.
                        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
                        if ((runningAppProcesses != null ? 1 : 0) != 0) {
                            int listStep = opaqueCounter + 32 - 1;
                            opaqueSeed = listStep % 128;
                            int listParity = listStep % 2;
                            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                            ActivityManager.RunningAppProcessInfo info;
                            String processName;
                            int threadSign;
                            int lengthArg;
                            int tableIndex;
                            short delta;
                            int zoomSign;
                            // Walks the list until a process name contains the decoded substring
                            // and does not start with ownName. The arguments for that substring
                            // are recomputed on every pass, so each platform query runs once per
                            // process. Exhausting the iterator breaks out of processScan and falls
                            // through to the unchanged result.
                            do {
                                if ((iterator.hasNext() ? 0 : 1) == 1) {
                                    break processScan;
                                }
                                int itemSeed = opaqueCounter;
                                int itemStep = ((itemSeed | 1) << 1) - (itemSeed ^ 1);
                                opaqueSeed = itemStep % 128;
                                int itemParity = itemStep % 2;
                                info = iterator.next();
                                processName = info.processName;
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                                float fractionValue = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                // -22 - ~-s - 1 simplifies to -22 - s, because ~x equals -x - 1.
                                lengthArg = -22 - ~-(fractionValue > 0.0F ? 1 : fractionValue == 0.0F ? 0 : -1) - 1;
                                // 1733046363 minus an index result; once tableOffset is added, the
                                // table position is 22 minus that result.
                                tableIndex = 1733046363 - TextUtils.indexOf("", "", 0, 0);
                                delta = (short) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                zoomSign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                            } while (!processName.contains(decodeString((threadSign ^ 0x880f876c) + ((0x880f876c & threadSign) << 1),
                                    lengthArg, tableIndex, delta, (byte) (((zoomSign | 0x1d) << 1) - (zoomSign ^ 0x1d))))
                                    || info.processName.startsWith(ownName));
                            // Reached only with info pointing at the first qualifying process,
                            // since the loop above exits early only through break.
                            long uptimeMillis = SystemClock.uptimeMillis();
                            int uptimeSign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                            int flingBits = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            // The string returned here is discarded, so the call affects only the
                            // shared counters. Any exception it throws aborts the method before a
                            // result is built.
                            transform(true, (uptimeSign ^ 0x46) + ((uptimeSign & 0x46) << 1),
                                    "", (flingBits & 3) + (flingBits | 3), -ImageFormat.getBitsPerPixel(0));
                            // ~(c & m) & (c | m) is c ^ m, which differs from c for every int
                            // because m is non-zero, so this branch is always taken.
                            if ((~(code & 0xa) & (code | 0xa)) != code) {
                                // code & ~0xa | ~code & 0xa is also code ^ 0xa, which flips bits 1
                                // and 3. For example, code 5 becomes 15. The matching process name
                                // travels with the result.
                                CheckResult found = new CheckResult(code, code & ~0xa | ~code & 0xa,
                                        info.processName, null);
                                int foundStep = opaqueCounter + 19;
                                opaqueSeed = foundStep % 128;
                                if (foundStep % 2 == 0) {
                                    try {
                                        ((ProcessInspector) null).baseHashCode();
                                        return found;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                return found;
                            }
                        }
                    }
                }
            }
            // This is the default result: both codes equal code and no process name or path is
            // attached.
            CheckResult result = new CheckResult(code, code, null, null);
            int endSeed = opaqueCounter;
            int endStep = ((endSeed | 0x65) << 1) - (endSeed ^ 0x65);
            opaqueSeed = endStep % 128;
            int endParity = endStep % 2;
            return result;
        } catch (Throwable undeclared) {
            // Exceptions from any step, including the unwrapped causes rethrown above, leave the
            // method here with their original type.
            throw rethrow(undeclared);
        }
    }

    // Checks the path segments in front of the app's own name inside its data directory.
    private static CheckResult lookupSecondary(Context context, int code) {
        try {
            int seed = opaqueCounter;
            int step = (seed ^ 0x4f) + ((seed & 0x4f) << 1);
            opaqueSeed = step % 128;
            int parity = step % 2;
            int secondSeed = opaqueCounter;
            int secondStep = (secondSeed ^ 0x4d) + ((secondSeed & 0x4d) << 1);
            opaqueSeed = secondStep % 128;
            int secondParity = secondStep % 2;
            String ownName;
            try {
                float maxVolume = AudioTrack.getMaxVolume();
                // -2012248175 - ~s - 1 equals -2012248175 + s; decodeString adds charBase to this
                // value to form the first character.
                int classArg = -2012248175 - ~(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
                int threadBits = android.os.Process.myTid() >> 22;
                int classIndex = TextUtils.indexOf("", "", 0, 0) + 1733046341;
                short red = (short) Color.red(0);
                int keyBits = -(KeyEvent.getMaxKeyCode() >> 16);
                // ownName is read the same way as in resolveCallback, but with this method's own
                // decodeString and transform arguments.
                Class<?> targetClass = Class.forName(decodeString(classArg, threadBits, classIndex, red,
                        (byte) (((keyBits | 0xffffffdd) << 1) - (keyBits ^ 0xffffffdd))));
                int flingBits = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int nameLength = 14 - ~View.MeasureSpec.makeMeasureSpec(0, 0) - 1;
                float volume = AudioTrack.getMaxVolume();
                int volumeSign = volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1;
                ownName = (String) targetClass.getMethod(transform(false,
                        (flingBits & 0x64) + (flingBits | 0x64),
                        "", nameLength,
                        (volumeSign ^ 4) + ((volumeSign & 4) << 1)), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int afterStep = opaqueCounter + 111;
            opaqueSeed = afterStep % 128;
            int afterParity = afterStep % 2;
            ApplicationInfo info;
            // A second reflected no-argument call on context is cast to ApplicationInfo; the scan
            // inspects only its dataDir.
            try {
                int classArg = -2012248174 - ~-ExpandableListView.getPackedPositionType(0L) - 1;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int cpuSign = -(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                int capsMode = -TextUtils.getCapsMode("", 0, 0);
                Class<?> targetClass = Class.forName(decodeString(classArg, ((cpuSign | 1) << 1) - (cpuSign ^ 1),
                        (capsMode ^ 0x674c3045) + ((0x674c3045 & capsMode) << 1),
                        (short) ExpandableListView.getPackedPositionGroup(0L),
                        (byte) (TextUtils.lastIndexOf("", '0', 0) - 34)));
                float maxVolume = AudioTrack.getMaxVolume();
                int methodShift = 105 - ~-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
                int measuredSize = -View.MeasureSpec.getSize(0);
                info = (ApplicationInfo) targetClass.getMethod(transform(true, methodShift,
                        "",
                        ((measuredSize | 0x12) << 1) - (measuredSize ^ 0x12), 9 - TextUtils.getTrimmedLength("")), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // indexOf > 0 requires ownName to appear after at least one character. A dataDir that
            // starts with ownName (index 0) or lacks it (-1) skips the scan.
            int indexOf = info.dataDir.indexOf(ownName);
            if (indexOf > 0) {
                int prefixStep = opaqueCounter + 123;
                opaqueSeed = prefixStep % 128;
                int prefixParity = prefixStep % 2;
                // Only the text before the first occurrence of ownName is inspected; anything from
                // ownName onward is ignored.
                String parentPath = info.dataDir.substring(0, indexOf);
                int splitShift = 48 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                int tapBits = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                // String.split treats the transform result as a regular expression, and trailing
                // empty segments are dropped from the array.
                String[] segments = parentPath.split(transform(true, splitShift, "",
                        ((tapBits | 1) << 1) - (tapBits ^ 1), -TextUtils.lastIndexOf("", '0', 0, 0)));
                int length = segments.length;
                int index = 0;
                // Segments are tested in order, and the method returns at the first one that
                // passes both tests, so later segments never reach matchesTarget.
                while ((index < length ? 0 : 1) == 0) {
                    int loopSeed = opaqueCounter;
                    int loopStep = (loopSeed ^ 0x47) + ((loopSeed & 0x47) << 1);
                    opaqueSeed = loopStep % 128;
                    int loopParity = loopStep % 2;
                    String segment = segments[index];
                    int charIndex = TextUtils.indexOf("", '0');
                    int lengthArg = TextUtils.lastIndexOf("", '0', 0, 0) - 19;
                    int tableIndex = 1733046363 - ~TextUtils.getOffsetAfter("", 0) - 1;
                    short delta = (short) TextUtils.getOffsetAfter("", 0);
                    int green = -(-Color.green(0));
                    // A segment goes on to the command check only if the decoded separator splits
                    // it into two or more parts.
                    if ((segment.split(decodeString((charIndex ^ 0x880f878d) + ((0x880f878d & charIndex) << 1), lengthArg,
                            tableIndex, delta, (byte) ((green & 0xe) + (green | 0xe)))).length > 1 ? 1 : 0) == 1) {
                        int matchStep = opaqueCounter + 28 - 1;
                        opaqueSeed = matchStep % 128;
                        // Both parity branches reduce to a single matchesTarget(segment) call
                        // whose result decides the branch, so parity does not change the outcome.
                        if ((matchStep % 2 == 0 ? 1 : 0) != 0 ? matchesTarget(segment)
                                : (matchesTarget(segment) ? 0 : 1) == 0) {
                            int foundStep = opaqueCounter + 95;
                            opaqueSeed = foundStep % 128;
                            int foundParity = foundStep % 2;
                            int charArg = -2012248185 - ~-Color.red(0) - 1;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int foundLengthArg = -20 - ~(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                    - 1;
                            int foundTableIndex = 1733046365 - Color.green(0);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            short foundDelta = (short) (-1 - ~(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
                            int indexOfZero = TextUtils.indexOf("", '0', 0, 0);
                            // The decoded string is discarded; only the counter updates inside
                            // decodeString take effect.
                            decodeString(charArg, foundLengthArg, foundTableIndex, foundDelta,
                                    (byte) ((indexOfZero & ~0x20) + (indexOfZero | 0xffffffdf)));
                            // As in resolveCallback, code ^ 0x14 never equals code, so a
                            // qualifying segment always returns here with bits 2 and 4 flipped.
                            // For example, code 0 becomes 20.
                            if ((~(code & 0x14) & (code | 0x14)) != code) {
                                return new CheckResult(code, code ^ 0x14, null, info.dataDir);
                            }
                        }
                    }
                    index++;
                    int nextSeed = opaqueCounter;
                    int nextStep = (nextSeed ^ 0x1f) + ((nextSeed & 0x1f) << 1);
                    opaqueSeed = nextStep % 128;
                    int nextParity = nextStep % 2;
                }
            }
            // Reached when indexOf is 0 or -1, or when no segment passes both tests.
            return new CheckResult(code, code, null, null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Runs a decoded command and looks for a line whose value after the separator equals name.
    private static synchronized boolean matchesTarget(String name) {
        int seed = opaqueSeed;
        int step = (seed & 9) + (seed | 9);
        opaqueCounter = step % 128;
        int parity = step % 2;
        String[] lines;
        int length;
        int index;
        IOException failure;
        try {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int commandArg = -2012248158 - ~-(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1;
            int lengthArg = -7 - ~ExpandableListView.getPackedPositionGroup(0L) - 1;
            int mode = View.MeasureSpec.getMode(0);
            short delta = (short) TextUtils.indexOf("", "", 0);
            float maxVolume = AudioTrack.getMaxVolume();
            int volumeSign = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            // CommandRunner.execute receives the decoded command together with false, 2000L and
            // null. Its output is split into lines on a separator built by transform.
            String output = CommandRunner.execute(decodeString(commandArg, lengthArg, ((mode | 0x674c305f) << 1) - (0x674c305f ^ mode), delta,
                    (byte) (((volumeSign | 0x78) << 1) - (volumeSign ^ 0x78))), false, 2000L, null);
            int separatorShift = View.MeasureSpec.makeMeasureSpec(0, 0) + 11;
            long uptimeMillis = SystemClock.uptimeMillis();
            lines = output.split(transform(true, separatorShift, "",
                    uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1, -TextUtils.indexOf("", '0', 0, 0)));
            length = lines.length;
            index = 0;
        } catch (IOException e) {
            failure = e;
            int failStep = opaqueCounter + 117;
            opaqueSeed = failStep % 128;
            int failParity = failStep % 2;
            return false;
        }
        // Each pass tests one line. A break from lineCheck rejects the line and moves to the next,
        // while a plain break after an IOException ends the search with false.
        while ((index < length ? 1 : 0) == 1) {
            int loopStep = opaqueCounter + 104 - 1;
            opaqueSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            lineCheck: {
                String line;
                try {
                    // Keeps the IOException handler reachable for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    // The loop step's parity chooses one of two prefix strings, and a line that
                    // starts with the chosen prefix is rejected.
                    if ((loopParity == 0 ? 96 : 87) != 87) {
                        line = lines[index];
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (line.startsWith(transform(false,
                                78 << (elapsedCpuTime < 1L ? -1 : elapsedCpuTime == 1L ? 0 : 1),
                                "",
                                98 << ViewConfiguration.getMinimumFlingVelocity() + 106,
                                ExpandableListView.getPackedPositionGroup(1L) * 48))) {
                            break lineCheck;
                        }
                    } else {
                        line = lines[index];
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int cpuSign = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
                        int flingBits = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                        if (line.startsWith(transform(false,
                                (cpuSign & 0x5f) + (cpuSign | 0x5f),
                                "",
                                (flingBits & 0x13) + (flingBits | 0x13), (packedPositionGroup ^ 7) + ((packedPositionGroup & 7) << 1)))) {
                            break lineCheck;
                        }
                    }
                } catch (IOException e) {
                    failure = e;
                    break;
                }
                // A surviving line must start with the decoded prefix below; any other line is
                // rejected.
                int prefixSeed = opaqueCounter;
                int prefixStep = ((prefixSeed | 0x71) << 1) - (prefixSeed ^ 0x71);
                opaqueSeed = prefixStep % 128;
                int prefixParity = prefixStep % 2;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int charArg = -2012248159 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int lengthArg = -3 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    int tableIndex = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1733046382;
                    short delta = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    float minVolume = AudioTrack.getMinVolume();
                    int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    if ((!line.startsWith(decodeString(charArg, lengthArg, tableIndex, delta,
                            (byte) ((volumeSign ^ 0xffffffd6) + ((volumeSign & ~0x29) << 1)))) ? 86
                            : 46) == 46) {
                        break lineCheck;
                    }
                } catch (IOException e) {
                    failure = e;
                    break;
                }
                int thirdSeed = opaqueSeed;
                int thirdStep = ((thirdSeed | 0x27) << 1) - (thirdSeed ^ 0x27);
                opaqueCounter = thirdStep % 128;
                int thirdParity = thirdStep % 2;
                // This is a third prefix test, chosen by thirdParity. In either branch the line
                // must start with that branch's transform result to go on, and marker becomes 50
                // only on a match in the second branch.
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    int marker = 41;
                    if (thirdParity != 0) {
                        if ((line.startsWith(transform(true,
                                10 % (ViewConfiguration.getScrollDefaultDelay() / 41),
                                "",
                                49 << TextUtils.lastIndexOf("", 'q', 0), 91 >> TextUtils.getCapsMode("", 0, 0))) ? 13
                                : 72) == 72) {
                            break lineCheck;
                        }
                    } else {
                        int shiftArg = 97 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
                        if (line.startsWith(transform(false, shiftArg,
                                "",
                                (lastIndexOf ^ 9) + ((lastIndexOf & 9) << 1), 6 - ~-TextUtils.getCapsMode("", 0, 0) - 1))) {
                            marker = 50;
                        }
                        if (marker != 50) {
                            break lineCheck;
                        }
                    }
                } catch (IOException e) {
                    failure = e;
                    break;
                }
                int splitStep = opaqueSeed + 37;
                opaqueCounter = splitStep % 128;
                int splitParity = splitStep % 2;
                String[] parts;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int timeoutSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int lengthArg = -21 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int cpuSign = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
                    // Fields are split on a decoded separator. A line without that separator
                    // yields one part and is rejected, so parts[1] is read only when it exists.
                    parts = line.split(decodeString(((timeoutSign | 0x880f876c) << 1) - (0x880f876c ^ timeoutSign), lengthArg,
                            (cpuSign & 0x674c305a) + (cpuSign | 0x674c305a),
                            (short) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            (byte) (28 - ~(ViewConfiguration.getJumpTapTimeout() >> 16) - 1)));
                    if (parts.length <= 1) {
                        break lineCheck;
                    }
                } catch (IOException e) {
                    failure = e;
                    break;
                }
                int compareStep = opaqueSeed + 121;
                opaqueCounter = compareStep % 128;
                int compareParity = compareStep % 2;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The comparison ignores case, so name and the field may differ only in letter
                    // case and still match.
                    if (!parts[1].equalsIgnoreCase(name)) {
                        break lineCheck;
                    }
                } catch (IOException e) {
                    failure = e;
                    break;
                }
                int matchStep = opaqueCounter + 94 - 1;
                opaqueSeed = matchStep % 128;
                return true;
            }
            // Together with the next line this computes index - 94 - 1 + 97 - 1, which is index +
            // 1. For example, 3 becomes -91 and then 4.
            index -= 94;
            index = index - 1 + 97 - 1;
            int nextStep = opaqueCounter + 79;
            opaqueSeed = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        // Reached when every line was rejected or an IOException ended the loop.
        int endStep = opaqueCounter + 117;
        opaqueSeed = endStep % 128;
        int endParity = endStep % 2;
        return false;
    }

    // Decodes an obfuscated string from the lookup tables.
    private static String decodeString(int firstChar, int lengthOffset, int tableIndex, short delta, byte key) {
        StringBuilder builder = new StringBuilder();
        int length = lengthOffset + lengthBias;
        int extra = 0;
        int count = 1;
        int fromTable;
        // A sum of exactly -1 marks a length stored in the table rather than passed in by the
        // caller.
        if ((length == -1 ? 30 : 65) != 65) {
            int step = opaqueCounter + 43;
            opaqueSeed = step % 128;
            int parity = step % 2;
            int nextStep = opaqueCounter + 55;
            opaqueSeed = nextStep % 128;
            int nextParity = nextStep % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int step = opaqueCounter + 115;
            opaqueSeed = step % 128;
            int parity = step % 2;
            if (byteTable != null) {
                int tableStep = opaqueSeed + 69;
                opaqueCounter = tableStep % 128;
                int tableParity = tableStep % 2;
                // The stored entry plus lengthBias is narrowed to byte (or to short on the other
                // path), so a stored length wraps within that type's range.
                length = (byte) (byteTable[tableOffset + tableIndex] + lengthBias);
            } else {
                length = (short) (shortTable[tableOffset + tableIndex] + lengthBias);
            }
        }
        // A length of zero or less returns an empty string without reading the tables.
        if (length > 0) {
            // Reading starts at the highest position and walks down. For example, table position
            // 22 with length 22 reads positions 42 down to 22, one entry per character after the
            // first. With a stored length, extra moves the window up by one so the length entry
            // itself is never read as a character.
            int start = tableIndex + length - 2 + tableOffset;
            if ((fromTable != 0 ? 1 : 0) != 0) {
                int startStep = opaqueSeed + 67;
                opaqueCounter = startStep % 128;
                int startParity = startStep % 2;
                extra = 1;
            }
            int position = start + extra;
            char current = (char) (firstChar + charBase);
            builder.append(current);
            while (count < length) {
                int nextPosition;
                short value;
                if ((byteTable != null ? 27 : 46) != 27) {
                    short[] values = shortTable;
                    nextPosition = position - 1;
                    // The entry plus delta is narrowed to short (or to byte on the other path)
                    // before the XOR, so overflow wraps instead of carrying.
                    value = (short) (values[position] + delta);
                } else {
                    byte[] bytes = byteTable;
                    nextPosition = position - 1;
                    value = (byte) (bytes[position] + delta);
                }
                // Characters accumulate, each being the previous one plus this step; char
                // arithmetic wraps at 16 bits.
                current += value ^ key;
                position = nextPosition;
                builder.append(current);
                count++;
                int loopStep = opaqueSeed + 85;
                opaqueCounter = loopStep % 128;
                int loopParity = loopStep % 2;
            }
        }
        return builder.toString();
    }

    // Shifts, rotates and optionally reverses the characters of source.
    private static String transform(boolean reverse, int shift, String source, int length, int rotation) {
        int step = opaqueCounter + 93;
        opaqueSeed = step % 128;
        int parity = step % 2;
        int nextStep = opaqueCounter + 35;
        opaqueSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        char[] chars = source.toCharArray();
        char[] shifted = new char[length];
        int start = 0;
        for (int j = 0; j < length; j++) {
            // Each output character is chars[j] + shift - charShift, truncated to 16 bits.
            shifted[j] = (char) (chars[j] + shift);
            shifted[j] -= charShift;
        }
        // Rotates left by rotation places; for example, abcde with rotation 2 becomes cdeab. A
        // rotation of zero or less keeps the order.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            int tail = length - rotation;
            System.arraycopy(copy, 0, shifted, tail, rotation);
            System.arraycopy(copy, rotation, shifted, 0, tail);
        }
        // When reverse is set, the characters are copied into a new array in mirrored order before
        // the String is built.
        if ((reverse ? 85 : 11) == 85) {
            int reverseStep = opaqueSeed + 45;
            opaqueCounter = reverseStep % 128;
            char[] reversed;
            if (reverseStep % 2 != 0) {
                reversed = new char[length];
                start = 1;
            } else {
                reversed = new char[length];
            }
            for (; (start < length ? 18 : 89) == 18; start++) {
                reversed[start] = shifted[length - start - 1];
            }
            shifted = reversed;
        }
        String result = new String(shifted);
        int endStep = opaqueSeed + 51;
        opaqueCounter = endStep % 128;
        int endParity = endStep % 2;
        return result;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Invoked on a null reference to raise a NullPointerException on some branches.
    private int baseHashCode() {
        return super.hashCode();
    }
}
