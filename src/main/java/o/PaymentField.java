/*
 * Enumerates the fields of a payment request; each constant keeps in value a string identical to
 * its own name, set by the constructor.
 */
package o;

public enum PaymentField
{
    VAT_CODE("VAT_CODE"), 
    AMOUNT("AMOUNT"), 
    LONGITUDE("LONGITUDE"), 
    LATITUDE("LATITUDE"), 
    TIMEOUT("TIMEOUT"),
    CALLBACK("CALLBACK"), 
    TRANSACTION_TOKEN("TRANSACTION_TOKEN"), 
    TRANSACTION_TOKEN_ONLY("TRANSACTION_TOKEN_ONLY");
    
    public String value;
    
    private PaymentField(final String value2) {
        this.value = value2;
    }
}
