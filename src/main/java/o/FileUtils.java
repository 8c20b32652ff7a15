/*
 * Small UTF-8 file helpers that log every exception instead of throwing, and signal failure
 * through their return value: empty text, false, or a -403 marker.
 */
package o;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileUtils {
    public static String readText(File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            // Reads the whole file into one array sized from its length, then decodes it as UTF-8;
            // any failure yields "", which cannot be told apart from an empty file.
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            Logs.logException(e);
            return "";
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    Logs.logException(e);
                }
            }
        }
    }

    public static boolean writeText(File file, String str) {
        FileOutputStream fileOutputStream = null;
        try {
            // Overwrites any existing content. The result is decided before closing, so a failed
            // close is only logged and true is still returned.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(str.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            Logs.logException(e);
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logs.logException(e);
                }
            }
        }
    }

    public static String readLines(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Lines are joined with no separator, so a file holding the two lines a and b
                // yields "ab".
                sb.append(readLine);
            }
        } catch (IOException e) {
            // On a read or open failure, including a missing file, the text "-403" is appended
            // after whatever lines were already read.
            sb.append(-403);
            Logs.logException(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logs.logException(e);
                }
            }
        }
        // An empty file, or one with only empty lines, returns null rather than "".
        return !sb.toString().isEmpty() ? sb.toString() : null;
    }

    public static boolean deleteFile(File file) {
        try {
            if (file.exists()) {
                Logs.trace();
                // Returns true only when the file existed and delete succeeded.
                return file.delete();
            }
        } catch (Exception e) {
            Logs.logException(e);
        }
        return false;
    }
}
