package internal;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

/**
 * Utility class that checks the central directory of the application's own zip file
 * for signs of tampering.
 */
public final class CrcChecker {

    /**
     * Checks the CRCs and offsets of the central directory records of the application's zip file.
     * @param context A valid application context.
     */
    public static CheckResult check(final Context context,
                                    final int downloaderClassGoodCrc)
    {
        final String fileClassName = decryptName("", 1);
        String sourceDir = null;
        RandomAccessFile in = null;
        try {
            try {
                Object getSourceDirInvokeResult = invoke(
                        decryptName("", 1),
                        decryptName("", 1),
                        context);
                sourceDir = (String) getSourceDirInvokeResult;
                in = new RandomAccessFile(sourceDir, decodeString("", 1));
                Long longResult = (Long) invoke(fileClassName, decryptName("", 1), in);
                long pos = longResult - 22L;
                invoke(fileClassName, decodeString("", 4), Long.TYPE, in, pos);
                final CRC32 crcDigest = new CRC32();
                final byte[] bytes = new byte[8];
                invoke(fileClassName,
                        decodeString("", 9),
                        byte[].class,
                        in,
                        bytes);

                crcDigest.update(bytes);
                //Check CRC of End of central directory record
                if (crcDigest.getValue() != 2844092735L) {
                    return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc ^ 1);
                }

                int skipBack = (short) invoke(
                        fileClassName,
                        decodeString("", 9),
                        in);
                skipBack = Short.reverseBytes((short) skipBack);
                int count = skipBack;
                invoke(
                        fileClassName,
                        decryptName("", 2),
                        Integer.TYPE, in, 6);
                long centralDirRecordStart = Integer.reverseBytes((int) invoke(
                        fileClassName,
                        decryptName("", 1),
                        in));
                invoke(fileClassName, decodeString("", 4), Long.TYPE, in, centralDirRecordStart);

                //Walk the central directory records, checking each header and entry offset
                long firstFileOffset = -1;
                while (--count >= 0) {
                    invoke(
                            fileClassName,
                            decodeString("", 9),
                            byte[].class,
                            in,
                            bytes);

                    crcDigest.reset();
                    crcDigest.update(bytes);

                    if (crcDigest.getValue() != 1388741895L) {
                        return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc ^ 2);
                    }

                    invoke(
                            fileClassName,
                            decryptName("", 1),
                            Integer.TYPE, in, 20);

                    final int lengthFileName
                            = Short.reverseBytes((short) invoke(fileClassName, decodeString("", 9), in));
                    final byte[] fileName = new byte[lengthFileName];

                    invoke(
                            fileClassName,
                            decryptName("", 1),
                            Integer.TYPE, in, 12);

                    final int relOffset
                            = Integer.reverseBytes((int) invoke(fileClassName, decryptName("", 1), in));

                    invoke(
                            fileClassName,
                            decodeString("", 9),
                            byte[].class,
                            in,
                            fileName);

                    // The CRC covers the record header and the file name
                    crcDigest.update(fileName);
                    final long entryCrc = crcDigest.getValue();
                    // The first record fixes the reference offset the later ones are compared with
                    if (firstFileOffset < 0) {
                        if (entryCrc != 3286905046L) {
                            return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc ^ 3);
                        }
                        firstFileOffset = relOffset;
                    } else if (entryCrc != 2305745111L
                            && entryCrc != 4254087999L
                            && entryCrc != 3845907709L)
                    {
                        if (relOffset < 0) {
                            return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc ^ 6);
                        }
                        if (relOffset > firstFileOffset) {
                            return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc ^ 7);
                        }
                    } else if (relOffset < firstFileOffset) {
                        return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc ^ 5);
                    }
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (final IOException e) {
                }
            }
        } catch (final java.lang.Throwable throwable) {
            StackTraceElement trace[] = throwable.getStackTrace();
            int lineNumber = 0;
            if (trace != null && trace.length > 0) {
                lineNumber = throwable.getStackTrace()[0].getLineNumber();
            }
            return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc ^ (9 + lineNumber - 1));
        }
        return new CheckResult(downloaderClassGoodCrc, downloaderClassGoodCrc);
    }

    /**
     * Invokes a specified zero parameter method on the supplied receiver
     *
     * @param className name of the class declaring the method
     * @param methodName name of the method
     * @param receiver object the method is invoked on
     * @return the method's result
     * @throws Throwable the cause of a failed call, or the failure itself
     */
    private static Object invoke(
            final String className,
            final String methodName,
            final Object receiver)
            throws java.lang.Throwable
    {
        try {
            return Class.forName(className).getMethod(methodName).invoke(receiver);
        } catch (final java.lang.Throwable throwable) {
            throw (throwable.getCause() != null) ? throwable.getCause() : throwable;
        }
    }

    /**
     * Invokes a specified method, with a single int argument, on the supplied receiver
     *
     * @param className name of the class declaring the method
     * @param methodName name of the method
     * @param argType parameter type of the method
     * @param receiver object the method is invoked on
     * @param arg argument passed to the method
     * @return the method's result
     * @throws Throwable the cause of a failed call, or the failure itself
     */
    private static Object invoke(
            final String className,
            final String methodName,
            final Class<?> argType,
            final Object receiver,
            final int arg)
            throws java.lang.Throwable
    {
        try {
            return Class.forName(className).getMethod(methodName, argType).invoke(receiver, arg);
        } catch (final java.lang.Throwable throwable) {
            throw (throwable.getCause() != null) ? throwable.getCause() : throwable;
        }
    }

    /**
     * Invokes a specified method, with a single long argument, on the supplied receiver
     *
     * @param className name of the class declaring the method
     * @param methodName name of the method
     * @param argType parameter type of the method
     * @param receiver object the method is invoked on
     * @param arg argument passed to the method
     * @return the method's result
     * @throws Throwable the cause of a failed call, or the failure itself
     */
    private static Object invoke(
            final String className,
            final String methodName,
            final Class<?> argType,
            final Object receiver,
            final long arg)
            throws java.lang.Throwable
    {
        try {
            return Class.forName(className).getMethod(methodName, argType).invoke(receiver, arg);
        } catch (final java.lang.Throwable throwable) {
            throw (throwable.getCause() != null) ? throwable.getCause() : throwable;
        }
    }

    /**
     * Invokes a specified method, with a byte[] parameter, on the supplied receiver
     *
     * @param className name of the class declaring the method
     * @param methodName name of the method
     * @param argType parameter type of the method
     * @param receiver object the method is invoked on
     * @param arrayArg array passed to the method
     * @return the method's result
     * @throws Throwable the cause of a failed call, or the failure itself
     */
    private static Object invoke(
            final String className,
            final String methodName,
            final Class<?> argType,
            final Object receiver,
            final byte arrayArg[])
            throws java.lang.Throwable
    {
        try {
            return Class.forName(className).getMethod(methodName, argType).invoke(receiver, (Object) arrayArg);
        } catch (final java.lang.Throwable throwable) {
            throw (throwable.getCause() != null) ? throwable.getCause() : throwable;
        }
    }

    // Decodes an obfuscated string with the rolling key seed; the first four chars are key material
    private static String decryptName(String str, int i) {
        char[] chars = str.toCharArray();
        stateCounter = (scratchCounter + 5) % 128;
        char[] chars2 = CharStreamCipher.apply(seed, chars, i);
        scratchCounter = (stateCounter + 69) % 128;
        for (int i2 = 4; i2 < chars2.length; i2++) {
            char c = chars2[i2];
            char c2 = chars2[i2 % 4];
            scratchCounter = (stateCounter + 107) % 128;
            chars2[i2] = (char) (c ^ c2 ^ (i2 - 4) * seed);
        }
        return new String(chars2, 4, chars2.length - 4);
    }

    private static long seed = -5494051226988467779L;

    // Decodes an obfuscated string two chars at a time and keeps the first stringLength chars
    private static String decodeString(final String res, final int stringLength) {
        scratchCounter = (stateCounter + 49) % 128;
        final char[] resChars = res.toCharArray();
        final char[] combineChars = new char[resChars.length];
        final char[] input = new char[2];
        for (int i = 0; i < resChars.length; i += 2) {
            scratchCounter = (stateCounter + 113) % 128;
            input[0] = resChars[i];
            input[1] = resChars[i + 1];
            PairCipher.decrypt(input, keyPart1, keyPart4, keyPart2, keyPart3);
            combineChars[i] = input[0];
            combineChars[i + 1] = input[1];
        }
        return new String(combineChars, 0, stringLength);
    }


    private static char keyPart1 = (char) 65026;
    private static char keyPart2 = (char) 24561;
    private static char keyPart3 = (char) 15717;
    private static char keyPart4 = (char) 59575;
    // Counters updated while decoding; they do not affect the decoded strings
    private static int scratchCounter = 1;
    private static int stateCounter;

}
