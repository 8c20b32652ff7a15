/*
 * Runs a command through sh -c and returns its standard output as a string, optionally merged with
 * standard error. A separate thread drains the output while the caller waits up to the time limit.
 * A timeout or an interrupt destroys the process and surfaces as an IOException.
 */
package security;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/** Runs a shell command and hands back what it printed. */
public final class CommandRunner {
    private CommandRunner() {
    }

    /** Runs [command] (its errors too, when [withErrors]), waiting at most [timeoutMillis]; [environment] adds KEY=VALUE pairs. */
    public static String execute(String command, boolean withErrors, long timeoutMillis, String[] environment) throws IOException {
        ProcessBuilder builder = new ProcessBuilder("sh", "-c", command).redirectErrorStream(withErrors);
        // When streams are not merged, stderr goes to /dev/null, so an unread error pipe cannot
        // fill up and block the process.
        if (!withErrors) builder.redirectError(ProcessBuilder.Redirect.to(new File("/dev/null")));
        if (environment != null) {
            for (String pair : environment) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or an empty key (eq <= 0) are skipped; "A=b=c" sets A to
                // "b=c".
                if (eq > 0) builder.environment().put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Process process = builder.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reading on its own thread keeps a full output pipe from stalling the process while
        // waitFor blocks.
        Thread reader = new Thread(() -> {
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException ignored) {
            }
        });
        reader.start();
        try {
            if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
                process.destroy();
                throw new IOException("Timed out: " + command);
            }
            // Joining makes sure that all output is in out before it is turned into a string.
            reader.join();
        } catch (InterruptedException e) {
            process.destroy();
            throw new IOException(e);
        }
        // Decodes the bytes with the platform's default charset.
        return out.toString();
    }
}
