/*
 * Writes and reads a single private log file in app-internal storage, swallowing I/O errors on
 * both paths.
 */
package o;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

class LogFileStore {

    private Context context = AppContextProvider.getContext();

    final void writeLog(String content) {
        // MODE_PRIVATE replaces the file, so each call keeps only the latest content.
        try (Writer out = new OutputStreamWriter(context.openFileOutput("cca_logs.txt", Context.MODE_PRIVATE))) {
            out.append(content);
        } catch (IOException e) {
            e.getLocalizedMessage();
        }
    }

    final String readLog() {
        // Stays empty when the file is missing or unreadable, so callers get an empty string
        // instead of an exception.
        String log = "";
        try (InputStream inputStream = context.openFileInput("cca_logs.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            if (inputStream != null) {
                StringBuilder builder = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                log = builder.toString();
            }

        } catch (IOException e) {
            e.getLocalizedMessage();
        }

        // Lines are joined again with newlines and then trimmed, so the trailing newline and any
        // surrounding whitespace are dropped.
        return log.trim();
    }
}
