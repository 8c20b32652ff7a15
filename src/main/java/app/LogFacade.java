/*
 * Static logging entry point that forwards to one default logger; for an error with a throwable,
 * its stack trace is appended after a line separator.
 */
package app;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogFacade {

    static private MessageLogger logger = new DefaultMessageLogger();

    static public void debug(String message) { logger.debug(message); }

    static public void error(String message, Throwable e) {
        if (e == null) {
            logger.error(message);
            return;
        }
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        logger.error(message + System.lineSeparator() + trace);
    }

    /**
     * Both start and stop do nothing.
     */
    static public void start() {}

    static public void stop() {}
}
