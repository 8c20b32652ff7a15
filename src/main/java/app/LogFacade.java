package app;

/**
 * Static logging entry points; start and stop do nothing.
 */
public final class LogFacade {

    static private MessageLogger logger = new DefaultMessageLogger();

    static public void debug(String message) { logger.debug(message); }

    static public void error(String message, Throwable e) {
        logger.error(message);
    }

    static public void start() {}

    static public void stop() {}
}
