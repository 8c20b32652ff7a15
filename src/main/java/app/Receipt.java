/*
 * Holds one transaction's id, its product id and whether it is an office receipt, in a
 * Serializable form.
 */
package app;

import java.io.Serializable;

public class Receipt implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized receipts readable after the class is compiled
     * again.
     */
    private static final long serialVersionUID = -7108956216793139756L;
    public Long transactionId;
    public int productId;
    private boolean isOfficeReceipt;

    private Receipt() {}

    public Receipt(Long transactionId, int productId, boolean isOfficeReceipt) {
        this.transactionId = transactionId;
        this.productId = productId;
        this.isOfficeReceipt = isOfficeReceipt;
    }
}
