package o;

/** An authorization's codes and outcome, as {@link AuthDataAdapter} writes and reads them. */
public class AuthData {
    public String authCode;
    public String authSessionToken;
    public String psd2TransactionId;
    public Boolean authorized;
}
