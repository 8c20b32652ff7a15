/*
 * A payment record. Amount, partner, status, date, description, visibility and category are public
 * fields. The other fields are set only through the full constructor, and of these only
 * spPaymTransId has a getter. It implements Aggregation.Item through copy and Comparable through
 * compareTo.
 */
package o;

import it.albelor.helpers.utils.Aggregation;
import core.Partner;

public final class TransactionItem implements Aggregation.Item, Comparable {
    private static final long serialVersionUID = 31L;
    public float amount;
    private boolean offline;
    public Partner partner;
    private String partnerTag;
    private String paymentId;
    private int productId;
    private String receiptData;
    public ServiceCategory serviceCategory;
    private int serviceId;
    private Long spPaymTransId;
    public TransactionStatus status;
    public Long transactionDate;
    public String transactionDescription;
    public boolean visible;
    public Integer categoryId;

    /**
     * Leaves every field at its default: null references, amount 0, flags false, int ids 0.
     */
    public TransactionItem() {
    }

    /** A payment of the archive as the backend lists it (app.TransactionArrayDeserializer). */
    public TransactionItem(Long spPaymTransId, String receiptData, String partnerTag, int productId, int serviceId, Integer categoryId, ServiceCategory serviceCategory, boolean offline, Long transactionDate, float amount, TransactionStatus status, String paymentId, String transactionDescription, boolean visible, Partner partner) {
        this.spPaymTransId = spPaymTransId;
        this.receiptData = receiptData;
        this.partnerTag = partnerTag;
        this.productId = productId;
        this.serviceId = serviceId;
        this.categoryId = categoryId;
        this.serviceCategory = serviceCategory;
        this.offline = offline;
        this.transactionDate = transactionDate;
        this.amount = amount;
        this.status = status;
        this.paymentId = paymentId;
        this.transactionDescription = transactionDescription;
        this.visible = visible;
        this.partner = partner;
    }

    public final Long getSpPaymTransId() {
        return spPaymTransId;
    }

    @Override
    public final int compareTo(Object other) {
        // Returns 0 for any argument, so every pair of items orders as equal. A stable sort keeps
        // them in input order.
        return 0;
    }

    @Override
    public final Object copy() throws NullPointerException, CloneNotSupportedException {
        // Returns this same instance, not a new object, so changes made through the result also
        // change the original.
        return this;
    }
}
