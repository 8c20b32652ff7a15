package o;

import java.util.HashMap;

/** Local configuration of the start-up errors: messages, numeric codes and retry actions. */
public class ErrorConfig {
    public ErrorMessages messages;
    public HashMap<ErrorType, Integer> codes;
    public RetryOptions retryOptions;

    /** The texts the app shows when its server can't be reached. */
    public static ErrorConfig defaults() {
        ErrorConfig config = new ErrorConfig();
        config.messages = new ErrorMessages();
        config.messages.titles.put(ErrorType.INTERNET, "Nessuna connessione");
        config.messages.descriptions.put(ErrorType.INTERNET, "Verifica la connessione a internet e riprova.");
        config.messages.titles.put(ErrorType.GENERIC, "Si \u00e8 verificato un errore");
        config.messages.descriptions.put(ErrorType.GENERIC, "Il servizio non \u00e8 al momento raggiungibile. Riprova pi\u00f9 tardi.");
        config.codes = new HashMap<>();
        config.codes.put(ErrorType.INTERNET, -2);
        config.codes.put(ErrorType.GENERIC, -1);
        config.retryOptions = new RetryOptions();
        return config;
    }
}
