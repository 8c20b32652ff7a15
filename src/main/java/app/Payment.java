package app;

/** A payment's amount, instrument, external data and user, as {@link PaymentTypeAdapter} writes and reads them. */
public class Payment {
    public Float amount;
    public ExternalData external;
    public PaymentInstrument paymentInstrument;
    public String userId;
}
