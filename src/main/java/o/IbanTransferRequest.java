package o;

/** A transfer to an IBAN, as {@link IbanTransferRequestTypeAdapter} writes and reads it. */
public class IbanTransferRequest {
    public String currency;
    public String deviceId;
    public String iban;
    public String token;
    public String userId;
    public String username;
    public String value;
}
